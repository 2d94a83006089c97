/*
 * Searches the address book by a typed keyword and shows the matches in a refresh-only list. Each
 * search runs through autoRefresh, whose callback calls the presenter's doSearch. The search
 * button, the keyboard search action and clearing the field therefore all take the same path. The
 * launching intent is handed to the presenter before the first automatic search, and results
 * either replace or clear the adapter rows.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.UserAddressBookEntity;
import cn.evnemex.presenter.UserAddressBookSearchPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.SoftKeyboardUtil;
import cn.evnemex.view.adapter.UserAddressBookAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.SearchView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

/**
 * 通讯录搜索
 */

public class UserAddressBookSearchActivity extends BaseActivity<UserAddressBookSearchPresenter> {
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private UserAddressBookAdapter adapter=null;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("通讯录搜索");
        persenter.setUserAddressBookGroup(intent);
        initRefreshRecyclerView();
        // This automatic refresh runs doSearch on opening while the keyword field may still be
        // empty, because the empty-key check is only in the click handlers.
        refreshRecyclerView.getRefreshLayout().autoRefresh();
    }

    @Override
    public UserAddressBookSearchPresenter newPresenter() {
        return new UserAddressBookSearchPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(findViewById(R.id.btn_search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for null or zero-length text, so those cases stop here
                // with a toast. A keyword made only of spaces still gets through.
                if (TextUtils.isEmpty(getSearchKeyText())) {
                    ToastUtils.showShort("请输入查询关键字");
                    return;
                }
                //收起键盘
                SoftKeyboardUtil.closeSoftKeyboard(UserAddressBookSearchActivity.this);
                // The search goes through the refresh so that the indicator shows and doSearch
                // runs from the refresh callback.
                refreshRecyclerView.getRefreshLayout().autoRefresh();
            }
        });

        searchView.setOnClickSearchListener(new SearchView.OnClickSearchListener() {
            @Override
            public void onSearch(String key) {
                // The key argument is not used; the text is read again through getSearchKeyText,
                // the same as the button does.
                if (TextUtils.isEmpty(getSearchKeyText())) {
                    ToastUtils.showShort("请输入查询关键字");
                    return;
                }
                //收起键盘
                SoftKeyboardUtil.closeSoftKeyboard(UserAddressBookSearchActivity.this);
                refreshRecyclerView.getRefreshLayout().autoRefresh();
            }

            @Override
            public void onClearEmpty() {
                // Clearing refreshes without the empty-key check, so doSearch runs with an empty
                // field.
                refreshRecyclerView.getRefreshLayout().autoRefresh();
            }
        });
    }

    /**
     * Returns the search view's current text, which is what both empty-key checks test.
     */
    public String getSearchKeyText(){
        return searchView.getSearchText();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_address_book_search;
    }

    private void initRefreshRecyclerView(){
        // Load-more is off, so the empty onLoadMore is not expected to run and each search arrives
        // in a single refresh.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The page counter is set to 0, although the refresh callback here passes no page number.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter=new UserAddressBookAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.doSearch();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Only the refresh indicator needs stopping, because load-more is disabled.
     */
    public void setRefreshFinish(){
        refreshRecyclerView.setRefreshFinish();
    }

    public void setUserAddressBookList(List<UserAddressBookEntity> userAddressBookList){
        adapter.setDataList(userAddressBookList);
    }

    /**
     * Empties the adapter without needing a list, unlike setUserAddressBookList, which replaces
     * the rows with the given list.
     */
    public void clearUserAddressBookList(){
        adapter.clearDataList();
    }
}
