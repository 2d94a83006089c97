/*
 * Shows an app-update prompt filled from an AppUpdateEntity, with publish time, version, size and
 * description set once in the constructor and the window resized in onCreate. Tapping update
 * passes the entity's app URL to the caller's OnClickUpdateListener. On Wi-Fi that happens at
 * once; otherwise a DialogHelper confirm dialog asks first and makes the call from its positive
 * button. The constructor also checks for an apk in the external Download folder and passes its
 * path to MobileUtil.apkInfo when the file exists.
 */
package cn.evnemex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatDialog;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.AppUpdateEntity;
import cn.evnemex.util.MobileUtil;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.io.File;

public class AppUpdateDialog extends AppCompatDialog implements View.OnClickListener {

    private AppUpdateEntity updateInfo;
    private OnClickUpdateListener onClickUpdateListener;
    TextView  tvAppPublishTime;
    TextView  tvAppVersion;
    TextView  tvAppSize;
    TextView  tvAppUpdateInfo;
    Button    btUpdate;
    Button    btNoUpdate;
    TextView  tvNetworkTip;

    public AppUpdateDialog(Context context, AppUpdateEntity updateInfo, OnClickUpdateListener OnClickUpdateListener) {
        super(context);
        this.updateInfo = updateInfo;
        this.onClickUpdateListener = OnClickUpdateListener;
        initView(context);
    }

    /**
     * Called from the constructor, so updateInfo must already be non-null. setContentView has to
     * come first, or every findViewById below returns null.
     */
    private void initView(Context context) {
        setContentView(R.layout.dialog_app_update_tip);
        setCanceledOnTouchOutside(false);
        tvAppPublishTime = (TextView) findViewById(R.id.tv_app_publish_time);
        tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
        tvAppSize = (TextView) findViewById(R.id.tv_app_size);
        tvAppUpdateInfo = (TextView) findViewById(R.id.tv_app_update_info);
        tvNetworkTip = (TextView) findViewById(R.id.tv_network_tip);
        btNoUpdate = (Button) findViewById(R.id.bt_no_update);
        btUpdate = (Button) findViewById(R.id.bt_update);

        try {
            // The publish time is read as seconds and scaled to milliseconds for DateFormat, so
            // "1500000000" becomes 1500000000000. A null or non-numeric value is swallowed, and
            // the view keeps its layout text.
            long log = Long.parseLong(updateInfo.getApp_publish_time()) * 1000;
            tvAppPublishTime.setText("发布时间:" + DateFormat.format("yyyy.MM.dd", log));
        } catch (Exception e) {}

        tvAppVersion.setText("版本:" + updateInfo.getApp_version_name());
        // The size is shown exactly as supplied, with an "M" suffix and no unit conversion.
        tvAppSize.setText("大小:" + updateInfo.getApp_size() + "M");
        tvAppUpdateInfo.setText(updateInfo.getApp_update_desc());

        // Only off Wi-Fi is the tip recolored and given the mobile-network text; on Wi-Fi it keeps
        // whatever the layout defines.
        if (!NetworkUtils.isWifiConnected()) {
            tvNetworkTip.setTextColor(context.getResources().getColor(R.color.selected_day_background));
            tvNetworkTip.setText("当前为移动网络环境");
        }

        btNoUpdate.setOnClickListener(this);
        btUpdate.setOnClickListener(this);

        // The path is built from the external storage root, and the exists check keeps apkInfo
        // from being called for an absent file.
        String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/evnemex.apk";
        File file = new File(file_path);
        if (file.exists()) MobileUtil.apkInfo(getContext(), file_path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * Sets the width to 95% of the screen, so a 1080 px wide screen gives 1026 px, and centers the
     * window.
     */
    private void setDialogLayoutParam() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_no_update:
                dismiss();
                break;

            // With no listener set, tapping update does nothing and the dialog stays open. Wi-Fi
            // is checked again at tap time rather than reusing the constructor's check.
            case R.id.bt_update:
                if (onClickUpdateListener != null) {
                    if (NetworkUtils.isWifiConnected()) {
                        onClickUpdateListener.onClickUpdate(updateInfo.getApp_url());
                        dismiss();
                    } else {
                        // The positive button dismisses this dialog and then reports the URL. The
                        // negative listener is empty, so choosing it leaves the update dialog
                        // showing.
                        Dialog dialog = DialogHelper.getConfirmDialog(getContext(), "当前为移动网络，是否进行下载更新应用", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismiss();
                                onClickUpdateListener.onClickUpdate(updateInfo.getApp_url());
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
                break;
        }
    }

    public interface OnClickUpdateListener {
        /**
         * 点击更新按钮的回调
         * @param url
         */
        void onClickUpdate(String url);
    }
}
