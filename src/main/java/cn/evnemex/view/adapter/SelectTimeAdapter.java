/*
 * Shows per-day check-in totals on top of BaseAdapter, which holds the list and calls onBind for
 * each row. A tap hands that day's date to the owning StaticsTimeActivity.
 */
package cn.evnemex.view.adapter;

import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.TimeSelectEntity;
import cn.evnemex.view.activity.StaticsTimeActivity;

import java.util.List;

/**
 * 时间段统计: 每行一天的打卡人数和次数, 点击查看当天的打卡记录
 */
public class SelectTimeAdapter extends BaseAdapter<TimeSelectEntity.LISTBean> {
    private StaticsTimeActivity activity;

    public SelectTimeAdapter(StaticsTimeActivity activity, List<TimeSelectEntity.LISTBean> data, int layoutId) {
        super(activity, data, layoutId);
        this.activity = activity;
    }

    public void addDataList(List<TimeSelectEntity.LISTBean> list) {
        // A null or empty page leaves the list and the display unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }
        getData().addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBind(BaseHolder holder, final TimeSelectEntity.LISTBean bean, int position) {
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvNum = holder.getView(R.id.tv_num);
        tvTime.setText(bean.getPUNCHDATE());
        // e.g. JOINTOTAL 5 and NUM 8 give "5人打卡，共8次".
        tvNum.setText(bean.getJOINTOTAL() + "人打卡，共" + bean.getNUM() + "次");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PUNCHDATE is the only value passed back.
                activity.setItemListerner(bean.getPUNCHDATE());
            }
        });
    }
}
