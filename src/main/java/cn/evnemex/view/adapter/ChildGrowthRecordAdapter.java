/*
 * Builds one section of a vLayout page for growth records or class photos. Several instances are
 * combined in a DelegateAdapter, and each instance renders a single section kind fixed by
 * viewType: 1 is the child or class selector bar, 2 is a date group title and 3 is a run of
 * records. The item count is stored, not derived, so callers set it through the constructor,
 * setData or the selector setters. Taps on the selector and on delete are passed to optional
 * listeners. The adapter changes only its own selection index and never removes records itself.
 */
package cn.evnemex.view.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.ChildGrowthRecordEntity;
import cn.evnemex.model.ClassEntity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 生长记录/班级相册的分段适配器, viewType: 1 孩子(班级)选择栏, 2 日期分组标题, 3 一组记录
 */
public class ChildGrowthRecordAdapter extends DelegateAdapter.Adapter<ChildGrowthRecordAdapter.RecordViewHolder> {

    /**
     * Fixed per instance, and every item of this instance has this type.
     */
    private final int viewType;
    /**
     * For type 3 this must not exceed recordList.size(), because bindRecord reads
     * recordList.get(position). The selector setters force it to 1.
     */
    private int count;
    /**
     * Supplied by the caller and returned unchanged to vLayout.
     */
    private final LayoutHelper layoutHelper;
    private String groupName;
    private List<ChildGrowthRecordEntity> recordList;
    private List<ChildEntity> childList;
    private List<ClassEntity> classList;
    /**
     * Index into whichever selector list is set. It is not range-checked, so an out-of-range value
     * simply highlights no entry.
     */
    private int selectedChildIndex;
    private OnSelectedChildListener onSelectedChildListener;
    private OnDeleteGrowthRecordListener onDeleteGrowthRecordListener;

    public ChildGrowthRecordAdapter(int viewType, int count, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.count = count;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Used for type 2 sections, whose single line of text is groupName.
     */
    public ChildGrowthRecordAdapter(int viewType, int count, LayoutHelper layoutHelper, String groupName) {
        this(viewType, count, layoutHelper);
        this.groupName = groupName;
    }

    /**
     * Used for type 3 sections. The list object is kept as given, not copied.
     */
    public ChildGrowthRecordAdapter(int viewType, int count, LayoutHelper layoutHelper, List<ChildGrowthRecordEntity> recordList) {
        this(viewType, count, layoutHelper);
        this.recordList = recordList;
    }

    public void setOnSelectedChildListener(OnSelectedChildListener onSelectedChildListener) {
        this.onSelectedChildListener = onSelectedChildListener;
    }

    public void setOnDeleteGrowthRecordListener(OnDeleteGrowthRecordListener onDeleteGrowthRecordListener) {
        this.onDeleteGrowthRecordListener = onDeleteGrowthRecordListener;
    }

    /**
     * 家长的孩子作为选择栏
     */
    public void setChildData(List<ChildEntity> childList, int selectedIndex) {
        // Only one of childList and classList is non-null at a time. Setting one clears the other,
        // and bindSelector and getData check childList first.
        this.childList = childList;
        this.classList = null;
        this.selectedChildIndex = selectedIndex;
        // The whole selector is a single row that holds every entry.
        this.count = 1;
        notifyDataSetChanged();
    }

    /**
     * 老师的班级作为选择栏
     */
    public void setClassData(List<ClassEntity> classList, int selectedIndex) {
        this.classList = classList;
        this.childList = null;
        this.selectedChildIndex = selectedIndex;
        this.count = 1;
        notifyDataSetChanged();
    }

    /**
     * Moves the highlight without calling onSelectedChildListener. Only a tap notifies the
     * listener.
     */
    public void setSelectedChildIndex(int selectedChildIndex) {
        this.selectedChildIndex = selectedChildIndex;
        notifyDataSetChanged();
    }

    /**
     * Replaces the records and the count together, which keeps the count within the list size.
     */
    public void setData(List<ChildGrowthRecordEntity> recordList, int count) {
        this.recordList = recordList;
        this.count = count;
        notifyDataSetChanged();
    }

    /**
     * 类型3为记录列表, 类型2为分组名称, 类型1为孩子或班级列表
     */
    public Object getData() {
        // The type of the result depends on viewType: the record list for 3, the group name String
        // for 2, otherwise the child or class list. Callers cast it to match.
        if (viewType == 3) {
            return recordList;
        } else if (viewType == 2) {
            return groupName;
        }
        return childList != null ? childList : classList;
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the fixed viewType, which is how onCreateViewHolder picks the
        // layout.
        return viewType;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Type 1 uses the selector layout, 2 the group title layout, and any other value the
        // record item layout.
        int layoutId = type == 1 ? R.layout.layout_growth_record_selector
                : type == 2 ? R.layout.layout_growth_record_group : R.layout.layout_growth_record_item;
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        if (viewType == 1) {
            bindSelector(holder);
        } else if (viewType == 2) {
            holder.tvGroupName.setText(groupName);
        } else {
            bindRecord(holder, position);
        }
    }

    private void bindSelector(RecordViewHolder holder) {
        // Recycled holders already contain earlier entries, so the container is emptied before it
        // is rebuilt.
        holder.llChildContainer.removeAllViews();
        // The size comes from the child list, else the class list, else 0, which gives an empty
        // bar.
        int size = childList != null ? childList.size() : classList != null ? classList.size() : 0;
        for (int i = 0; i < size; i++) {
            final int index = i;
            final Object item = childList != null ? childList.get(i) : classList.get(i);
            // Children are identified by EMPID and classes by GID. The id goes to the listener
            // together with the raw item.
            final long id = childList != null ? childList.get(i).getEMPID() : classList.get(i).getGID();
            TextView tvChild = new TextView(holder.itemView.getContext());
            tvChild.setText(childList != null ? childList.get(i).getEMPNAME() : classList.get(i).getGNAME());
            tvChild.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(8), SizeUtils.dp2px(12), SizeUtils.dp2px(8));
            // The selected entry is drawn in the accent colour and marked selected. The others use
            // the dark text colour.
            tvChild.setTextColor(i == selectedChildIndex ? Color.parseColor("#4ebcd3") : Color.parseColor("#333333"));
            tvChild.setSelected(i == selectedChildIndex);
            tvChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the entry that is already selected does nothing. Otherwise the index
                    // is stored and the bar redrawn before the listener runs, so the adapter
                    // already shows the new choice when the callback fires.
                    if (index != selectedChildIndex) {
                        selectedChildIndex = index;
                        notifyDataSetChanged();
                        if (onSelectedChildListener != null) {
                            onSelectedChildListener.onSelectedChild(index, id, item);
                        }
                    }
                }
            });
            holder.llChildContainer.addView(tvChild);
        }
    }

    private void bindRecord(RecordViewHolder holder, final int position) {
        // position indexes recordList directly, which is why count must stay within its size.
        final ChildGrowthRecordEntity record = recordList.get(position);
        holder.tvName.setText(record.getPublisherName());
        holder.tvTime.setText(record.getPublishTime());
        holder.tvContent.setText(record.getContent());
        // Cleared for the same recycling reason as the selector. Each URL then gets an 80dp
        // square, center-cropped image with a 4dp right margin, so 3 images take 3×(80+4) = 252dp.
        holder.llPictures.removeAllViews();
        if (record.getImages() != null) {
            for (String url : record.getImages()) {
                ImageView imageView = new ImageView(holder.itemView.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(80), SizeUtils.dp2px(80));
                params.rightMargin = SizeUtils.dp2px(4);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), url, R.mipmap.ic_default_load, imageView);
                holder.llPictures.addView(imageView);
            }
        }
        // 只能删除自己发布的记录
        holder.tvDelete.setVisibility(record.getPublisherId() == AppUserCacheInfo.getUserId() ? View.VISIBLE : View.GONE);
        // The listener is attached even when the button is hidden. It receives the position and
        // record from this bind, and it decides what to remove.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteGrowthRecordListener != null) {
                    onDeleteGrowthRecordListener.onDeletedGrowthRecord(position, record);
                }
            }
        });
    }

    /**
     * One holder type serves all three layouts. Views absent from the inflated layout come back
     * null from findViewById, so each bind path uses only its own views.
     */
    public static final class RecordViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llChildContainer;
        TextView tvGroupName;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        LinearLayout llPictures;
        TextView tvDelete;

        public RecordViewHolder(View itemView) {
            super(itemView);
            llChildContainer = itemView.findViewById(R.id.ll_child_container);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            llPictures = itemView.findViewById(R.id.ll_pictures);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * selectedId is EMPID for a child or GID for a class, and object is the matching entity.
     */
    public interface OnSelectedChildListener {
        void onSelectedChild(int selectedIndex, long selectedId, Object object);
    }

    /**
     * Called with the row position and record when delete is tapped.
     */
    public interface OnDeleteGrowthRecordListener {
        void onDeletedGrowthRecord(int position, ChildGrowthRecordEntity info);
    }
}
