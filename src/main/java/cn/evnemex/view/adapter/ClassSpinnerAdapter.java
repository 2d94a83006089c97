/*
 * Feeds classes to a MaterialSpinner by GNAME. A names list and an entities list are filled in
 * step, so the name at index i belongs to the entity at i. getItemEntity maps a chosen index back
 * to its ClassEntity.
 */
package cn.evnemex.view.adapter;

import android.content.Context;

import cn.evnemex.model.ClassEntity;

import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择班级(或科目、类型): 显示 GNAME, getItemEntity 按在列表中的位置取实体
 */
public class ClassSpinnerAdapter extends MaterialSpinnerAdapter<String> {

    /**
     * The same list object given to the super constructor. setDataList refills it in place rather
     * than replacing it.
     */
    private final List<String> names;
    private final List<ClassEntity> entities = new ArrayList<>();

    public ClassSpinnerAdapter(Context context, List<ClassEntity> list) {
        this(context, new ArrayList<String>(), list);
    }

    /**
     * The names list is created in the public constructor so it can be passed to super and also
     * kept in this field.
     */
    private ClassSpinnerAdapter(Context context, List<String> names, List<ClassEntity> list) {
        super(context, names);
        this.names = names;
        setDataList(list);
    }

    /**
     * Both lists are cleared and filled in one loop, which keeps their indexes aligned. A null
     * list leaves both empty.
     */
    public void setDataList(List<ClassEntity> list) {
        entities.clear();
        names.clear();
        if (list != null) {
            for (ClassEntity entity : list) {
                entities.add(entity);
                names.add(entity.getGNAME());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for any index outside the entity list.
     */
    public ClassEntity getItemEntity(int index) {
        return index >= 0 && index < entities.size() ? entities.get(index) : null;
    }
}
