/*
 * Feeds children to a MaterialSpinner as text, showing each child's EMPNAME, while getItemEntity
 * gives back the ChildEntity at a position.
 */
package cn.evnemex.view.adapter;

import android.content.Context;

import cn.evnemex.model.ChildEntity;

import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

/**
 * 孩子选择下拉框, 按孩子姓名显示
 */
public class ChildSpinnerAdapter extends MaterialSpinnerBaseAdapter<String> {

    /**
     * Kept by reference, so getCount follows later changes to the caller's list.
     */
    private final List<ChildEntity> dataList;

    public ChildSpinnerAdapter(Context context, List<ChildEntity> dataList) {
        super(context);
        this.dataList = dataList;
    }

    @Override
    public String getItem(int position) {
        // Delegates to get, so both return the same text.
        return get(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String get(int position) {
        ChildEntity child = getItemEntity(position);
        // An out-of-range position yields "" rather than an exception.
        return child == null ? "" : child.getEMPNAME();
    }

    public ChildEntity getItemEntity(int position) {
        // Returns null for a negative position or one at or past the end.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public List<String> getItems() {
        return null;
    }

    public interface OnSelectedChildListener {
        void onSelectedChild(int position, ChildEntity child);
    }
}
