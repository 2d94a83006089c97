/*
 * Shows a paged list of messages for one message id from the launching intent, and opens the
 * attachment of a tapped message. Pull-to-refresh and load-more both ask the presenter for a page.
 * Results come back through setMessList and the show and finish methods, which move the list
 * between its content, empty and error states. A tap reaches setListerner, which asks for the
 * item's home-school data, and setHomeSchoolData then picks an attachment screen from its status.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.model.MessCenterListEntity;
import cn.evnemex.presenter.MessageListPresenter;
import cn.evnemex.view.adapter.MessageListAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * 消息列表
 */

public class MessageListActivity extends BaseActivity<MessageListPresenter> implements View.OnClickListener, MessageListAdapter.homeschoolListerner {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private MessageListAdapter adapter;

    /**
     * Message id from the "messid" extra, sent with every page request; it is null if the extra is
     * absent.
     */
    private String MessId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mess_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        String title = intent.getStringExtra("title");
        MessId = intent.getStringExtra("messid");
        titleBar.setTitleText(title);
        titleBar.setRightImageResource(R.mipmap.ic_my_setting);
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22)));
        titleBar.setOnClickRightListener(this);
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public MessageListPresenter newPresenter() {
        return new MessageListPresenter();
    }
    private void initRefreshRecyclerView() {
        // The page counter starts at 0 here, while resetPages sets it to 1; load-more sends
        // whatever value the counter holds.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Dropping the adapter makes the next setMessList build a new one, so a refresh
                // replaces the rows instead of appending; the first argument is 1 here and 2 for
                // load-more.
                adapter = null;
                persenter.getMessQueryList(1, 0, MessId);
            }


            @Override
            public void onLoadMore() {
                persenter.getMessQueryList(2, refreshRecyclerView.getPageNumber(), MessId);

            }
        });
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setLoadFinish(boolean flag) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(flag);

    }
    public void setMessList(List<MessCenterListEntity.DATABean> list) {
        // A null adapter means a first load or a refresh, and the received list becomes the data;
        // otherwise the page is appended, so 20 rows shown plus 10 received gives 30.
        if (adapter == null) {
            adapter = new MessageListAdapter(this, list, R.layout.activity_mess_list_items, persenter);
        } else {
            List<MessCenterListEntity.DATABean> mlist = adapter.getSlist();
            mlist.addAll(list);
            adapter.setSlist(mlist);
        }
        adapter.setHomeSchoolListerner(this);
        refreshRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");

    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String message) {
        // The error view appears only when no rows are listed, so a failed load-more keeps the
        // rows already shown.
        if (adapter == null || adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(message);
        }
    }

    /**
     * Picks a screen from the STATUS string: "0" opens the empty-attachment screen, "1" opens the
     * first attachment in the document viewer, and "2" opens the attachment list; any other status
     * does nothing.
     */
    public void setHomeSchoolData(HomeworkEntity entity) {
        //附件为空文件
        if ("0".equals(entity.getSTATUS())) {
            AttachFileListEmptyActivity.startAttachFileListEmptyActivity(this);
            //附件是翻页文件
        } else if ("1".equals(entity.getSTATUS())) {
            // Requires at least one attachment, because get(0) on an empty list throws.
            HomeworkEntity.AttachFileEntity entity2 = (HomeworkEntity.AttachFileEntity) entity.getATTACHS().get(0);
            BDocViewActivity.startDocViewActivity(this, entity2.getHOST(), entity2.getDOCID(), "doc", entity2.getTOKEN(), AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, entity2.getNAME());
            //附件列表
        } else if ("2".equals(entity.getSTATUS())) {
            AttachFileListActivity.startAttachFileListActivity(this, entity);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(this,MessageSetActivity.class);
        ActivityUtils.startActivityForResult(this,intent,10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Finishes on any request code or result, so returning from the settings screen also
        // closes this list.
        finish();
    }

    @Override
    public void setListerner(int position) {
        // Before the first page arrives there is no adapter, and the tap is ignored.
        if (adapter == null) {
            return;
        }
        String  BusId=adapter.getSlist().get(position).getBusId();
        persenter.gethomeSchool(BusId);
    }

}
