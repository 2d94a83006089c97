/*
 * Loading dialog with one message line; touching outside does not close it, and the show and
 * dismiss helpers are safe to call repeatedly.
 */
package cn.evnemex.view.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;
import android.widget.TextView;

import cn.evnemex.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends AppCompatDialog {
    private TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        // The no-title feature has to be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        tvMessage = (TextView) findViewById(R.id.tv_loading_message);
        setCanceledOnTouchOutside(false);
    }

    public void showLoadingDialog(String message) {
        // The message is updated even while the dialog is already showing; show is called only
        // when it is hidden.
        tvMessage.setText(message);
        if (!isShowing()) {
            show();
        }
    }

    public void dismissLoadingDialog() {
        // Dismisses only while shown, so a second call does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
