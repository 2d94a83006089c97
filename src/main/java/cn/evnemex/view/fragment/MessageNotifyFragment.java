/*
 * Shows one type of message notification as a refreshable, pageable list, with the data work done
 * by persenter. The notify type comes from the "notify_type" argument and is passed to both
 * persenter and the adapter. Loading starts either from the auto refresh in initViewData or from
 * setUserVisibleHint, once the view exists and persenter reports that no data has been loaded yet.
 * Pull-to-refresh requests mode 1 at page 0, and load-more requests mode 2 at the widget's current
 * page. Public methods such as setMessageNotifyList, setLoadFinish and showLoadError take list and
 * state updates. Deleting a row goes through a confirm dialog to persenter, and EventBus events
 * either mark rows read or reload the list when their type matches.
 */
package cn.evnemex.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.MessageNotifyEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.MessageNotifyPresenter;
import cn.evnemex.view.adapter.MessageNotifyAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives delete clicks from each adapter row through onDeleteItem.
 */
public class MessageNotifyFragment extends BaseFragment<MessageNotifyPresenter>
        implements MessageNotifyAdapter.OnClickDeleteItemListener{

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private MessageNotifyAdapter adapter;
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // getArguments must be set on this fragment; if "notify_type" is missing, Bundle.getInt
        // yields 0.
        persenter.setCreated(true);
        persenter.setNotifyType(getArguments().getInt("notify_type"));
        initRefreshRecyclerView();
        // Starts a refresh only after initRefreshRecyclerView has installed the adapter and
        // listener, so these two calls must stay in this order.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public MessageNotifyPresenter newPresenter() {
        return new MessageNotifyPresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.i("isVisibleToUser:"+isVisibleToUser);

        // The hint can arrive before the view is built, so persenter is set up here first, and
        // visibility is recorded even when rootView is still null.
        initPresenter();
        persenter.setVisibleToUser(isVisibleToUser);

        if(rootView == null)
            return;
        persenter.setCreated(true);
        //加载过数据跳过；
        if(persenter.isLoadData())
            return;

        // Only a visible page triggers the first fetch, and it makes the same mode 1, page 0 call
        // that pull-to-refresh makes.
        if(isVisibleToUser){
            persenter.getMessageNotifyList(1, 0);
        }
    }

    private void initRefreshRecyclerView(){
        // The page counter starts at 0 here, while resetPages sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getActivity(),
                0, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));

        adapter = new MessageNotifyAdapter();
        // The adapter gets the same notify type that persenter got in initViewData.
        adapter.setNotifyType(getArguments().getInt("notify_type"));
        adapter.setOnClickDeleteItemListener(this);

        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getMessageNotifyList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // Sends the widget's current page number, which addPages advances and resetPages
                // sets back.
                persenter.getMessageNotifyList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    public void setMessageNotifyList(List<MessageNotifyEntity> dataList){
        adapter.setDataList(dataList);
    }

    public void addMessageNotifyList(List<MessageNotifyEntity> dataList){
        adapter.addDataList(dataList);
    }

    public void setLoadFinish(boolean isFinish){
        // The refresh indicator is always stopped, whichever way the load ended; isFinish only
        // affects the load-more state.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isFinish);
    }

    public void addPages(){
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages(){
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * Builds the dialog once and reuses it; dismissLoadingDialog does nothing if it was never
     * built.
     */
    public void showLoadingDialog(String text){
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(text);
    }
    public void dismissLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * 删除item
     * */
    public void removeItem(int position) {
        // position is the adapter index that was given to onDeleteItem.
        adapter.removeItem(position);
    }

    @Override
    public void onDeleteItem(final int position, final MessageNotifyEntity info) {
        // position and info are final so the listeners can capture them; deletion runs only from
        // the confirm button, and the cancel listener does nothing.
        DialogHelper.getConfirmDialog(getActivity(), "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteMessageNotify(position, info);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    public void showLoadEmpty(){
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent(){
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String msg){
        // The error view only replaces an empty list, so a failed load-more leaves the rows
        // already shown.
        if(adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_message_notify;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * 接收消息中心阅读状态更新
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMessageNotifyEvent(UserEvent event){
        // For "event_user_view", the data is "type@id": "3@1024" gives Type 3 and id 1024, and
        // that row is marked read only if this list's notify type is 3.
        if("event_user_view".equals(event.getAction())){
            KLog.i("收到用户阅读事件...");
            // Non-string data or non-numeric parts throw and are swallowed by the empty catch, so
            // a bad event is ignored; "1@2@3" splits into three parts and is skipped.
            try {
                String data = (String) event.getData();
                KLog.i("data:" + data);
                // data 格式: 类型@id
                if(data != null && data.contains("@")){
                    String[] array = data.split("@");
                    if(array != null && array.length == 2){
                        int Type = Integer.parseInt(array[0]);
                        long id = Long.parseLong(array[1]);

                        KLog.i("Type:" + Type);
                        KLog.i("id:" + id);
                        if(persenter.getNotifyType() == Type){
                            adapter.updateReadItem(id);
                        }
                    }
                }
            }catch (Exception e){}
        }else if("event_user_publish".equals(event.getAction())){
            // For "event_user_publish", the data is the notify type as decimal text; "2" matches
            // notify type 2 and reloads this list.
            Object data = event.getData();
            if(data != null && data instanceof String){
                String type = (String) data;
                KLog.i("type:" + type);
                if(String.valueOf(persenter.getNotifyType()).equals(type)){
                    refreshRecyclerView.autoRefresh();
                }
            }
        }
    }
}
