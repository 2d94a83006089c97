/*
 * Renders the homework statistics tabs, where a type of "class", "student" or "project" is fixed
 * per adapter. The tab at selectedPosition gets the primary colour and the selected state. In a
 * "student" adapter with a delete listener, each tab whose TYPEID is not 0 also shows a delete
 * icon. Taps on a label or on a delete icon are passed to the page by position.
 * setSelectedPosition only stores the index, so the highlight moves only on the next bind.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.ThemeEntity;

import java.util.List;

/**
 * 作业统计的标签(班级 "class"、学生 "student"、科目 "project"): 选中的标签高亮;
 * 设了删除监听时学生标签可删除(第一个 "选择学生" 除外)
 */
public class HomeworkThemeTabAdapter extends BaseAdapter<ThemeEntity.LISTBean> {

    /**
     * Only the exact value "student" can make the delete icon show; any other type always hides
     * it.
     */
    private final String type;
    /**
     * Defaults to 0, so the first tab is highlighted until the page picks another.
     */
    private int selectedPosition = 0;
    private ItemLIsterner itemListerner;
    private DelItemLIsterner delItemListerner;

    public HomeworkThemeTabAdapter(Context context, List<ThemeEntity.LISTBean> data, int layoutId, String type) {
        super(context, data, layoutId);
        this.type = type;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void SetItemListerner(ItemLIsterner listerner) {
        this.itemListerner = listerner;
    }

    public void SetDelItemListerner(DelItemLIsterner listerner) {
        this.delItemListerner = listerner;
    }

    @Override
    public void onBind(BaseHolder holder, ThemeEntity.LISTBean bean, final int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(bean.getTYPENAME());
        // All three conditions must hold. A delete listener set after this tab was bound makes no
        // icon appear until the tab is bound again.
        boolean deletable = "student".equals(type) && delItemListerner != null && bean.getTYPEID() != 0;
        boolean selected = position == selectedPosition;
        tvName.setSelected(selected);
        tvName.setTextColor(context.getResources().getColor(selected ? R.color.colorPrimary : R.color.colorText));
        ImageView ivDelete = holder.getView(R.id.iv_delete);
        // The null check lets a layout without iv_delete use this adapter.
        if (ivDelete != null) {
            ivDelete.setVisibility(deletable ? View.VISIBLE : View.GONE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, but the icon's visibility was fixed when
                    // the tab was bound.
                    if (delItemListerner != null) {
                        delItemListerner.setDelItemListenre(position);
                    }
                }
            });
        }
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the one captured at bind time.
                if (itemListerner != null) {
                    itemListerner.setItemListenre(position);
                }
            }
        });
    }

    public interface ItemLIsterner {
        void setItemListenre(int position);
    }

    public interface DelItemLIsterner {
        void setDelItemListenre(int position);
    }
}
