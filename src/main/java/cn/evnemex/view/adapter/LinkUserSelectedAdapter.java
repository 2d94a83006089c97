/*
 * Keeps the link targets chosen for a publish page and shows them in a plain widget list.
 * addLinkUserSelectedList merges new choices and skips any whose ID and GID pair is already held.
 * remove drops one entry. getLinkList hands the page the live list to publish.
 */
package cn.evnemex.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.LinkUserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页面已选择的关联对象(班级、组或人员)
 */
public class LinkUserSelectedAdapter extends android.widget.BaseAdapter {

    /**
     * The list is never replaced, so a reference taken from getLinkList stays current.
     */
    private final List<LinkUserEntity> linkList = new ArrayList<>();

    /**
     * 添加选择的对象, 已有的(同一ID)不重复添加
     */
    public void addLinkUserSelectedList(List<LinkUserEntity> list) {
        for (LinkUserEntity entity : list) {
            // Each entity added is seen by the next indexOf call. This means duplicates within the
            // incoming list are skipped too: two entries with ID 1 and GID 0 add only the first.
            if (indexOf(entity) < 0) {
                linkList.add(entity);
            }
        }
        notifyDataSetChanged();
    }

    public void remove(LinkUserEntity entity) {
        // List.remove matches with equals, not with the ID and GID test that indexOf uses.
        linkList.remove(entity);
        notifyDataSetChanged();
    }

    public List<LinkUserEntity> getLinkList() {
        return linkList;
    }

    private int indexOf(LinkUserEntity entity) {
        for (int i = 0; i < linkList.size(); i++) {
            LinkUserEntity item = linkList.get(i);
            // Both fields must match. ID 5 with GID 2 and ID 5 with GID 3 count as two separate
            // entries.
            if (item.getID() == entity.getID() && item.getGID() == entity.getGID()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return linkList.size();
    }

    @Override
    public Object getItem(int position) {
        return linkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when an earlier entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and inflation happens only when none is given. The
        // name view is still looked up on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link_user_selected, parent, false);
        }
        LinkUserEntity entity = linkList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(
                TextUtils.isEmpty(entity.getNAME()) ? entity.getGNAME() : entity.getNAME());
        return convertView;
    }
}
