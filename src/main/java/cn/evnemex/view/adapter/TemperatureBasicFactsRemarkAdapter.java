/*
 * Lists the teacher remarks from a temperature summary in a ListView, one string per row. setData
 * copies the given strings and clearData empties them; both refresh the list, and getView fills
 * tv_remark from the same copy.
 */
package cn.evnemex.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 体温概况中老师的留言, 每条一行
 */
public class TemperatureBasicFactsRemarkAdapter extends android.widget.BaseAdapter {

    private final List<String> dataList = new ArrayList<>();

    public void setData(List<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable identity, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the inflated layout; only a new row is inflated here.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_temperature_remark_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_remark)).setText(getItem(position));
        return convertView;
    }
}
