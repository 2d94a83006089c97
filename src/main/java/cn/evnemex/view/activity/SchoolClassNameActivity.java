/*
 * Shows two SchoolClassNameFragment instances, one built with type 0 and one with type 1, in two
 * containers. A two-tab TabLayout switches which container is visible. Setup asks the presenter
 * for class data. setSchoolClassNameInfo passes the same data object to both fragments, and
 * clearSelectedList goes only to the type-1 fragment. Fragments are looked up by container id
 * first, so any the fragment manager already holds are reused.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.SchoolClassNameEntity;
import cn.evnemex.presenter.SchoolClassNamePresenter;
import cn.evnemex.view.fragment.SchoolClassNameFragment;

/**
 * 选择班级: "已选班级"列出已关联的班级, "未选班级"中勾选班级后提交关联
 */
public class SchoolClassNameActivity extends BaseActivity<SchoolClassNamePresenter> {

    /**
     * Fragment in the first-tab container, created with type 0.
     */
    private SchoolClassNameFragment selectedFragment;
    /**
     * Fragment in the second-tab container, created with type 1.
     */
    private SchoolClassNameFragment unselectedFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_school_class_name;
    }

    @Override
    public SchoolClassNamePresenter newPresenter() {
        return new SchoolClassNamePresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Public accessor for the inherited persenter field.
     */
    public SchoolClassNamePresenter getPresenter() {
        return persenter;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("选择班级");
        // After recreation the fragment manager may already hold both fragments, so look them up
        // before building new ones.
        selectedFragment = (SchoolClassNameFragment) getSupportFragmentManager().findFragmentById(R.id.layout_selected_class);
        unselectedFragment = (SchoolClassNameFragment) getSupportFragmentManager().findFragmentById(R.id.layout_unselected_class);
        // Both are built and added together. commitNow attaches them synchronously, so both fields
        // are usable before the data request below.
        if (selectedFragment == null || unselectedFragment == null) {
            selectedFragment = newFragment(0);
            unselectedFragment = newFragment(1);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_selected_class, selectedFragment)
                    .add(R.id.layout_unselected_class, unselectedFragment)
                    .commitNow();
        }
        // The tabs are added before the listener. The automatic selection of the first tab
        // therefore does not fire it, and the starting visibility of the containers is whatever
        // the layout sets.
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("已选班级"));
        tabLayout.addTab(tabLayout.newTab().setText("未选班级"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 ("已选班级") shows the selected container. The other container uses GONE,
                // so only one list takes space.
                boolean selected = tab.getPosition() == 0;
                findViewById(R.id.layout_selected_class).setVisibility(selected ? View.VISIBLE : View.GONE);
                findViewById(R.id.layout_unselected_class).setVisibility(selected ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The request is sent only after both fragment fields are set, because its result is
        // handed to both of them.
        persenter.getSchoolClassNameInfo();
    }

    /**
     * The fragment reads its type from the "type" argument: 0 for the selected list and 1 for the
     * unselected list.
     */
    private SchoolClassNameFragment newFragment(int type) {
        SchoolClassNameFragment fragment = new SchoolClassNameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both fragments receive the identical object. Nothing here splits it by type.
     */
    public void setSchoolClassNameInfo(SchoolClassNameEntity.DATAEntity data) {
        selectedFragment.setSchoolClassNameInfo(data);
        unselectedFragment.setSchoolClassNameInfo(data);
    }

    /**
     * Forwarded only to the type-1 fragment under the "未选班级" tab.
     */
    public void clearSelectedList() {
        unselectedFragment.clearSelectedList();
    }
}
