/*
 * Builds a three-tab pager of followed groups, teachers and parents. Each page gets a
 * function_type (0, 1 or 2) and a fragmentType. The fragmentType is "myconcern" when this
 * fragment's own "type" argument says so, and "newcircle" otherwise. The "myconcern" case also
 * hides the divider line. No EventBus binding is requested.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.presenter.ConcernFragmentPresenter;
import cn.evnemex.presenter.GroupCorcernFragmentPresenter;
import cn.evnemex.presenter.TeacherCorcernFragmentPresenter;
import cn.evnemex.view.adapter.ViewPagerAdapter;

import com.antiless.support.widget.TabLayout;

/**
 * 我的关注
 */

public class ConcernFragment extends BaseFragment<ConcernFragmentPresenter> {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;
    @BindView(R.id.v_line)
    View v_line;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        // getArguments() must be non-null here. A missing or other "type" value falls into the
        // "newcircle" branch, and both branches clear the padding to zero.
        if ("myconcern".equals(getArguments().getString("type"))) {
            v_line.setVisibility(View.GONE);
            rlRoot.setPadding(0, 0, 0, 0);
            initFragment("myconcern");
        } else {
            v_line.setVisibility(View.VISIBLE);
            rlRoot.setPadding(0, 0, 0, 0);
            initFragment("newcircle");
        }
    }

    private void initFragment(String type) {


        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        BaseFragment<GroupCorcernFragmentPresenter> fragment1 = new GroupCorcernFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("function_type", 0);
        bundle2.putString("fragmentType", type);
        fragment1.setArguments(bundle2);
        adapter.addFragment("群组", fragment1);

        // The teacher and parent tabs share one fragment class and differ only by function_type, 1
        // or 2.
        BaseFragment<TeacherCorcernFragmentPresenter> fragment2 = new TeacherOrParentsCorcernFragment();
        Bundle hintBundle2 = new Bundle();
        hintBundle2.putInt("function_type", 1);
        hintBundle2.putString("fragmentType", type);
        fragment2.setArguments(hintBundle2);
        adapter.addFragment("老师", fragment2);

        BaseFragment<TeacherCorcernFragmentPresenter> fragment3 = new TeacherOrParentsCorcernFragment();
        Bundle hintBundle3 = new Bundle();
        hintBundle3.putInt("function_type", 2);
        hintBundle3.putString("fragmentType", type);
        fragment3.setArguments(hintBundle3);
        adapter.addFragment("家长", fragment3);

        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count (3), so all three tabs stay loaded.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public ConcernFragmentPresenter newPresenter() {
        return new ConcernFragmentPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_concern_circle;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
