/*
 * Bottom-anchored, full-width choice dialog offering two kinds of class-circle post plus a cancel
 * button. The constructor wires all three buttons to this class. onClick forwards the choice to an
 * optional OnClassCirclePublishListener and then closes the dialog.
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

public class ClassCirclePublishDialog extends AppCompatDialog implements View.OnClickListener {

    private OnClassCirclePublishListener onClassCirclePublishListener;

    public ClassCirclePublishDialog(@NonNull Context context) {
        // Uses the BottomDialog style; the bottom gravity and full width are applied in
        // setDialogLayoutParam from onCreate.
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_class_circle_publish);
        findViewById(R.id.btn_video_circle).setOnClickListener(this);
        findViewById(R.id.btn_image_text_circle).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    private void setDialogLayoutParam() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    public void setOnClassCirclePublishListener(OnClassCirclePublishListener onClassCirclePublishListener) {
        this.onClassCirclePublishListener = onClassCirclePublishListener;
    }

    /**
     * Both choice buttons dismiss whether or not a listener is set, so with no listener a tap
     * simply closes the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.btn_video_circle:
                if (onClassCirclePublishListener != null) {
                    onClassCirclePublishListener.onPublishVideoCircle();
                }
                dismiss();
                break;

            case R.id.btn_image_text_circle:
                if (onClassCirclePublishListener != null) {
                    onClassCirclePublishListener.onPublishPictureTextCircle();
                }
                dismiss();
                break;
        }
    }

    public interface OnClassCirclePublishListener {
        void onPublishVideoCircle();

        void onPublishPictureTextCircle();
    }
}
