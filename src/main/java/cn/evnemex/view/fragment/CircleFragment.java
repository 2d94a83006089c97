/*
 * Builds a two-tab pager of CircleAllOrCardFragment pages and wires the buttons that open the
 * create, publish and recommend screens. It also reacts to UserEvent broadcasts. One event shows a
 * full-cover overlay (tv_bg), and tapping that overlay hides it and broadcasts a close-keyboard
 * event. Other events ask the presenter (persenter) to reload the top list or the check-dialog
 * data. The public setters setTopData and setCheckDialogData pass that data back into the
 * presenter, which renders the top cards into llCallCard or decides whether to show the check
 * dialog.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.GroupCheckBean;
import cn.evnemex.model.MineCallCardEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.CircleAllFragmentPresenter;
import cn.evnemex.presenter.CircleFragmentPresenter;
import cn.evnemex.view.activity.CallCardSelectSubjectActivity;
import cn.evnemex.view.activity.NewClassCirclePublishActivity;
import cn.evnemex.view.activity.SelectThemeActivity;
import cn.evnemex.view.adapter.ViewPagerAdapter;

import com.antiless.support.widget.TabLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleFragment extends BaseFragment<CircleFragmentPresenter> {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_call_card)
    LinearLayout llCallCard;
    @BindView(R.id.ll_new_card)
    LinearLayout llNewCard;
    @BindView(R.id.ll_new_circle_callcard)
    LinearLayout ll_new_circle_callcard;
    @BindView(R.id.ll_new_circle)//新建圈子
    LinearLayout llNewCircle;
    @BindView(R.id.ll_new_recommend)
    LinearLayout llNewRecommend;
    @BindView(R.id.tv_bg)
    TextView tv_bg;
    boolean isFirst = true;
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        // With login type 3 the new-card entry is hidden and the callcard entry is shown instead.
        // Any other value leaves both entries as the layout declares them.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            llNewCard.setVisibility(View.GONE);
            ll_new_circle_callcard.setVisibility(View.VISIBLE);
        }
        initFragment();
        initOnclick();
    }

    private void initOnclick() {
        // The overlay hides itself on tap, after first posting the close-keyboard event so
        // listeners can dismiss the keyboard. It is made visible again only by the event_show_top
        // action.
        tv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new UserEvent("event_close_keyborad", "closekeyborad"));
                tv_bg.setVisibility(View.GONE);
            }
        });
    }

    public void setTopData(List<MineCallCardEntity.LISTBean> listBeans) {
        // Rendering is delegated to the presenter, which receives the container view together with
        // the list to fill.
        persenter.getTopData(llCallCard, listBeans);
    }

    public void setCheckDialogData(GroupCheckBean.DATABean bean) {
        int days = bean.getDAYS();
        // The dialog shows only when CLOCKED is 0 and DAYS is positive. For example, CLOCKED 0
        // with DAYS 3 calls CheckDialog("3"), while DAYS 0 or CLOCKED 1 does nothing. The day
        // count is passed on as a string.
        if (bean.getCLOCKED() == 0&&days>0) {
            persenter.CheckDialog(days+"");
        }
    }

    /**
     * Runs on the main thread because some branches change view visibility. The data payload is
     * cast to String, so a non-String payload on the first two actions throws ClassCastException.
     * Actions that match no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        if ("event_check_dialog".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data.....:" + data);
            if ("check".equals(data)) {
                persenter.getCheckDialogData();
            }
        } else if ("event_top_refresh".equals(event.getAction())){
            String data = (String) event.getData();
            KLog.i("data.....:" + data);
            if ("fresh".equals(data)) {
                persenter.getTopDataList();
            }
        }else if ("event_show_top".equals(event.getAction())){
            tv_bg.setVisibility(View.VISIBLE);
        }else if ("event_close_bg".equals(event.getAction())){
            tv_bg.setVisibility(View.GONE);
        }
    }


    @Override
    public CircleFragmentPresenter newPresenter() {
        return new CircleFragmentPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        // Returns true so BaseFragment binds this fragment to EventBus, which
        // onReceivedRefreshEvent depends on.
        return true;
    }


    private void initFragment() {

        // The child fragment manager keeps the pager pages nested under this fragment's lifecycle.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        BaseFragment<CircleAllFragmentPresenter> fragment1 = new CircleAllOrCardFragment();
        Bundle bundle1 = new Bundle();
        // The two pages are the same fragment class, told apart only by function_type: 0 for the
        // "打卡" tab and 1 for the "圈子" tab.
        bundle1.putInt("function_type", 0);
        fragment1.setArguments(bundle1);
        adapter.addFragment("打卡", fragment1);

        BaseFragment<CircleAllFragmentPresenter> fragment2 = new CircleAllOrCardFragment();
        Bundle hintBundle2 = new Bundle();
        hintBundle2.putInt("function_type", 1);
        fragment2.setArguments(hintBundle2);
        adapter.addFragment("圈子", fragment2);

        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count (2), so both pages stay alive while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Must follow setAdapter so the tabs take their titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_circle;
    }

    @OnClick({R.id.ll_new_circle, R.id.ll_new_card, R.id.ll_new_recommend, R.id.ll_new_circle_callcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_new_circle://新建圈子
                // Only the third argument, the circle type label, carries a value; every other
                // argument is an empty string.
                NewClassCirclePublishActivity.startNewClassCirclePublishActivity(getActivity(),"","普通圈子","","","","","","","","");
                break;
            case R.id.ll_new_card://新建打卡
                ActivityUtils.startActivity(SelectThemeActivity.class);
                break;
            case R.id.ll_new_circle_callcard:
                CallCardSelectSubjectActivity.startCallCardSelectSubjectActivity(getActivity());
                break;
            case R.id.ll_new_recommend://推荐

                // The recommend entry navigates nowhere itself; it only broadcasts
                // event_change_viewpage for a listener elsewhere to switch pages.
                EventBus.getDefault().post(new UserEvent("event_change_viewpage", "ok"));
                break;
        }
    }
}
