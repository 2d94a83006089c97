/*
 * Feeds the names of ProjectTypeEntity items to a MaterialSpinner, and getItemEntity returns the
 * full entity for a chosen position. Out-of-range positions never throw: the index exception is
 * swallowed, so the name lookups return an empty string and getItemEntity returns null.
 */
package cn.evnemex.view.adapter;

import android.content.Context;

import cn.evnemex.model.ProjectTypeEntity;

import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

public class ProjectAndTypeSpinnerAdapter extends MaterialSpinnerBaseAdapter<String> {

    private List<ProjectTypeEntity> dataList;
    private Context context;

    public ProjectAndTypeSpinnerAdapter(Context context, List<ProjectTypeEntity> dataList) {
        super(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public String getItem(int position) {
        // An empty list short-circuits to "" before any lookup.
        if (dataList.isEmpty()) return "";
        String name = "";
        try {
            name = dataList.get(position).getName();
        } catch (Exception ignored) {
        }
        return name;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String get(int position) {
        if (dataList.isEmpty()) return "";
        String name = "";
        try {
            name = dataList.get(position).getName();
        } catch (Exception ignored) {
        }
        return name;
    }

    /**
     * Callers must check for null, which comes back for any position outside the list.
     */
    public ProjectTypeEntity getItemEntity(int position) {
        ProjectTypeEntity entity = null;
        try {
            entity = dataList.get(position);
        } catch (Exception ignored) {
        }
        return entity;
    }

    @Override
    public List<String> getItems() {
        return null;
    }
}
