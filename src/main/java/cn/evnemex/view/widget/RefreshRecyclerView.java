/*
 * Wraps a RecyclerView in a SmartRefreshLayout and lays a centered message TextView over it for
 * empty or error states. Pull-down and pull-up events from the refresh layout are forwarded to
 * OnRefreshLoadMoreListener. The caller loads the data and then must end the animation with
 * setRefreshFinish or setLoadMoreFinish. A page counter is kept for the caller, and refresh and
 * load-more never change it by themselves.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.evnemex.R;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新、上拉加载的列表, 带空数据/加载失败的提示文字, 并记录当前页码
 */
public class RefreshRecyclerView extends FrameLayout {
    private final SmartRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView tvLoadResult;
    /**
     * Starts at 0; only addPageNumber and resetPageNumber change it.
     */
    private int pageNumber;
    private OnRefreshLoadMoreListener onRefreshLoadMoreListener;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SmartRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tvLoadResult = new TextView(context);
        tvLoadResult.setGravity(Gravity.CENTER);
        tvLoadResult.setTextColor(getResources().getColor(R.color.colorContentGray));
        tvLoadResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = SizeUtils.dp2px(16);
        tvLoadResult.setPadding(padding, padding, padding, padding);
        tvLoadResult.setVisibility(GONE);
        // Added after the refresh layout, so when visible it is drawn on top of the list, which
        // stays in place underneath.
        addView(tvLoadResult, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A new first page may have more pages again.
                refreshLayout.setNoMoreData(false);
                if (onRefreshLoadMoreListener != null) {
                    onRefreshLoadMoreListener.onRefresh();
                } else {
                    // With no listener, the refresh ends at once so the header does not keep
                    // spinning.
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                if (onRefreshLoadMoreListener != null) {
                    onRefreshLoadMoreListener.onLoadMore();
                } else {
                    // Likewise for load-more: with no listener nothing can load, so the footer
                    // finishes immediately.
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener onRefreshLoadMoreListener) {
        this.onRefreshLoadMoreListener = onRefreshLoadMoreListener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 显示刷新动画并回调onRefresh
     */
    public void autoRefresh() {
        // Goes through the same onRefresh callback above, which also clears the no-more-data flag.
        refreshLayout.autoRefresh();
    }

    /**
     * 结束下拉刷新
     */
    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    /**
     * 结束上拉加载
     *
     * @param hasMore true 还可以继续加载, false 没有更多数据了
     */
    public void setLoadMoreFinish(boolean hasMore) {
        // Ends the footer animation, then records whether more can be loaded; passing false stops
        // load-more until the next refresh clears the flag.
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(!hasMore);
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void addPageNumber() {
        pageNumber++;
    }

    public void resetPageNumber(int pageNumber) {
        // Sets the counter directly; no check is made on the value.
        this.pageNumber = pageNumber;
    }

    /**
     * 显示空数据提示, 文字为空时显示"暂无数据"
     */
    public void setLoadResultEmpty(String text) {
        // A null or empty text falls back to the default message.
        tvLoadResult.setText(TextUtils.isEmpty(text) ? "暂无数据" : text);
        tvLoadResult.setVisibility(VISIBLE);
    }

    /**
     * 显示加载失败提示, 下拉可以重新加载
     */
    public void setLoadResultError(String message) {
        tvLoadResult.setText(TextUtils.isEmpty(message) ? "加载失败，下拉重新加载" : message);
        tvLoadResult.setVisibility(VISIBLE);
    }

    /**
     * 隐藏提示, 显示列表内容
     */
    public void setShowLoadContent() {
        // None of these methods hides the list; only the message's visibility changes.
        tvLoadResult.setVisibility(GONE);
    }

    public interface OnRefreshLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
