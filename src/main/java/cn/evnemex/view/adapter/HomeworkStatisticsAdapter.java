/*
 * Provides the sections of a teacher's homework statistics page. Each instance draws one type,
 * chosen at construction, under a layout helper the caller supplies. TYPE_CLASS_TIME is a single
 * row holding the search month and a strip of class names built in code; it is hidden when there
 * are no classes. TYPE_DATA shows one row per subject with its homework count. Tapping a class
 * marks it selected, recolors the strip and passes its index and class ID to the listener, so the
 * caller can load new counts through setHomeworkStatisticsList or clearData.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.HomeworkStatisticsEntity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业统计(老师端): 类型 1 为班级与月份(一行), 类型 2 为各科目的作业数
 */
public class HomeworkStatisticsAdapter extends DelegateAdapter.Adapter<HomeworkStatisticsAdapter.StatisticsViewHolder> {
    public static final int TYPE_CLASS_TIME = 1;
    public static final int TYPE_DATA = 2;

    private final int viewType;
    private final LayoutHelper layoutHelper;
    /**
     * Replaced by the caller's list in setClassAndTimeData. It must not be null there, because
     * getItemCount calls isEmpty on it.
     */
    private List<ClassEntity> classList = new ArrayList<>();
    /**
     * Starts at 0, so the first class is highlighted until another selection is made.
     */
    private int selectedClassIndex;
    private String searchTime = "";
    private final List<HomeworkStatisticsEntity> statisticsList = new ArrayList<>();
    private OnSelectedClassListener onSelectedClassListener;

    public HomeworkStatisticsAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.layoutHelper = layoutHelper;
    }

    public void setOnSelectedClassListener(OnSelectedClassListener onSelectedClassListener) {
        this.onSelectedClassListener = onSelectedClassListener;
    }

    public void setClassAndTimeData(List<ClassEntity> classList, int selectedClassIndex, String searchTime) {
        // Keeps the caller's list itself rather than a copy.
        this.classList = classList;
        this.selectedClassIndex = selectedClassIndex;
        this.searchTime = searchTime;
        notifyDataSetChanged();
    }

    public void setSearchTime(String searchTime) {
        // Only redraws; the class list and the selection are left unchanged.
        this.searchTime = searchTime;
        notifyDataSetChanged();
    }

    public void setHomeworkStatisticsList(List<HomeworkStatisticsEntity> list) {
        statisticsList.clear();
        // Needs a non-null list, because its entries are added directly.
        statisticsList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the counts but keeps the class row.
        statisticsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        if (viewType == TYPE_CLASS_TIME) {
            // One row for the whole class strip, or no row when there are no classes.
            return classList.isEmpty() ? 0 : 1;
        }
        // Any other type gets one row per statistics entry.
        return statisticsList.size();
    }

    @NonNull
    @Override
    public StatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CLASS_TIME ? R.layout.layout_homework_statistics_class_item
                : R.layout.layout_homework_statistics_data_item;
        return new StatisticsViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StatisticsViewHolder holder, int position) {
        if (viewType == TYPE_CLASS_TIME) {
            holder.tvDate.setText(searchTime);
            // The strip is rebuilt on every bind. Without this clear, a row bound again would add
            // a second copy of each class.
            holder.layoutClass.removeAllViews();
            for (int i = 0; i < classList.size(); i++) {
                final int index = i;
                final ClassEntity entity = classList.get(i);
                TextView tvClass = new TextView(holder.itemView.getContext());
                tvClass.setText(entity.getGNAME());
                // Padding of 10dp on the left and right and 6dp on the top and bottom, converted
                // to pixels.
                tvClass.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(6), SizeUtils.dp2px(10), SizeUtils.dp2px(6));
                // For example, with selectedClassIndex 1 the second class is drawn in the primary
                // color and the rest in the normal text color.
                tvClass.setTextColor(holder.itemView.getResources().getColor(
                        i == selectedClassIndex ? R.color.colorPrimary : R.color.colorText));
                tvClass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the choice before redrawing, so the rebuilt strip highlights the
                        // class that was tapped.
                        selectedClassIndex = index;
                        notifyDataSetChanged();
                        if (onSelectedClassListener != null) {
                            // Reports the index, the class's GID as classId, and the entity
                            // itself.
                            onSelectedClassListener.onSelectedClass(index, entity.getGID(), entity);
                        }
                    }
                });
                holder.layoutClass.addView(tvClass);
            }
        } else {
            HomeworkStatisticsEntity entity = statisticsList.get(position);
            holder.tvName.setText(entity.getName());
            // For example, a count of 4 reads "4次".
            holder.tvCount.setText(entity.getCount() + "次");
        }
    }

    public static final class StatisticsViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        LinearLayout layoutClass;
        TextView tvName;
        TextView tvCount;

        public StatisticsViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            layoutClass = itemView.findViewById(R.id.ll_class);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }

    public interface OnSelectedClassListener {
        void onSelectedClass(int selectedIndex, long classId, Object data);
    }
}
