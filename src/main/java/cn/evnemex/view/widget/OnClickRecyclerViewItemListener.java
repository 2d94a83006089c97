/*
 * Callback that passes the position of a tapped list item.
 */
package cn.evnemex.view.widget;

/**
 * 列表项点击
 */
public interface OnClickRecyclerViewItemListener {
    void onClickItem(int position);
}
