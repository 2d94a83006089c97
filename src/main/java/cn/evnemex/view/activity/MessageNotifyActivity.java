/*
 * Shows notices in tabs, with one MessageNotifyFragment per notice type; each fragment learns its
 * type from the "notify_type" argument. Tabs for types 1 and 6 are always built. A type 4 tab
 * between them is added only for users whose cached LOGINTYPE is 2, and these users also get a
 * publish icon in the title bar. A click on the title bar's right side opens the publish screen
 * with a type chosen from the current page position.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.view.adapter.ViewPagerAdapter;
import cn.evnemex.view.fragment.MessageNotifyFragment;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 通知公告列表
 */

public class MessageNotifyActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_notify;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        titleBar.setTitleText("通知消息");
        //用户信息
        if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()==2){
            titleBar.setRightImageResource(R.mipmap.ic_publish);
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        }
        addMessageNotifyFragment();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions 0, 1 and 2 map to publish types 1, 4 and 6; any other position does
                // nothing.
                int index = viewPager.getCurrentItem();
                if(index == 0){
                    MessageNotifyPublishActivity.startMessageNotifyPublish(MessageNotifyActivity.this, 1,"通知公告");
                }else if(index == 1){
                    MessageNotifyPublishActivity.startMessageNotifyPublish(MessageNotifyActivity.this, 4,"校内通知");
                }else if(index == 2){
                    MessageNotifyPublishActivity.startMessageNotifyPublish(MessageNotifyActivity.this, 6,"个人通知");
                }
            }
        });
    }

    @Override
    public Object newPresenter() {
        return null;
    }


    /**
     * 添加通知公告通知fragment
     */
    private void addMessageNotifyFragment() {
        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        //通知公告消息通知
        MessageNotifyFragment fragment1 = new MessageNotifyFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("notify_type", 1);
        fragment1.setArguments(bundle1);
        mViewPagerAdapter.addFragment("通知公告", fragment1);

        //其他消息通知
        //用户信息
        if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()==2){
            MessageNotifyFragment fragment2 = new MessageNotifyFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("notify_type", 4);
            fragment2.setArguments(bundle2);
            mViewPagerAdapter.addFragment("校内通知", fragment2);
        }
        MessageNotifyFragment fragment3 = new MessageNotifyFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("notify_type", 6);
        fragment3.setArguments(bundle3);
        mViewPagerAdapter.addFragment("个人通知", fragment3);

        viewPager.setAdapter(mViewPagerAdapter);
        // Keeps every page alive off screen, two or three depending on login type, so switching
        // tabs does not rebuild the fragments.
        viewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        String intent_data_notify_type = "notify_type";
        // This extra comes from the launching intent and is separate from the fragment arguments
        // of the same name; it is 0 when absent. A value of 1 moves to position 2, which is the
        // third tab when all three tabs are built.
        int select_notify_type = getIntent().getIntExtra(intent_data_notify_type,0);
        if(select_notify_type == 1){
            viewPager.setCurrentItem(2);
        }
    }
}
