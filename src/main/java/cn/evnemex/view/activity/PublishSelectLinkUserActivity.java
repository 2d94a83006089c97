/*
 * Shows a refreshable list of link users to pick from, pre-marks users whose GID is in the
 * incoming stringList extra, and hands the chosen users to the presenter on save. initViewData
 * reads the extras, may reveal the search bar, builds the list and starts a refresh whose callback
 * asks the presenter for data. The selected flag on each LinkUserEntity is the shared state. Item
 * clicks and select-all flip that flag and mirror the change into the presenter. Save reads the
 * flags back from the adapter.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.presenter.PublishSelectLinkUserPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.SoftKeyboardUtil;
import cn.evnemex.util.StatusBarUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.LinkUserAdapter;
import cn.evnemex.view.widget.OnClickRecyclerViewItemListener;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.SearchView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishSelectLinkUserActivity extends BaseActivity<PublishSelectLinkUserPresenter> implements OnClickRecyclerViewItemListener, View.OnClickListener {
    @BindView(R.id.status_bar)
    View statusBar;

    @BindView(R.id.tv_title)
    TextView    tvTitle;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_select_all)
    TextView            tvSelectAll;

    @BindView(R.id.tv_save)
    TextView tvSave;


    @BindView(R.id.layout_search_view)
    LinearLayout layoutSearch;

    @BindView(R.id.search_line)
    View lineSearch;

    @BindView(R.id.search_view)
    SearchView searchView;


    //已经选中的成员
    ArrayList<String> stringList;

    /**
     * Created in initRefreshRecyclerView; every method that touches it assumes that setup has
     * already run.
     */
    private LinkUserAdapter adapter = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_publish_select_user;
    }

    @Override
    public void initViewData(Intent intent,Bundle savedInstanceState) {

        // Only the value 6 turns on the search bar and its listener; any other value, including
        // the default 0 when the extra is absent, leaves the search views untouched.
        int PUBLISH_TYPE = intent.getIntExtra("publish_type", 0);
        if (PUBLISH_TYPE == 6) {
            showSearchView();
            searchView.setOnClickSearchListener(new SearchView.OnClickSearchListener() {
                @Override
                public void onSearch(String keyText) {
                    // Reads the search view's own text rather than keyText; an empty keyword only
                    // shows a toast and does not refresh.
                    if (TextUtils.isEmpty(getSearchKeyText())) {
                        ToastUtils.showShort("请输入查询关键字");
                    } else {
                        //隐藏键盘
                        SoftKeyboardUtil.closeSoftKeyboard(PublishSelectLinkUserActivity.this);

                        //可以进行搜索
                        refreshRecyclerView.getRefreshLayout().autoRefresh();
                    }
                }

                @Override
                public void onClearEmpty() {
                    // Clearing refreshes at once with no emptiness check, so the list reloads with
                    // an empty keyword.
                    refreshRecyclerView.getRefreshLayout().autoRefresh();
                }
            });
        }

        // Must be read before the first refresh, because setLinkUserList matches incoming users
        // against it; a null or empty list simply skips the marking.
        stringList = intent.getStringArrayListExtra("stringList");
        initStatusBar();
        // Sets up the adapter and refresh listener before the autoRefresh below; otherwise the
        // refresh would have no listener to call and no adapter to fill.
        initRefreshRecyclerView();




        if (PUBLISH_TYPE == 6) {
            intent.getLongExtra("user_group_id", 0L);
        }



        refreshRecyclerView.autoRefresh();
    }

    @Override
    public PublishSelectLinkUserPresenter newPresenter() {
        return new PublishSelectLinkUserPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(tvSelectAll,this);
        RxClickUtil.handleViewClick(tvSave,this);
        RxClickUtil.handleViewClick(findViewById(R.id.layout_back),this);
        RxClickUtil.handleViewClick(findViewById(R.id.btn_search),this);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * 设置状态栏占位view的高度
     */
    private void initStatusBar() {
        // Below KitKat the placeholder keeps the height it has in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
    }

    public void showSearchView() {
        layoutSearch.setVisibility(View.VISIBLE);
        lineSearch.setVisibility(View.VISIBLE);
        searchView.getSearchView().setHint("请输入姓名");
    }

    private void initRefreshRecyclerView() {
        //禁用加载更多功能
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        //初始化设置控件类型，数据属性layoutManager相关属性
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 0.5dp line in colorLine between rows.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0, SizeUtils.dp2px(0.5f),getResources().getColor(R.color.colorLine)));
        adapter = new LinkUserAdapter();
        adapter.setOnClickItemListener(this);
        refreshRecyclerView.setAdapter(adapter);
        // Only the refresh path loads data; load more is disabled above and its callback is empty,
        // so the whole list comes from one request.
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //只有刷新功能，分页功能不支持
                persenter.getLinkUserList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * 显示成员列表，并标记已经选中的成员
     * @param userList
     */
    public void setLinkUserList(List<LinkUserEntity> userList) {
        // Matches each user's GID as a string against every stored id, so GID 42 becomes "42" and
        // matches an entry "42". Flags are only ever set to true here, never cleared.
        if (userList != null && !UIUtils.isListEmpty(stringList)) {
            //设置已经选中的列表以及选中的信息
            for (int i = 0; i < userList.size(); i++) {
                for (int j = 0; j < stringList.size(); j++) {
                    if (String.valueOf(userList.get(i).getGID()).equals(stringList.get(j))) {
                        userList.get(i).setSelected(true);
                    }
                }
            }
        }

        // A null or empty result shows a toast and leaves the adapter's previous rows in place.
        if (userList != null && !userList.isEmpty()) {
            adapter.setDataList(userList);
        } else {
            ToastUtil.toastMessage(this, "抱歉，没有相关内容");
        }
    }

    @Override
    public void onClickItem(int position) {
        //选择一个name时候进行回调
        LinkUserEntity user = adapter.getLinkUser(position);
        // Toggles the row's flag, keeps the presenter's selection in step, and then redraws only
        // that row.
        if (user.isSelected()) {
            //反选
            user.setSelected(false);
            persenter.removeSelectedUser(user);
        } else {
            //选中
            user.setSelected(true);
            persenter.addSelectedUser(user);
        }

        adapter.updateLinkUserItem(position);
    }

    /**
     * 用户选择全选的回调
     */
    private void setSelectAllChange() {
        // Does nothing on an empty list. Otherwise tvSelectAll's own selected state decides
        // whether this call clears or fills every row, and its text flips to match.
        if (adapter.getItemCount() > 0) {
            if (tvSelectAll.isSelected()) {
                //取消
                tvSelectAll.setSelected(false);
                tvSelectAll.setText("全选");
                adapter.setSelectedAll(false);
                persenter.removeAllSelectedUserList();
            } else {
                tvSelectAll.setSelected(true);
                tvSelectAll.setText("取消");
                adapter.setSelectedAll(true);
                persenter.addAllSelectedUserList(adapter.getLinkUserList());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.btn_search:
                // Same check as the search listener's onSearch: an empty keyword only shows a
                // toast.
                if (TextUtils.isEmpty(getSearchKeyText())) {
                    ToastUtils.showShort("请输入查询关键字");
                } else {
                    //隐藏键盘
                    SoftKeyboardUtil.closeSoftKeyboard(PublishSelectLinkUserActivity.this);

                    //可以进行搜索
                    refreshRecyclerView.getRefreshLayout().autoRefresh();
                }
                break;
            case R.id.tv_select_all:
                setSelectAllChange();
                break;
            case R.id.tv_save:
                //点击保存返回回调
                List<LinkUserEntity> list = adapter.getLinkUserList();
                List<LinkUserEntity> selectedList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        selectedList.add(list.get(i));
                    }
                }

                persenter.saveSelectedLinkUserList(selectedList);
                break;
            default:
                break;
        }
    }

    public String getSearchKeyText() {
        return searchView.getSearchText();
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String message) {
        // Shows the error only while the list is empty, so a failed refresh keeps existing rows
        // visible.
        if (adapter.getItemCount() == 0) {
            //初始列表为空的时候才会触发
            refreshRecyclerView.setLoadResultError(message);
        }
    }
}
