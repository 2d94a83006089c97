/*
 * ViewHolder that finds a child view by id on first request and caches it in a SparseArray, so
 * later binds skip findViewById.
 */
package cn.evnemex.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用ViewHolder: 按id查找子控件并缓存
 */
public class BaseHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id caches null, so each later call searches for it again.
            views.put(viewId, view);
        }
        // Unchecked cast: a wrong V makes the caller's assignment throw ClassCastException.
        return (V) view;
    }
}
