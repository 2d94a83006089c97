/*
 * Shows the user's collections in two tabs, stores and courseware. Each tab is an instance of the
 * same fragment, told apart by a collect_type argument of 1 or 2. There is no presenter, and the
 * tabs are built once in initViewData.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.view.adapter.ViewPagerAdapter;
import cn.evnemex.view.fragment.UserCollectionFragment;

/**
 * 我的收藏
 */

public class UserCollectionActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("我的收藏");
        addUserCollectionFragment();
    }

    @Override
    public Object newPresenter() {
        // No presenter is used, so the raw BaseActivity type is extended and null is returned.
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_collection;
    }

    protected void addUserCollectionFragment(){
        // The adapter uses the activity's support fragment manager to hold both pages.
        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager());

        // collect type 1: stores
        UserCollectionFragment mFragment1 = new UserCollectionFragment();
        Bundle bundle = new Bundle();
        // The type goes into the arguments Bundle, which Android keeps when it recreates a
        // fragment, rather than into a constructor or field.
        bundle.putInt("collect_type", 1);
        mFragment1.setArguments(bundle);
        // The string is the tab title given to the adapter alongside the fragment.
        adapter.addFragment("店铺",mFragment1);

        // collect type 2: courseware
        UserCollectionFragment mFragment2 = new UserCollectionFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("collect_type", 2);
        mFragment2.setArguments(bundle2);
        adapter.addFragment("课件",mFragment2);

        // setupWithViewPager runs after the adapter is set, so TabLayout builds its tabs from the
        // adapter's pages and keeps them in step with swipes.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
