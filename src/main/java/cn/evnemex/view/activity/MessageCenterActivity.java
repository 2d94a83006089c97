/*
 * Message center: a list of message categories loaded by the presenter, where an item whose IsTop
 * is "1" is taken out of the list and shown in a fixed header row. Refresh asks the presenter for
 * the list, and the presenter answers through setMessList, setLoadFinish and the empty/content
 * helpers. Clicking the root row opens MessageListActivity for the pinned item, and the title
 * bar's right icon opens MessageSetActivity.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.MessCenterListEntity;
import cn.evnemex.presenter.MessageQueryPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.MessageCenterAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * description:消息中心
 */
public class MessageCenterActivity extends BaseActivity<MessageQueryPresenter> implements View.OnClickListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.my_title)
    TextView my_title;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    private MessageCenterAdapter adapter;
    /**
     * Pinned item from the latest setMessList, or null when none is pinned; index holds its
     * position in the list as received.
     */
    private MessCenterListEntity.DATABean dataBean;
    private int index;
    boolean isRefresh;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mess_center;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        titleBar.setTitleText("消息中心");
        titleBar.setRightImageResource(R.mipmap.ic_my_setting);
        // Forces the right icon to a 22dp square.
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22)));
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MessageCenterActivity.this, MessageSetActivity.class);
                startActivity(intent);
            }
        });
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
        // Clicks on llRoot go to this activity's onClick, which checks the view id.
        RxClickUtil.handleViewClick(llRoot, this);
    }

    @Override
    public MessageQueryPresenter newPresenter() {
        return new MessageQueryPresenter();
    }

    private void initRefreshRecyclerView() {
        // Paging starts at 0, but refresh below always asks the presenter with argument 1, and
        // onLoadMore does nothing.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                persenter.getMessQueryList(1);
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    public void setLoadFinish(boolean isNextPage) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isNextPage);
    }

    /**
     * 增加页数
     */
    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }


    public void setMessList(List<MessCenterListEntity.DATABean> messlist) {
        //刷新重置当前置顶消息
        dataBean = null;
        // Every item is checked and the last flagged one wins. For example, if items 1 and 3 both
        // have IsTop "1", dataBean becomes item 3 and index becomes 3.
        for (int i = 0; i < messlist.size(); i++) {
            if ("1".equals(messlist.get(i).getIsTop())) {
                dataBean = messlist.get(i);
                index = i;
            }
        }
        if (dataBean == null) {
            rl_content.setVisibility(View.GONE);
        } else {
            rl_content.setVisibility(View.VISIBLE);
            String ico = dataBean.getIco();
            Glide.with(this).load(ico).into(ivCover);
            my_title.setText(dataBean.getName());
            tvContent.setText(dataBean.getDesc());
            tvTime.setText(dataBean.getTime());
            // Unread badge: 0 hides it, more than 99 shows "...", and any other value is shown as
            // a number, so 150 shows "..." and 7 shows "7".
            if (dataBean.getUnread() == 0) {
                tvCount.setVisibility(View.GONE);
            } else {
                if (dataBean.getUnread() > 99) {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText("...");
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(dataBean.getUnread() + "");
                }
            }
            // The pinned item is removed from the caller's list after its fields are shown, so it
            // does not appear again in the rows below.
            messlist.remove(index);
        }

        // The adapter is created on the first call and then reused through setSlist; it is set on
        // the recycler again and notified each time.
        if (adapter == null) {
            adapter = new MessageCenterAdapter(this, messlist, R.layout.activity_mess_center_items);
        } else {
            adapter.setSlist(messlist);
        }
        refreshRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 返回数据为空
     */
    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    /**
     * 显示ContentView
     */
    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String errorMsg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's @BindView fields, and runs after super.onCreate returns.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        // Passes the pinned item's name as "title" and its message id as a string under "messid".
        if (view.getId() == R.id.ll_root) {
            Intent intent = new Intent(this, MessageListActivity.class);
            intent.putExtra("title", dataBean.getName());
            intent.putExtra("messid", dataBean.getMsgId() + "");
            ActivityUtils.startActivity(intent);
        }
    }
}
