/*
 * Lists the relatives already invited and lets the user delete them or start a new invitation.
 * Data arrives through refresh only: autoRefresh triggers getUserInviteList, and the presenter
 * returns rows through showContent and ends the spinner with setRefreshFinish. A deletion goes
 * from confirmDelete to the presenter and back to deleteInviteUser with the same position.
 * handleInviteEvent reloads the list when InviteFamilyActivity posts its invitation event.
 */
package cn.evnemex.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.InviteFamilyEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.InviteFamilyManagerPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.BaseAdapter;
import cn.evnemex.view.adapter.BaseHolder;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 邀请亲朋入驻: 已邀请的亲属列表(可删除), 标题栏右侧发出新的邀请
 */
public class InviteFamilyManagerActivity extends BaseActivity<InviteFamilyManagerPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Created with no data; rows appear only after showContent.
     */
    private BaseAdapter<InviteFamilyEntity> adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_invite_family_manager;
    }

    @Override
    public InviteFamilyManagerPresenter newPresenter() {
        return new InviteFamilyManagerPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("邀请亲朋入驻");
        titleBar.setRightText("邀请");
        adapter = new BaseAdapter<InviteFamilyEntity>(this, null, R.layout.item_invite_family) {
            @Override
            public void onBind(BaseHolder holder, final InviteFamilyEntity info, final int position) {
                ((TextView) holder.getView(R.id.tv_relation)).setText(info.getDEPNAME());
                ((TextView) holder.getView(R.id.tv_phone)).setText(info.getMOBILENO());
                ((TextView) holder.getView(R.id.tv_time)).setText(info.getCREATETIME());
                RxClickUtil.handleViewClick(holder.getView(R.id.tv_delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time instead of being taken from onBind.
                        // Rows after a removed one are not rebound, so their bound positions would
                        // be off by one.
                        confirmDelete(info, holder.getAdapterPosition());
                    }
                });
            }
        };
        // The list comes from one unpaged request, so load-more is off and onLoadMore does
        // nothing.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getUserInviteList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(InviteFamilyActivity.class);
            }
        });
    }

    private void confirmDelete(final InviteFamilyEntity info, final int position) {
        DialogHelper.getConfirmDialog(this, "确认删除" + info.getMOBILENO() + "的入驻账号？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request carries the record's SMYCJZID value together with the row
                // position to remove afterwards.
                persenter.deleteInviteFamily(position, info.getSMYCJZID());
            }
        }).show();
    }

    /**
     * Runs on the main thread so the refresh can touch views; other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInviteEvent(UserEvent event) {
        if ("event_invite_family".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void showContent(List<InviteFamilyEntity> list) {
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    public void deleteInviteUser(int position) {
        // Rejects -1, which getAdapterPosition returns for a row no longer in the list, and
        // positions past the end, such as a stale position after a reload. Removing from the
        // adapter's own list and then notifying only that item keeps the other rows in place.
        if (position >= 0 && position < adapter.getItemCount()) {
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
