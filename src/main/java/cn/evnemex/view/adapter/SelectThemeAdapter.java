/*
 * Shows theme templates as icon-and-name rows from a list the adapter owns. Inflation and image
 * loading use the Context given to the constructor, while a row tap starts
 * NewBuildThemeCircleActivity from the Activity with that template's fields.
 */
package cn.evnemex.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.view.activity.NewBuildThemeCircleActivity;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题模板列表: 图标和名称, 点击进入该主题的创建页
 */
public class SelectThemeAdapter extends RecyclerView.Adapter<SelectThemeAdapter.ThemeViewHolder> {

    private List<ThemeEntity.LISTBean> dataList = new ArrayList<>();
    /**
     * Used for inflating rows and for Glide, in place of the parent view's context.
     */
    private Context context;
    /**
     * The Activity passed to the create page when a row is tapped.
     */
    private Activity activity;

    public SelectThemeAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setDataList(List<ThemeEntity.LISTBean> list) {
        // Clears before copying, so a null argument yields an empty list.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_select_theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        final ThemeEntity.LISTBean bean = dataList.get(position);
        holder.tvName.setText(bean.getTOPICNAME());
        // Loads the ICON URL into the view through GlideImageLoader with the theme_default mipmap.
        GlideImageLoader.loadImage(Glide.with(context), bean.getICON(), R.mipmap.theme_default, holder.ivIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments go in the order ID, name, icon, intro; the bean is captured at bind
                // time, so the tap uses the template this holder last showed.
                NewBuildThemeCircleActivity.startNewBuildThemeCircleActivity(activity, bean.getTOPICID(), bean.getTOPICNAME(),
                        bean.getICON(), bean.getINTRO());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        ThemeViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
