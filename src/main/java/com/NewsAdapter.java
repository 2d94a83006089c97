/*
 * RecyclerView adapter that owns its own copy of the article list. setData replaces the copy and
 * addList appends to it, and both refresh every row. Each row shows the title and the creation
 * time formatted by Utils.getDateStr.
 */
package com;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;

import com.info.NewsInfo;
import com.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐文章列表
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {
    private final Context context;
    private final List<NewsInfo.DatalistBean> list = new ArrayList<>();

    public NewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passing null leaves the list empty, and the view shows no rows.
     */
    public void setData(List<NewsInfo.DatalistBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, this has no null check, and ArrayList.addAll throws on null. The whole list
     * is refreshed, not only the new rows.
     */
    public void addList(List<NewsInfo.DatalistBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching keeps the row's layout params;
        // RecyclerView attaches the view itself.
        return new NewsHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        NewsInfo.DatalistBean item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.time.setText(Utils.getDateStr(item.getCreated_at()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds both text views once per row view so binding does not search the layout again.
     */
    static class NewsHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        NewsHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.news_title);
            time = (TextView) itemView.findViewById(R.id.news_time);
        }
    }
}
