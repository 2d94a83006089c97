/*
 * Hosts a CampusNewsFragment under a fixed title. The base class inflates the layout, then
 * initViewData places the fragment in layout_container. No presenter or EventBus registration is
 * used.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.view.fragment.CampusNewsFragment;

public class CampusNewsActivity extends BaseActivity {


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_campus_live;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("校园新闻");
        CampusNewsFragment campusNewsFragment = new CampusNewsFragment();
        // Marked visible before it is attached, so fragment code keyed on the visibility hint
        // treats it as shown.
        campusNewsFragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_container,campusNewsFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }


    @Override
    public Object newPresenter() {
        return null;
    }
}
