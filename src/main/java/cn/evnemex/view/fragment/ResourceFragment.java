/*
 * Shows a circle's resource grid, followed by hot check-in cards when present, in a
 * pull-to-refresh vlayout list. It also opens a full-screen video player with a share dialog when
 * the grid adapter calls back through its video listener. initViewData reads the arguments and
 * starts an automatic refresh, whose listener asks the presenter for data. Results return through
 * setResourcedapter, which clears the list and rebuilds the resource section, and through
 * setAdapterList, which adds the resource and hot sections after whatever is already shown.
 * resourceList and hotlist keep the latest data between these calls.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.NewCircleResourceEntity;
import cn.evnemex.model.RecommendEntity;
import cn.evnemex.presenter.ResourceFragmentPresenter;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.CallCardReduceAdapter;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.widget.AppVideoPlayer;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class ResourceFragment extends BaseFragment<ResourceFragmentPresenter> implements View.OnClickListener,CallCardReduceAdapter.videoListerner {

    /**
     * The value 6 makes each refresh use topidId in place of the SchooltopicId argument.
     */
    int functionType;//功能类型
    String topidId;


    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private DelegateAdapter adapter;
    CallCardReduceAdapter reduceAdapter;
    /**
     * schooltopicId is overwritten in onRefresh when functionType is 6.
     */
    String schooltopicId,topicType,source,action_id,c_id;
    /**
     * Set by setResourcedapter and read again by setAdapterList, which decides from it whether to
     * draw the resource section.
     */
    List<NewCircleResourceEntity.LISTBean> resourceList;
    private List<RecommendEntity.LISTBean> hotlist;

    @Override
    public void initViewData(Intent savedInstanceState, Bundle bundle) {
        functionType = getArguments().getInt("function_type", 0);
        topidId = getArguments().getString("topicid");
        source=getArguments().getString("source");
        action_id=getArguments().getString("action_id");
        c_id=getArguments().getString("c_id");
        topicType=getArguments().getString("topic_jump_type");
        schooltopicId=getArguments().getString("SchooltopicId");
        initRefreshRecyclerView();
        refreshRecyclerView.getRefreshLayout().autoRefresh();
    }



    public void setDataAdapter(List<NewCircleResourceEntity.LISTBean> resourceList){
    }
    public void setResourcedapter(List<NewCircleResourceEntity.LISTBean> resourceList) {
        // The list is cleared before the new data is stored, so only the new resource section
        // remains.
        if (adapter.getItemCount() > 0) adapter.clear();
        this.resourceList=resourceList;
        setThemeAdapterList();

    }

    /**
     * Builds the section from the resourceList field. A heading row with an empty label comes
     * first, then a grid with one cell per resource. If the list is empty, the empty state is
     * shown instead.
     */
    public void setThemeAdapterList() {
        if (!UIUtils.isListEmpty(resourceList)) {
            //资源详情
            //item
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
            gridLayoutHelper.setGap(SizeUtils.dp2px(10));
            gridLayoutHelper.setMarginLeft(SizeUtils.dp2px(15));
            gridLayoutHelper.setMarginRight(SizeUtils.dp2px(15));
            gridLayoutHelper.setAutoExpand(false);
            //标签
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            reduceAdapter = new CallCardReduceAdapter(3, 1, linearLayoutHelper, "");
            adapter.addAdapter(reduceAdapter);
            reduceAdapter = new CallCardReduceAdapter(5, resourceList.size(), gridLayoutHelper, resourceList);
            reduceAdapter.setPresenter(persenter);
            // The video callback is routed to setvideoLIsterner in this fragment.
            reduceAdapter.setVideoListerner( this);
            adapter.addAdapter(reduceAdapter);
            reduceAdapter.notifyDataSetChanged();
        }else {
            showLoadEmpty();
        }

    }


    /**
     * Nothing is cleared here, so the new sections are placed after the ones already in the list.
     */
    public void setAdapterList(List<RecommendEntity.LISTBean> hotlist) {
        this.hotlist=hotlist;
        // The empty state shows only when both lists are empty. For example, no resources plus
        // three hot items still draws the hot section.
        if (UIUtils.isListEmpty(resourceList) && UIUtils.isListEmpty(this.hotlist)) {
            showLoadEmpty();
            return;
        }
        if (!UIUtils.isListEmpty(resourceList)) {
            //资源详情
            //item
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
            gridLayoutHelper.setGap(SizeUtils.dp2px(10));
            gridLayoutHelper.setMarginLeft(SizeUtils.dp2px(15));
            gridLayoutHelper.setMarginRight(SizeUtils.dp2px(15));
            gridLayoutHelper.setAutoExpand(false);
            //标签
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            reduceAdapter = new CallCardReduceAdapter(3, 1, linearLayoutHelper, "");
            adapter.addAdapter(reduceAdapter);
            // This grid receives the presenter but, unlike the one in setThemeAdapterList, no
            // video listener.
            reduceAdapter = new CallCardReduceAdapter(5, resourceList.size(), gridLayoutHelper, resourceList);
            reduceAdapter.setPresenter(persenter);
            adapter.addAdapter(reduceAdapter);
            LinearLayoutHelper bottomLayoutHelper = new LinearLayoutHelper();
            // A single-row section with no data closes the resource part.
            reduceAdapter = new CallCardReduceAdapter(4, 1, bottomLayoutHelper);
            adapter.addAdapter(reduceAdapter);
        }
        //热门打卡
        if (UIUtils.isListEmpty(this.hotlist)) return;
        //标签
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        reduceAdapter = new CallCardReduceAdapter(3, 1, linearLayoutHelper, "热门打卡");
        adapter.addAdapter(reduceAdapter);
        //item
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setGap(SizeUtils.dp2px(10));
        gridLayoutHelper.setMarginLeft(SizeUtils.dp2px(15));
        gridLayoutHelper.setMarginRight(SizeUtils.dp2px(15));
        gridLayoutHelper.setAutoExpand(false);
        // The hot grid count is capped at two: three hot items pass 2.
        reduceAdapter = new CallCardReduceAdapter(2, this.hotlist.size() > 1 ? 2 : this.hotlist.size(), gridLayoutHelper, this.hotlist);
        reduceAdapter.setPresenter(persenter);
        adapter.addAdapter(reduceAdapter);

    }
    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    //初始化RefreshRecyclerView
    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps at most six spare views of item type 2, one more than in ReduceFragment.
        recycledViewPool.setMaxRecycledViews(2, 6);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                if(functionType==6){
                    // The assignment stays in place, so later refreshes also use topidId.
                    schooltopicId=topidId;
                }
                // source, topicType and c_id are passed through exactly as they were read from the
                // arguments.
                persenter.getData(schooltopicId,source,topicType,c_id);
            }

            @Override
            public void onLoadMore() {
                Toast.makeText(getActivity(), "更多", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    @Override
    public ResourceFragmentPresenter newPresenter() {
        return new ResourceFragmentPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recommed_circle;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setvideoLIsterner() {
        // The lambda given to the player builds and shows a share dialog. Its description puts the
        // cached user's unit name into the invitation text.
        AppVideoPlayer.startFullScreenPlayVideo(getActivity(), "", true,   () -> {
            ShareDialog shareDialog = new ShareDialog(getActivity());
            String describe = "我正在" +AppUserCacheInfo.getUserInfo().getUNITNAME()+ "里面看视频，赶紧下载注册进来观看";
            shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频") .setContent(describe).setIcon("").setLink("http://download.example/app/index.html");
            shareDialog.show();
        }, "");
    }
}
