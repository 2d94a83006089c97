/*
 * Generic RecyclerView adapter that inflates one layout for every item into a BaseHolder and hands
 * each item, with its position, to the subclass's onBind. Null data is replaced by an empty list,
 * so item counts never fail on null.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器: 每一项用同一个布局, 子类在onBind中填数据
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    protected Context context;
    /**
     * Held by reference: getData returns this same list, so editing that list changes the
     * adapter's contents.
     */
    private List<T> data;
    private final int layoutId;

    public BaseAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<T>();
        this.layoutId = layoutId;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 替换列表数据, 需要调用者刷新
     */
    public void setData(List<T> data) {
        // There is no notify here, so rows stay stale until the caller notifies.
        this.data = data != null ? data : new ArrayList<T>();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not with the parent's context.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        onBind(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract void onBind(BaseHolder holder, T t, int position);
}
