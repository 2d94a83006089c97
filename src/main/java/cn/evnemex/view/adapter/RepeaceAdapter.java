/*
 * Shows a single-select list of TeacherTableEntity entries; the tapped row is highlighted and its
 * index goes to the registered ItemLIsterner. With repeaceType "teach", each row shows teacher,
 * course and room names separated by three spaces; any other type shows only the student name.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.TeacherTableEntity;

import java.util.List;

public class RepeaceAdapter extends BaseAdapter {
    ItemLIsterner             lIsterner;
    private List<TeacherTableEntity.ListBean> studentTableEntyList;
    private int  layoutPosition=-1;
    private String repeaceType;
    public RepeaceAdapter(Context context, List list, int layoutId,String repeaceType) {
        super(context, list, layoutId);
        studentTableEntyList=list;
        this.repeaceType=repeaceType;


    }
    public void setSelectedPosition(int position) {
        layoutPosition=position;
    }

    @Override
    public void onBind(final BaseHolder holder, Object o, final int i) {
        TeacherTableEntity.ListBean bean =studentTableEntyList.get(i);
        TextView tv = (TextView) holder.getView(R.id.tv_class);
        if("teach".equals(repeaceType)){
            tv.setText(bean.getTeacherName()+"   "+bean.getCourseName()+"   "+bean.getRoomName());
        }else {
            tv.setText(bean.getStudentName());
        }
        // The bound index is stored as the view's tag. Both the highlight check below and the
        // index sent to the listener read it.
        tv.setTag(i);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection comes from the holder's layout position. Every row is then rebound
                // so the old highlight clears and the new one is drawn.
                layoutPosition =holder.getLayoutPosition();
                notifyDataSetChanged();
                if(lIsterner!=null)
                    lIsterner.setItemListenre((Integer)v.getTag());
            }
        });
        int tag = (int) tv.getTag();
        // Only the row whose tag equals the selection gets the primary-colour style and white
        // text. Every other row is reset to a white background and dark text, because recycled
        // views keep the last styling they were given.
        if (tag == layoutPosition) {
            tv.setBackgroundResource(R.drawable.class_table_primary_color_style);
            tv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv.setBackgroundResource(R.color.white);
            tv.setTextColor(context.getResources().getColor(R.color.c333333));

        }
    }

    public void SetItemListerner(ItemLIsterner lIsterner) {
        this.lIsterner = lIsterner;
    }
    public interface ItemLIsterner{
        void setItemListenre(int i);
    }
}
