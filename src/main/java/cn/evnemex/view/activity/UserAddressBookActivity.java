/*
 * Shows a paged address book list in a pull-to-refresh recycler view, with the presenter given the
 * launching intent and asked for each page. Opening the screen builds the list and then starts an
 * automatic refresh, whose callback asks the presenter for action 1 at page 0. Scrolling to the
 * end asks for action 2 at the recycler view's current page number. The public methods replace or
 * append adapter data, move or reset the page counter, and stop the refresh and load-more
 * indicators. The search bar opens the search screen, carrying the presenter's address book group.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.UserAddressBookEntity;
import cn.evnemex.presenter.UserAddressBookPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.UserAddressBookAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * 通讯录
 */

public class UserAddressBookActivity extends BaseActivity<UserAddressBookPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private UserAddressBookAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The intent goes to the presenter before the list is built and refreshed, so it is
        // already there when the first fetch starts.
        persenter.handleIntent(intent);
        initRefreshRecyclerView();
        // autoRefresh comes after initRefreshRecyclerView so that the refresh listener and the
        // adapter exist when the first refresh fires.
        refreshRecyclerView.getRefreshLayout().autoRefresh();
    }

    @Override
    public UserAddressBookPresenter newPresenter() {
        return new UserAddressBookPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        RxClickUtil.handleViewClick(findViewById(R.id.layout_search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserAddressBookActivity.this,UserAddressBookSearchActivity.class);
                // The group is put under the address_book_group key, and the search screen passes
                // its launching intent to its own presenter in initViewData.
                intent.putExtra("address_book_group",persenter.getAddressBookGroup());
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_address_book;
    }

    /**
     * initViewData sets no title on this screen, so the title shown is only what is passed in
     * here.
     */
    public void setTitleText(String text) {
        titleBar.setTitleText(text);
    }


    private void initRefreshRecyclerView(){
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The counter starts at 0 here, while resetPages sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        // Draws a 0.5dp line in colorLine between rows; dp2px turns 0.5dp into pixels for the
        // screen density.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter=new UserAddressBookAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // action 1 = refresh, starting from page 0
                persenter.getUserAddressBookList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // action 2 = append the next page
                persenter.getUserAddressBookList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    /**
     * Stops both indicators at once; hasNextPage is passed on to tell the list whether another
     * load-more may follow.
     */
    public void setLoadFinish(boolean hasNextPage){
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasNextPage);
    }

    /**
     * Advances the page counter that onLoadMore sends, so the next load-more asks for the
     * following page.
     */
    public void addPages(){
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages(){
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * Replaces the adapter's rows, while addUserAddressBookList appends a page to them.
     */
    public void setUserAddressBookList(List<UserAddressBookEntity> userAddressBookList){
        adapter.setDataList(userAddressBookList);
    }

    public void addUserAddressBookList(List<UserAddressBookEntity> userAddressBookList){
        adapter.addDataList(userAddressBookList);
    }
}
