/*
 * Shows submission dates as a row of cells, one date per cell. Only the cell at the selected
 * position is marked selected and drawn in the primary color; the others use the normal text
 * color. A tap on a cell only reports its position to the listener. The highlight moves only after
 * setSelectedPosition is called and the adapter is then redrawn.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.HomeworkSubDetail;

import java.util.List;

/**
 * 作业提交日期表格: 每格一个提交日期, 选中的日期高亮, 点击回调位置
 */
public class DateTabAdapter extends BaseAdapter<HomeworkSubDetail.DATABean.SUBDATELISTBean> {

    /**
     * -1 matches no position, so no cell is highlighted until a position is set.
     */
    private int selectedPosition = -1;
    /** 应提交人数 */
    private final int allNum;
    private ItemLIsterner itemListerner;

    public DateTabAdapter(Context context, List<HomeworkSubDetail.DATABean.SUBDATELISTBean> data, int layoutId, int allNum) {
        super(context, data, layoutId);
        this.allNum = allNum;
    }

    public void setSelectedPosition(int position) {
        // Does not redraw. For example, after setting 2 the caller must notify the adapter before
        // cell 2 turns to the primary color.
        selectedPosition = position;
    }

    public void SetItemListerner(ItemLIsterner listerner) {
        this.itemListerner = listerner;
    }

    @Override
    public void onBind(BaseHolder holder, HomeworkSubDetail.DATABean.SUBDATELISTBean bean, final int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(bean.getDAY());
        boolean selected = position == selectedPosition;
        tvName.setSelected(selected);
        // Sets both the selected state and the color on every bind, so a recycled cell that was
        // highlighted is reset when it is rebound to an unselected date.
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
