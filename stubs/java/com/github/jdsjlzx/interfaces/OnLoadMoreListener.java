// Stand-in for LRecyclerView's OnLoadMoreListener; asked for the next page at the end of the list.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
