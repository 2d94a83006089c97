/*
 * Requests the user's learning analysis from the presenter as soon as the screen opens. When given
 * a URL through loadWebViewFragment, it shows that page in an embedded web fragment inside the
 * container layout.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.UserLearnAbilityAnalysisPresenter;
import cn.evnemex.view.fragment.AgentWebViewFragment;

/**
 * 学习分析: 取得用户的各项使用次数后, 在网页中显示分析图
 */
public class UserLearnAbilityAnalysisActivity extends BaseActivity<UserLearnAbilityAnalysisPresenter> {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_learn_ability_analysis;
    }

    @Override
    public UserLearnAbilityAnalysisPresenter newPresenter() {
        return new UserLearnAbilityAnalysisPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("学习分析");
        persenter.getUserLearnAbilityAnalysisInfo();
    }

    public void loadWebViewFragment(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        AgentWebViewFragment webViewFragment = new AgentWebViewFragment();
        webViewFragment.setArguments(bundle);
        // replace swaps out any earlier web fragment in the container, so a repeat call shows only
        // the newest URL. commitAllowingStateLoss lets the commit go through even after the
        // activity state has been saved, at the cost of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_web_container, webViewFragment).commitAllowingStateLoss();
    }
}
