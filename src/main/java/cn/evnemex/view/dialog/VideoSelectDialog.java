/*
 * Bottom sheet offering two video sources plus cancel. The constructor inflates the layout and
 * wires all three buttons, and onCreate then stretches the window to full width and pins it to the
 * bottom. Each click closes the dialog first, then reports record or pick to the listener given to
 * setOnSelectVideoListener.
 */
package cn.evnemex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.evnemex.R;

/**
 * 底部选择: 录制视频、从手机选择视频、取消
 */
public class VideoSelectDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Optional callback. When it is null, clicks still close the dialog but nothing is reported.
     */
    private OnSelectVideoListener onSelectVideoListener;

    public VideoSelectDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_video_select);
        findViewById(R.id.btn_record_video).setOnClickListener(this);
        findViewById(R.id.btn_select_video).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        // The window's layout params are edited and written back with setAttributes so the full
        // width and bottom gravity take effect over the style's sizing.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    public void setOnSelectVideoListener(OnSelectVideoListener onSelectVideoListener) {
        this.onSelectVideoListener = onSelectVideoListener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the null check means every button, cancel included, closes the dialog
        // even when no listener is set.
        dismiss();
        if (onSelectVideoListener == null) {
            return;
        }
        // The cancel button has no case here, so a cancel click only closes the dialog.
        switch (v.getId()) {
            case R.id.btn_record_video:
                onSelectVideoListener.onRecordVideo();
                break;
            case R.id.btn_select_video:
                onSelectVideoListener.onSelectVideo();
                break;
        }
    }

    public interface OnSelectVideoListener {
        void onRecordVideo();

        void onSelectVideo();
    }
}
