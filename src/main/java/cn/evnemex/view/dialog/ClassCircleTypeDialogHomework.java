/*
 * Bottom-anchored type list that builds one row per ClassListTypeEntity.LISTBean from the same
 * layouts as ClassCircleTypeDialog. Each tapped name sends its entry's id and name to this class's
 * own OnClassCirclePublishListener. Tapping leaves the dialog open.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.ClassListTypeEntity;
import cn.evnemex.util.UIUtils;

import java.util.List;

public class ClassCircleTypeDialogHomework extends AppCompatDialog implements View.OnClickListener {

    private OnClassCirclePublishListener onClassCirclePublishListener;

    /**
     * Requires a non-null list. Rows call the listener without a null check, so it must be set
     * before the user taps. finalI fixes the index for each row's click handler.
     */
    public ClassCircleTypeDialogHomework(@NonNull Context context, final List<ClassListTypeEntity.LISTBean> listBeanss) {
        super(context, R.style.BottomDialog);
        this.listBeanss = listBeanss;
        setContentView(R.layout.dialog_class_circle_type);
        LinearLayout ll_content = (LinearLayout) findViewById(R.id.ll_content);
        for (int i = 0; i < listBeanss.size(); i++) {
            View v = UIUtils.addItemView(ll_content, R.layout.circle_item);
            TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_name.setText(listBeanss.get(i).getName());
            final int finalI = i;
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClassCirclePublishListener.onQueryCircleListType(listBeanss.get(finalI).getId(),listBeanss.get(finalI).getName());
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * Read by the row click handlers to fetch the tapped entry's id and name.
     */
    private List<ClassListTypeEntity.LISTBean> listBeanss;

    /**
     * Stretches the window to full width and anchors it at the bottom.
     */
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
     * Handles no ids; each row's name view carries its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public interface OnClassCirclePublishListener {
        void onQueryCircleListType(Long cardId,String name);
    }
}
