/*
 * Dialog fragment that asks a parent to bind a child: the bind button opens ChildBindActivity and
 * closes the dialog, while cancel only closes it.
 */
package cn.evnemex.view.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.evnemex.R;
import cn.evnemex.view.activity.ChildBindActivity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 家长未绑定孩子时的提示: 去绑定孩子或取消
 */
public class ChildBindTipDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown as a plain view; in dialog mode the title
        // is removed here, before the content is set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_child_bind_tip, container, false);
        view.findViewById(R.id.tv_child_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind screen is started first, then this dialog closes.
                ActivityUtils.startActivity(ChildBindActivity.class);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_child_bind_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
