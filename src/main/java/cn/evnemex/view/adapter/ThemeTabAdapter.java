/*
 * Shows a horizontal row of named tabs (themes, subjects, classes) and highlights the one at
 * selectedPosition with the primary color and the selected state. A click only reports the tapped
 * position to the registered listener. It does not move the highlight itself, so a caller that
 * wants the highlight to move sets the position and then refreshes the rows.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.ThemeEntity;

import java.util.List;

/**
 * 横向标签列表(主题、科目、班级等): 显示名称, 选中的标签高亮, 点击回调位置
 */
public class ThemeTabAdapter extends BaseAdapter<ThemeEntity.LISTBean> {

    /**
     * Starts at 0, so the first tab is highlighted until a caller sets another index.
     */
    private int selectedPosition = 0;
    private ItemLIsterner itemListerner;

    public ThemeTabAdapter(Context context, List<ThemeEntity.LISTBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setSelectedPosition(int position) {
        // Only stores the index; the highlight changes when rows are next bound.
        selectedPosition = position;
    }

    public void SetItemListerner(ItemLIsterner listerner) {
        this.itemListerner = listerner;
    }

    @Override
    public void onBind(BaseHolder holder, ThemeEntity.LISTBean bean, final int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(bean.getTYPENAME());
        boolean selected = position == selectedPosition;
        tvName.setSelected(selected);
        // context comes from the base adapter; the unselected tabs use the normal text color.
        tvName.setTextColor(context.getResources().getColor(selected ? R.color.colorPrimary : R.color.colorText));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListerner != null) {
                    itemListerner.setItemListenre(position);
                }
            }
        });
    }

    public interface ItemLIsterner {
        void setItemListenre(int position);
    }
}
