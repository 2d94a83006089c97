/*
 * Shows check-in medals. Each row reads DAYS for the streak length and TOTAL for how many times
 * the medal was earned. A medal is lit or gray depending only on whether TOTAL is the string "0".
 * setDataList copies the given items, replacing the old rows.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.FansBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡勋章: 每枚勋章为连续打卡的天数(DAYS), 达成次数(TOTAL)不为"0"时点亮
 */
public class MedalAdapter extends RecyclerView.Adapter<MedalAdapter.MedalViewHolder> {

    /**
     * Used as the inflation context for every row.
     */
    private final FragmentActivity activity;
    private final List<FansBean.LISTBean> dataList = new ArrayList<>();

    public MedalAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setDataList(List<FansBean.LISTBean> list) {
        dataList.clear();
        // A null list just clears the medals.
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MedalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_medal_item, parent, false);
        return new MedalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MedalViewHolder holder, int position) {
        FansBean.LISTBean medal = dataList.get(position);
        // TOTAL is compared as text, so only the exact string "0" leaves the medal gray. For
        // example, "3" lights it.
        boolean light = !"0".equals(medal.getTOTAL());
        holder.ivMedal.setImageResource(light ? R.mipmap.medal_light : R.mipmap.medal_gray);
        // For example, DAYS 7 shows "连续7天".
        holder.tvDays.setText("连续" + medal.getDAYS() + "天");
        // For example, TOTAL "3" shows "已获得3次".
        holder.tvTotal.setText(light ? "已获得" + medal.getTOTAL() + "次" : "未点亮");
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static final class MedalViewHolder extends RecyclerView.ViewHolder {
        ImageView ivMedal;
        TextView tvDays;
        TextView tvTotal;

        public MedalViewHolder(View itemView) {
            super(itemView);
            ivMedal = itemView.findViewById(R.id.iv_medal);
            tvDays = itemView.findViewById(R.id.tv_days);
            tvTotal = itemView.findViewById(R.id.tv_total);
        }
    }
}
