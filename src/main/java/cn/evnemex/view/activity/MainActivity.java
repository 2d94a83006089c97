/*
 * Hosts the five bottom tabs and swaps their fragments inside layout_main_content, keeping every
 * fragment once created and only hiding or showing it. selectTab is the single entry point:
 * initViewData opens tab 0, and clickMenuItem maps each tab view to its index. Tags of the form
 * "main_tab_" plus the index let fragments that the FragmentManager restored after recreation be
 * found again instead of duplicated. Chat-notification intents are handled on creation and on
 * onNewIntent, and a QR scan result that is an http(s) link opens in WebViewActivity with the
 * cached user's ids added to the query.
 */
package cn.evnemex.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.BaseEvent;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.view.fragment.MainCampusFragment;
import cn.evnemex.view.fragment.MainHomeFragment;
import cn.evnemex.view.fragment.MainLearnFragment;
import cn.evnemex.view.fragment.MainManageFragment;
import cn.evnemex.view.fragment.MainMeFragment;
import cn.evnemex.view.widget.MainTabView;

import com.blankj.utilcode.util.ActivityUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页面: 底部五个标签(首页、校园、学习、管理、我的)切换对应的Fragment
 */
public class MainActivity extends BaseActivity {

    /**
     * 聊天消息通知打开主页面时带的类型
     */
    private static final int NOTIFY_TYPE_CHAT = 4369;

    /**
     * 二维码扫描的请求码(QRCodeScanActivity)
     */
    private static final int REQUEST_QRCODE_SCAN = 39321;

    @BindView(R.id.tab_home)
    MainTabView tabHome;
    @BindView(R.id.tab_campus)
    MainTabView tabCampus;
    @BindView(R.id.tab_learn)
    MainTabView tabLearn;
    @BindView(R.id.tab_manage)
    MainTabView tabManage;
    @BindView(R.id.tab_profile)
    MainTabView tabMe;

    /**
     * One slot per tab, indexed 0 to 4 in the same order as clickMenuItem and the tabs array in
     * selectTab; a null slot means that tab's fragment has not been created or found yet.
     */
    private Fragment[] fragments = new Fragment[5];

    /**
     * -1 means no tab has been shown in this instance yet, which makes the next selectTab look up
     * restored fragments by tag.
     */
    private int currentIndex = -1;

    /**
     * 进入主页面，清除之前的页面(启动页、登录、身份选择)
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, and
        // NEW_TASK also lets a non-Activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        selectTab(0);
        // The notification check runs after the first tab is selected, so the conversation list
        // opens on top of an already populated main screen.
        handleNotifyIntent(intent);
    }

    /**
     * 回到主页面时通知首页刷新消息(首页跳过第一次，即页面创建时的这一次)
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new UserEvent(BaseEvent.EVENT_HOT_REFRESH, ""));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An existing instance receives later intents here rather than in initViewData, so the
        // chat-notification check must run again.
        handleNotifyIntent(intent);
    }

    /**
     * 从聊天通知进入时打开会话列表
     */
    private void handleNotifyIntent(Intent intent) {
        // A missing "notify_type" extra reads as 0, so ordinary launches never open the
        // conversation list.
        if (intent != null && intent.getIntExtra("notify_type", 0) == NOTIFY_TYPE_CHAT) {
            ActivityUtils.startActivity(ChatConversationListActivity.class);
        }
    }

    @OnClick({R.id.tab_home, R.id.tab_campus, R.id.tab_learn, R.id.tab_manage, R.id.tab_profile})
    public void clickMenuItem(View view) {
        // Each case passes the index of its slot in fragments; a new tab needs matching changes
        // here, in newTabFragment, in the tabs array and in the array size.
        switch (view.getId()) {
            case R.id.tab_home:
                selectTab(0);
                break;
            case R.id.tab_campus:
                selectTab(1);
                break;
            case R.id.tab_learn:
                selectTab(2);
                break;
            case R.id.tab_manage:
                selectTab(3);
                break;
            case R.id.tab_profile:
                selectTab(4);
                break;
        }
    }

    /**
     * 显示第index个标签页，Fragment在第一次显示时创建，之后只隐藏/显示
     */
    private void selectTab(int index) {
        // Reselecting the visible tab does nothing, so no empty transaction is committed and the
        // tab states are not reset.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0 && fragments[currentIndex] != null) {
            transaction.hide(fragments[currentIndex]);
        }
        // Only on the first call, for example after the activity is recreated with fragments
        // tagged main_tab_0 and main_tab_3 already attached, selectTab(0) finds both, hides
        // fragment 3 and shows fragment 0 instead of adding a second copy.
        if (currentIndex < 0) {
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
                if (fragments[i] != null && i != index) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        // Example: going from tab 0 to tab 2 for the first time hides fragments[0], then finds
        // fragments[2] null, so it creates MainLearnFragment and adds it with tag "main_tab_2";
        // the next visit to tab 2 only shows it.
        if (fragments[index] == null) {
            fragments[index] = newTabFragment(index);
            transaction.add(R.id.layout_main_content, fragments[index], "main_tab_" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss does not throw if this runs after the state has been saved, but
        // such a tab change may then be missing from the restored state.
        transaction.commitAllowingStateLoss();
        currentIndex = index;

        // Only the chosen tab is marked selected, and this happens after the commit, so the
        // highlight always follows currentIndex.
        MainTabView[] tabs = {tabHome, tabCampus, tabLearn, tabManage, tabMe};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    private Fragment newTabFragment(int index) {
        // Any index other than 1 to 4, including 0, yields the home fragment.
        switch (index) {
            case 1:
                return new MainCampusFragment();
            case 2:
                return new MainLearnFragment();
            case 3:
                return new MainManageFragment();
            case 4:
                return new MainMeFragment();
            default:
                return new MainHomeFragment();
        }
    }

    /**
     * 首页扫描二维码的结果: 网址带上用户信息在网页中打开
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_QRCODE_SCAN && data != null) {
            String result = data.getStringExtra("scan_result");
            if (!TextUtils.isEmpty(result) && (result.startsWith("http://") || result.startsWith("https://"))) {
                UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                String url;
                if (result.contains("?")) {
                    if (result.endsWith("?")) {
                        url = result + "orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&loginName=" + userInfoEntity.getLOGINNAME();
                    } else {
                        url = result + "&orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&loginName=" + userInfoEntity.getLOGINNAME();
                    }
                } else {
                    url = result + "?orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&loginName=" + userInfoEntity.getLOGINNAME();
                }
                WebViewActivity.startWebViewActivity(this, "", url);
            }
        }
    }
}
