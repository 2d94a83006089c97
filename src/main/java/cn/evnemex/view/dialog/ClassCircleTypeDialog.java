/*
 * Bottom-anchored type list that adds one row per ClassListTypeEntity.LISTBean to ll_content.
 * Tapping a row's name passes that entry's id and name to OnClassCirclePublishListener. The dialog
 * does not dismiss itself after a tap.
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

public class ClassCircleTypeDialog extends AppCompatDialog implements View.OnClickListener {

    private OnClassCirclePublishListener onClassCirclePublishListener;

    /**
     * listBeanss must be non-null, and a listener must be set before any row is tapped, because
     * the row click calls it without a null check. finalI gives each anonymous listener its own
     * index, since the loop variable cannot be captured.
     */
    public ClassCircleTypeDialog(@NonNull Context context, final List<ClassListTypeEntity.LISTBean> listBeanss) {
        super(context, R.style.BottomDialog);
        this.listBeanss=listBeanss;
        setContentView(R.layout.dialog_class_circle_type);
        LinearLayout ll_content = (LinearLayout) findViewById(R.id.ll_content);
        for (int i = 0; i < listBeanss.size(); i++) {
            View v = UIUtils.addItemView(ll_content,R.layout.circle_item);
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
     * Kept so that row clicks can look up the id and name by index after construction.
     */
    private List<ClassListTypeEntity.LISTBean> listBeanss;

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
     * No ids are handled here; the rows use their own listeners, which are attached in the
     * constructor.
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
