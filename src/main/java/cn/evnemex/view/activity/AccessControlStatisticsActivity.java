/*
 * Shows today's access statistics for a teacher's class as four tabbed fragments under one
 * pull-to-refresh layout. While no fragments exist, a refresh requests the class list;
 * setClassAdapter and addFragments fill the spinner and create the fragments. Later refreshes ask
 * each fragment to load, choosing a class sends its id to every fragment and refreshes again, and
 * setRefreshFinish ends the refresh.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.presenter.AccessControlStatisticsPresenter;
import cn.evnemex.view.adapter.ClassSpinnerAdapter;
import cn.evnemex.view.adapter.ViewPagerAdapter;
import cn.evnemex.view.fragment.AccessControlStatisticsDataFragment;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁统计: 班级今天入校、离校已刷卡和未刷卡的学生
 */
public class AccessControlStatisticsActivity extends BaseActivity<AccessControlStatisticsPresenter> {

    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private ClassSpinnerAdapter classAdapter;
    /**
     * Filled only through newFragment; while empty, onRefresh requests the class list instead of
     * loading data.
     */
    private final List<AccessControlStatisticsDataFragment> fragments = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_access_control_statistics;
    }

    @Override
    public AccessControlStatisticsPresenter newPresenter() {
        return new AccessControlStatisticsPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("门禁统计");
        spinner.setGravity(Gravity.CENTER);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // getItemEntity may return null, and then the selection is ignored.
                ClassEntity entity = classAdapter.getItemEntity(position);
                if (entity != null) {
                    for (AccessControlStatisticsDataFragment fragment : fragments) {
                        fragment.setClassId(entity.getGID());
                    }
                    refreshLayout.autoRefresh();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                if (fragments.isEmpty()) {
                    persenter.getTeacherClassList();
                    return;
                }
                boolean loading = false;
                for (AccessControlStatisticsDataFragment fragment : fragments) {
                    // The non-short-circuit |= calls loadData on every fragment, and the flag is
                    // true if any returns true.
                    loading |= fragment.loadData();
                }
                if (!loading) {
                    // When no fragment returned true nothing is left to end the refresh, so it is
                    // ended here; otherwise setRefreshFinish is left to a later call.
                    setRefreshFinish();
                }
            }
        });
        refreshLayout.autoRefresh();
    }

    public void setClassAdapter(List<ClassEntity> classList) {
        if (classList.size() == 1) {
            // With a single class there is nothing to choose, so the dropdown arrow drawable is
            // removed.
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The adapter is created once; later lists only replace its data.
        if (classAdapter == null) {
            classAdapter = new ClassSpinnerAdapter(this, classList);
            spinner.setAdapter(classAdapter);
        } else {
            classAdapter.setDataList(classList);
        }
    }

    /**
     * 已入校、未入校、已离校、未离校四页, 都从第一个班级开始
     */
    public void addFragments() {
        // Stops a second call from adding another four fragments to the list and pager.
        if (!fragments.isEmpty()) {
            return;
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // As the tab titles show, eType 1 is entering and 2 is leaving, and type 1 is carded and 0
        // is not carded.
        adapter.addFragment("已入校", newFragment(1, 1));
        adapter.addFragment("未入校", newFragment(1, 0));
        adapter.addFragment("已离校", newFragment(2, 1));
        adapter.addFragment("未离校", newFragment(2, 0));
        // With four pages, a limit of 3 keeps every fragment alive, so each can load while its tab
        // is off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private AccessControlStatisticsDataFragment newFragment(int eType, int type) {
        AccessControlStatisticsDataFragment fragment = new AccessControlStatisticsDataFragment();
        Bundle bundle = new Bundle();
        // The class id is read from the presenter when the fragment is built; later changes arrive
        // through setClassId.
        bundle.putLong("class_id", persenter.getClassId());
        bundle.putInt("e_type", eType);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        return fragment;
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }
}
