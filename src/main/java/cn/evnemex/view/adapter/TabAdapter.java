/*
 * Binds plain text labels, such as counts of submitted and unsubmitted people, into a horizontal
 * tab row; each string goes into the row's tv_name view.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.evnemex.R;

import java.util.List;

/**
 * 横向文字标签(如 "已提交3人"、"未提交2人")
 */
public class TabAdapter extends BaseAdapter<String> {

    public TabAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(BaseHolder holder, String text, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(text);
    }
}
