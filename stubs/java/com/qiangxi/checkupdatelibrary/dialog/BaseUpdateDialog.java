// Part of the CheckUpdateLibrary stand-in; a plain dialog showing the new version's fields that opens
// the download URL in the browser (file name/path are recorded only).
package com.qiangxi.checkupdatelibrary.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

abstract class BaseUpdateDialog<D extends BaseUpdateDialog<D>> extends Dialog {

    private float appSize;
    private String downloadUrl;
    private String title;
    private String releaseTime;
    private String versionName;
    private String updateDesc;
    private String fileName;
    private String filePath;
    protected int iconResId;
    protected String appName;

    BaseUpdateDialog(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    private D self() {
        return (D) this;
    }

    /** Size of the new version, in MB. */
    public D setAppSize(float appSize) {
        this.appSize = appSize;
        return self();
    }

    public D setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return self();
    }

    public D setTitle(String title) {
        this.title = title;
        return self();
    }

    public D setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
        return self();
    }

    public D setVersionName(String versionName) {
        this.versionName = versionName;
        return self();
    }

    public D setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
        return self();
    }

    public D setFileName(String fileName) {
        this.fileName = fileName;
        return self();
    }

    public D setFilePath(String filePath) {
        this.filePath = filePath;
        return self();
    }

    /** Whether the user may close the dialog without updating. */
    protected abstract boolean canSkip();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (iconResId != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconResId);
            root.addView(icon);
        }
        TextView titleView = text(context, TextUtils.isEmpty(title) ? appName : title, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(titleView);
        root.addView(text(context, "版本：" + nonNull(versionName), 14));
        root.addView(text(context, String.format(Locale.getDefault(), "大小：%.1fM", appSize), 14));
        root.addView(text(context, "发布时间：" + nonNull(releaseTime), 14));
        root.addView(text(context, nonNull(updateDesc), 14));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (canSkip()) {
            Button later = new Button(context);
            later.setText("以后再说");
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            buttons.addView(later, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        Button update = new Button(context);
        update.setText("立即更新");
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDownload();
            }
        });
        buttons.addView(update, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
        setCancelable(canSkip());
        setCanceledOnTouchOutside(false);
    }

    private void openDownload() {
        if (TextUtils.isEmpty(downloadUrl)) {
            Toast.makeText(getContext(), "下载地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "无法打开下载地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (canSkip()) {
            dismiss();
        }
    }

    private static TextView text(Context context, String value, int sp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
