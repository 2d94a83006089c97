/*
 * Lists students with an abnormal temperature in a ListView, each row showing name, temperature
 * and measurement time. setData copies the given entities into the adapter's own list and
 * refreshes it. getView then reads each entity by position from that list.
 */
package cn.evnemex.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.TemperatureMeasuredEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 体温异常的学生: 姓名、体温、测量时间
 */
public class TemperatureExceptionAdapter extends android.widget.BaseAdapter {

    private final List<TemperatureMeasuredEntity> dataList = new ArrayList<>();

    public void setData(List<TemperatureMeasuredEntity> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public TemperatureMeasuredEntity getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when the ListView hands back no recycled row; a recycled row keeps its
        // layout and has its three texts overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_temperature_item, parent, false);
        }
        TemperatureMeasuredEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_student_name)).setText(entity.getStudentName());
        ((TextView) convertView.findViewById(R.id.tv_temperature)).setText(entity.getTemperature() + "℃");
        ((TextView) convertView.findViewById(R.id.tv_measure_time)).setText(entity.getMeasureTime());
        return convertView;
    }
}
