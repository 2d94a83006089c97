/*
 * A chained dialog with a message and up to two buttons. The constructor inflates the layout with
 * both buttons hidden, and each button setter shows its button and attaches a handler that closes
 * the dialog before calling the listener. Every setter returns this, so calls can be chained
 * before show.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;

/**
 * 提示框: 提示内容和确定、取消两个按钮
 */
public class MyDialog extends Dialog {

    public interface OnConfirmClickListener {
        void doConfirm();
    }

    public interface OnCancelClickListener {
        void doCancel();
    }

    private final TextView titleView;
    private final TextView confirmButton;
    private final TextView cancelButton;

    public MyDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_my);
        titleView = (TextView) findViewById(R.id.dialog_my_title);
        confirmButton = (TextView) findViewById(R.id.dialog_my_confirm);
        cancelButton = (TextView) findViewById(R.id.dialog_my_cancel);
        // A button appears only after its setter is called; hidden buttons are GONE and take no
        // space.
        confirmButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * Takes a String, so it is an overload of Dialog.setTitle; it fills the message text view, not
     * the window title.
     */
    public MyDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public MyDialog setConfirmButton(String text, final OnConfirmClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so the listener may open another
                // dialog.
                dismiss();
                if (listener != null) {
                    listener.doConfirm();
                }
            }
        });
        return this;
    }

    public MyDialog setCancelButton(String text, final OnCancelClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null listener still closes the dialog and does nothing more.
                if (listener != null) {
                    listener.doCancel();
                }
            }
        });
        return this;
    }
}
