/*
 * Lists the people who read or viewed an item as one linear vlayout section, with a name and a
 * time string in each row. setDataList replaces the rows and records the look type. addDataList
 * appends further pages. onBindViewHolder builds the time text from date, time and, for "oldlook"
 * data only, a read count.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.UserReadStatisticsEntity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读(查看)统计人员列表: 姓名及查看时间
 */
public class UserReadStatisticsAdapter extends DelegateAdapter.Adapter<UserReadStatisticsAdapter.ReadViewHolder> {

    /**
     * Owned by the adapter; incoming lists are copied in with addAll, so later changes to a
     * caller's list do not reach the rows.
     */
    private final List<UserReadStatisticsEntity> dataList = new ArrayList<>();
    /**
     * "oldlook" 通知/家庭作业的阅读, "newlook" 新版作业的查看
     */
    private String lookType;

    /**
     * 替换列表数据
     */
    public void setDataList(List<UserReadStatisticsEntity> list, String lookType) {
        // The type is stored before the redraw so that the bind step formats rows with the new
        // type.
        this.lookType = lookType;
        // A null list leaves the adapter empty.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addDataList(List<UserReadStatisticsEntity> list) {
        // Null or empty pages are ignored and cause no redraw.
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new helper is returned on each call.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ReadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_read_statistics_item, parent, false);
        return new ReadViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReadViewHolder holder, int position) {
        UserReadStatisticsEntity info = dataList.get(position);
        holder.tvName.setText(info.getPERSONNAME());
        // With date D and time T the text is "D T". A null time gives "D ", which trim reduces to
        // "D". An empty date leaves the time out even when LOOKTIME is set.
        String time = "";
        if (!TextUtils.isEmpty(info.getLOOKDATE())) {
            time = info.getLOOKDATE() + " " + (info.getLOOKTIME() == null ? "" : info.getLOOKTIME());
        }
        // The count is added only for oldlook rows with NUM above 1. NUM 3 gives "D T (3次)". With
        // an empty date this becomes " (3次)", which is trimmed to "(3次)".
        if ("oldlook".equals(lookType) && info.getNUM() > 1) {
            time = time + " (" + info.getNUM() + "次)";
        }
        holder.tvTime.setText(time.trim());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static final class ReadViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;

        public ReadViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
