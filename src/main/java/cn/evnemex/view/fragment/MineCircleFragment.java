/*
 * Builds the user's circle page: a header of counts, name and avatar, several entry links, and a
 * tab pager of CircleAllOrCardFragment pages. initViewData builds the pager first, choosing its
 * tabs from the cached user's login type, and then calls persenter.getData. setTopData fills the
 * header from a CircleUserInfoBean.DATABean. Clicks are routed by view id to other activities. The
 * class declares no EventBus subscriber.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.CircleUserInfoBean;
import cn.evnemex.presenter.CircleAllFragmentPresenter;
import cn.evnemex.presenter.MineCircleFragmentPresenter;
import cn.evnemex.view.activity.CircleMessageListActivity;
import cn.evnemex.view.activity.IntegralScoreActivity;
import cn.evnemex.view.activity.JoinCircleCallActivity;
import cn.evnemex.view.activity.LookedOrMyFansActivity;
import cn.evnemex.view.activity.MyConcernActivity;
import cn.evnemex.view.adapter.ViewPagerAdapter;

import com.antiless.support.widget.TabLayout;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineCircleFragment extends BaseFragment<MineCircleFragmentPresenter> {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.layout_appbar)
    AppBarLayout layoutAppbar;

    @BindView(R.id.layout_toolbar)
    CollapsingToolbarLayout layoutToolbar;

    @BindView(R.id.iv_head_img)
    CircleImageView ivHeadImg;

    @BindView(R.id.tv_circle_num)
    TextView tvCircleNum;
    @BindView(R.id.tv_circle_corcern)
    TextView tvCircleCorcern;
    @BindView(R.id.tv_circle_fans)
    TextView tvCircleFans;
    @BindView(R.id.tv_cooking)
    TextView tvCooking;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_nice)
    TextView tvNice;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;

    @BindView(R.id.ll_my_concern)
    LinearLayout llConcern;

    @BindView(R.id.ll_message)
    LinearLayout llMessage;

    @BindView(R.id.iv_qcode)
    ImageView ivQcode;

    @BindView(R.id.ll_my_fans)
    LinearLayout llMyFans;

    @BindView(R.id.ll_looked)
    LinearLayout llLooked;

    /**
     * fl_container, rl_rank, tv_one, tv_two, tv_record and ll_table are shown or hidden by
     * initFragment according to login type.
     */
    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    @BindView(R.id.rl_rank)
    RelativeLayout rl_rank;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_record)
    TextView tv_record;

    @BindView(R.id.ll_table)
    LinearLayout ll_table;



    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The pager and tabs are in place before the data request is made.
        initFragment();
        persenter.getData();
    }

    public void setTopData(CircleUserInfoBean.DATABean bean){
        // Each total is turned into text by string concatenation before setText, while the user
        // name is passed as it is.
        tvCircleNum.setText("" + bean.getCIRCLETOTAL());
        tvCircleCorcern.setText(""+bean.getFOLLOWTOTAL());
        tvCircleFans.setText(""+bean.getFANSTOTAL());
        tvCooking.setText(""+bean.getVIEWTOTAL());
        tvMessage.setText("" + bean.getMESSAGETOTAL());
        tvNice.setText(bean.getUSERNAME());
        // Loads the avatar from the bean's image path into ivHeadImg, passing head_default_solid
        // as the default image.
        GlideImageLoader.loadImage(Glide.with(getActivity()),
                bean.getIMGPATH(), R.mipmap.head_default_solid, ivHeadImg);
    }

    /**
     * The switch matches on view.getId(), so a bound view with no matching case does nothing.
     */
    @OnClick({2131296728, 2131297653, 2131297199, 2131296773,
            2131296985, 2131296981, 2131296984, 2131296982})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qcode:
                // The QR image opens JoinCircleCallActivity in "myqcode" mode, with the other six
                // arguments empty.
                JoinCircleCallActivity.startJoinCircleCallActivity(getActivity(), "myqcode",
                        "", "", "", "", "", "");
                break;
            case R.id.ll_looked:
                // 谁看过我
                LookedOrMyFansActivity.startLookedOrMyFansActivity(getActivity(), "2");
                break;
            case R.id.ll_message:
                // 圈子消息
                CircleMessageListActivity.startCircleMessageListActivity(getActivity());
                break;
            case R.id.ll_my_concern:
                // 我的关注
                MyConcernActivity.startMyConcernActivity(getActivity(), "mineconcern");
                break;
            case R.id.ll_my_fans:
                // 我的粉丝
                LookedOrMyFansActivity.startLookedOrMyFansActivity(getActivity(), "1");
                break;
            case R.id.rl_rank:
                // Opens the score activity with an empty argument.
                IntegralScoreActivity.startIntegralScoreActivity(getActivity(),"");
                break;
        }
    }

    private void initFragment() {
        // Login type 2 gets three tabs with function_type 2, 3 and 18 and shows tv_two; any other
        // type gets two tabs, 2 and 18, and shows tv_one.
        if(AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2){
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

            // Each page is a new CircleAllOrCardFragment, and its "function_type" argument sets
            // what that page lists.
            BaseFragment<CircleAllFragmentPresenter> fragmentAll = new CircleAllOrCardFragment();
            Bundle bundleAll = new Bundle();
            bundleAll.putInt("function_type", 2);
            fragmentAll.setArguments(bundleAll);
            adapter.addFragment("圈子", fragmentAll);

            tv_one.setVisibility(View.GONE);
            tv_two.setVisibility(View.VISIBLE);

            BaseFragment<CircleAllFragmentPresenter> fragmentTimer = new CircleAllOrCardFragment();
            Bundle bundleTimer = new Bundle();
            bundleTimer.putInt("function_type", 3);
            fragmentTimer.setArguments(bundleTimer);
            adapter.addFragment("打卡",fragmentTimer);

            BaseFragment<CircleAllFragmentPresenter> fragmentrcord = new CircleAllOrCardFragment();
            Bundle bundlerecord = new Bundle();
            bundlerecord.putInt("function_type", 18);
            fragmentrcord.setArguments(bundlerecord);
            adapter.addFragment("打卡记录", fragmentrcord);

            // The adapter is set before setupWithViewPager so that TabLayout can build its tabs
            // from it.
            viewPager.setAdapter(adapter);
            // The offscreen limit equals the page count (3 here), so all pages stay alive while
            // swiping between tabs.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            layoutTab.setupWithViewPager(viewPager);

            // The branch ends with the pager and the tab row shown, and the container and
            // tv_record hidden.
            fl_container.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tv_record.setVisibility(View.GONE);
            ll_table.setVisibility(View.VISIBLE);
        } else {
            // These first settings are partly reversed at the end of this branch: fl_container and
            // tv_record end hidden and viewPager and ll_table end shown, as in the other branch,
            // so only tv_one and tv_two differ.
            fl_container.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            tv_one.setVisibility(View.VISIBLE);
            tv_two.setVisibility(View.GONE);
            tv_record.setVisibility(View.VISIBLE);
            ll_table.setVisibility(View.GONE);
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

            BaseFragment<CircleAllFragmentPresenter> fragmentAll = new CircleAllOrCardFragment();
            Bundle bundleAll = new Bundle();
            bundleAll.putInt("function_type", 2);
            fragmentAll.setArguments(bundleAll);
            adapter.addFragment("圈子", fragmentAll);

            BaseFragment<CircleAllFragmentPresenter> fragmentrcord = new CircleAllOrCardFragment();
            Bundle bundlerecord = new Bundle();
            bundlerecord.putInt("function_type", 18);
            fragmentrcord.setArguments(bundlerecord);
            adapter.addFragment("打卡记录", fragmentrcord);

            viewPager.setAdapter(adapter);
            // With two pages here, the limit is 2, so both stay alive.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            layoutTab.setupWithViewPager(viewPager);
            fl_container.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tv_record.setVisibility(View.GONE);
            ll_table.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public MineCircleFragmentPresenter newPresenter() {
        return new MineCircleFragmentPresenter();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mine_circle;
    }


    @Override
    public boolean isBindEventBus() {
        // Returns false, unlike MessageNotifyFragment, and no @Subscribe method is declared here.
        return false;
    }

}
