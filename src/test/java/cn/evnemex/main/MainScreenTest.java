/*
 * Runs the main screen end to end under Robolectric on a tall portrait screen, against a fresh
 * TestBackend server per test. openMain logs a user in, starts MainActivity the way the app does,
 * and builds it from the started intent. Tests then tap tabs, tiles, rows and banners found by
 * their visible text. They check the next started intent's class and URL extras, the dialogs and
 * fragments shown, and the store's behavior_records, users and user_messages tables. Server
 * replies arrive asynchronously, so lookups go through waitFor helpers and the main looper is
 * advanced in small steps. Started intents are consumed one at a time, so each tap is paired with
 * its assertion in order.
 */
package cn.evnemex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.AppStartActivity;
import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.model.event.ChatMessageEvent;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.HomeMoreFunctionActivity;
import cn.evnemex.view.activity.MainActivity;
import cn.evnemex.view.dialog.ChildBindTipDialog;
import cn.evnemex.view.widget.TitleBar;

import com.eagle.qrcode.QRCodeScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The main screen as the app opens it after the splash or a login: its five tabs with what the
 * backend replacement serves for the user's unit and identity, the home sections and their taps,
 * the QR scan result and the chat notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainScreenTest {

    private BackendServer server;
    private Application app;
    /**
     * Holds the controller of the last MainActivity built by openMain; returnToMain works on it,
     * so it may only be used after openMain.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mainOpensOnHomeWithTheSeededMenuNoticesAndAdvertisement() {
        MainActivity main = openMain(TestBackend.TEACHER);

        // Home is the selected tab when the screen opens.
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        // Once the notice tile has loaded, the home's root view is searched for the other tiles.
        View home = waitForText(main, "通知公告");
        // 16 teacher tiles: the first eleven, then the twelfth cell opens all of them
        assertNotNull(find(home.getRootView(), "作业管理"));
        assertNotNull(find(home.getRootView(), "在线作业"));
        assertNotNull(find(home.getRootView(), "全部"));
        // A tile that is not on the home grid is only reachable behind "全部".
        assertNull(find(home.getRootView(), "通讯录"));
        // unread messages newest first, the read one left out
        returnToMain();
        // The expected text is read from the store with the same filter and order as the screen
        // uses, so no seeded message text is written into the test.
        waitForText(main, newestUnreadMessage("3001"));
        // The read message is left out.
        assertNull(find(main.getWindow().getDecorView(), "本周值周安排已发布"));
        // the unit's floating advertisement and its columns
        waitForText(main, "暑期托管报名");
        waitForText(main, "校园新闻");
        waitForText(main, "家长开放日通知");
        waitForText(main, "校园直播");
    }

    @Test
    public void splashOfALoggedInUserEndsOnTheMainScreen() {
        // The splash gets these permissions up front, so the run does not depend on a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO);
        TestBackend.login(server, TestBackend.TEACHER);
        Robolectric.buildActivity(AppStartActivity.class).setup();

        // the session check passes, then the welcome countdown runs out
        TestBackend.waitFor(() -> {
            // Each round moves the clock half a second, so the countdown runs out over several
            // rounds while waitFor keeps retrying.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // peek leaves the intent in place for assertStarted to consume.
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        assertStarted(MainActivity.class.getName());
    }

    @Test
    public void eachTabShowsItsContent() {
        MainActivity main = openMain(TestBackend.TEACHER);

        main.findViewById(R.id.tab_campus).performClick();
        idle();
        assertTrue(main.findViewById(R.id.tab_campus).isSelected());
        // Selecting one tab deselects the others.
        assertFalse(main.findViewById(R.id.tab_home).isSelected());
        waitForText(main, "校园阳光");
        assertNotNull(find(main.getWindow().getDecorView(), "通知下发"));
        // The teacher's campus tab leaves out tiles meant only for parents.
        assertNull("a parent-only tile", find(main.getWindow().getDecorView(), "充值"));
        assertNull("a parent-only tile", find(main.getWindow().getDecorView(), "体质测试"));
        assertNotNull(find(main.getWindow().getDecorView(), "选课系统"));
        clickItem(find(main.getWindow().getDecorView(), "学校简介"));
        // The intro URL carries the teacher's id 3001 as id, plus orgId 1001, after the server's
        // page path.
        assertEquals(server.url() + "page/intro.html?id=3001&orgId=1001",
                ((MenuFunctionEntity) assertStarted("cn.evnemex.view.activity.CampusNewsDetailActivity")
                        .getParcelableExtra("news_info")).getTargetUrl());

        main.findViewById(R.id.tab_learn).performClick();
        idle();
        // The banner's first child is its ViewPager; the wait ends when its adapter holds two
        // pages.
        ViewPager learnBanner = (ViewPager) ((ViewGroup) visibleFragment(main).getView().findViewById(R.id.banner)).getChildAt(0);
        TestBackend.waitFor(() -> learnBanner.getAdapter() != null && learnBanner.getAdapter().getCount() == 2);
        assertNotNull(find(visibleFragment(main).getView(), "互动课堂"));
        main.findViewById(R.id.layout_brand_mall).performClick();
        assertStarted("cn.evnemex.view.activity.BrandMallActivity");

        main.findViewById(R.id.tab_manage).performClick();
        idle();
        waitForText(main, "批改作业");
        assertNotNull(find(visibleFragment(main).getView(), "审核请假"));
        // A finished to-do is not listed.
        assertNull("a finished to-do", find(visibleFragment(main).getView(), "填写教学计划"));
        clickItem(waitForText(main, "工资查询"));
        assertStarted("cn.evnemex.view.activity.SalaryQueryActivity");
        clickItem(find(visibleFragment(main).getView(), "选择班级"));
        assertStarted("cn.evnemex.view.activity.SchoolClassNameActivity");
        clickItem(find(visibleFragment(main).getView(), "报修记录"));
        // The repair-record URL adds orgId, userId and loginName in the same order as the
        // dispatcher's repair URL.
        assertEquals(server.url() + "page/repair_record.html?orgId=1001&userId=3001&loginName=wanglaoshi",
                assertStarted("cn.evnemex.view.activity.WebViewActivity").getStringExtra("url"));

        main.findViewById(R.id.tab_profile).performClick();
        idle();
        waitForText(main, "我的积分");
        assertNotNull(find(visibleFragment(main).getView(), "王老师"));
        assertNotNull(find(visibleFragment(main).getView(), "常见问题"));
        assertNull("a parent-only entry", find(visibleFragment(main).getView(), "VIP升级"));
        // The badge must show the count of unread messages, computed from the store with the same
        // filter as the home notices.
        String unread = String.valueOf(unreadMessages("3001").size());
        TestBackend.waitFor(() -> unread.equals(((TextView) main.findViewById(R.id.tv_message_dot)).getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_message_dot).getVisibility());
        clickItem(find(visibleFragment(main).getView(), "我的积分"));
        assertStarted("cn.evnemex.view.activity.UserPointsActivity");
        main.findViewById(R.id.layout_setting).performClick();
        assertStarted("cn.evnemex.view.activity.AppSettingActivity");
    }

    @Test
    public void homeTileOpensItsScreenAndRecordsTheTap() {
        MainActivity main = openMain(TestBackend.TEACHER);
        clickItem(waitForText(main, "通知公告"));

        assertStarted("cn.evnemex.view.activity.MessageNotifyActivity");
        TestBackend.waitFor(() -> !records("3001", "10020401").isEmpty());
        // Store.text turns the stored LOGINTYPE into a string before it is compared with "2".
        assertEquals("2", Store.text(records("3001", "10020401").get(0).get("LOGINTYPE")));

        // a tile the dispatcher doesn't know opens its page with the user's parameters
        clickItem(waitForText(main, "全部"));
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeMoreFunctionActivity.class.getName(), more.getComponent().getClassName());
        HomeMoreFunctionActivity moreScreen = Robolectric.buildActivity(HomeMoreFunctionActivity.class, more).setup().get();
        waitForText(moreScreen, "校园服务");
        assertNotNull(find(moreScreen.getWindow().getDecorView(), "家校互动"));
        clickItem(find(moreScreen.getWindow().getDecorView(), "门禁记录"));
        assertStarted("cn.evnemex.view.activity.AccessControlActivity");
        clickItem(find(moreScreen.getWindow().getDecorView(), "一卡通消费"));
        // The one-card tile reaches the analysis screen with the oneCardType jumpType.
        assertEquals("oneCardType", assertStarted("cn.evnemex.view.activity.ScoreRecordAnalysisActivity").getStringExtra("jumpType"));
        clickItem(waitForText(moreScreen, "校园电话"));
        Intent web = assertStarted("cn.evnemex.view.activity.WebViewActivity");
        // This tile gets the user parameters followed by loginType=2 and isShowMenu=0.
        assertEquals(server.url() + "page/phone.html?orgId=1001&userId=3001&loginName=wanglaoshi&loginType=2&isShowMenu=0",
                web.getStringExtra("url"));
        // The tap is recorded under 10029901.
        TestBackend.waitFor(() -> !records("3001", "10029901").isEmpty());
    }

    @Test
    public void unboundParentGetsTheChildBindTipAndNothingOpens() {
        // User 34002 gets the child-bind tip instead of a screen.
        MainActivity main = openMain(34002);
        clickItem(waitForText(main, "通知公告"));
        idle();

        // The tip is shown as a fragment under the tag "tip".
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tip") instanceof ChildBindTipDialog);
        assertNull(shadowOf(app).getNextStartedActivity());
        // A fixed wait gives any record request time to arrive before the test checks that none
        // was written.
        TestBackend.settle(300);
        assertTrue(records("34002", "10020401").isEmpty());
    }

    @Test
    public void parentReachesTheHomeworkTilesAndTheirCampusTiles() {
        MainActivity main = openMain(TestBackend.PARENT);
        clickItem(waitForText(main, "作业管理"));
        assertStarted("cn.evnemex.view.activity.HomeworkMangerActivity");
        clickItem(waitForText(main, "在线作业"));
        assertStarted("cn.evnemex.view.activity.HomeWorkListActivity");
        HomeMoreFunctionActivity more = openMore(main);
        assertNotNull(find(more.getWindow().getDecorView(), "门禁记录"));
        // The parent's more screen leaves out the teacher-only one-card tile.
        assertNull("a teacher-only tile", find(more.getWindow().getDecorView(), "一卡通消费"));

        main.findViewById(R.id.tab_campus).performClick();
        idle();
        clickItem(waitForText(main, "体质测试"));
        assertStarted("cn.evnemex.view.activity.PhysicalHealthActivity");
    }

    @Test
    public void paidTileSendsANonVipParentToTheUpgradeAndOpensForAVip() {
        MainActivity main = openMain(TestBackend.PARENT);
        // "生长记录" is found on the more screen, not on home.
        clickItem(waitForText(openMore(main), "生长记录"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "您还不是VIP用户，暂不能使用该功能？"));
        // The VIP prompt opens nothing until its button is pressed.
        assertNull(shadowOf(app).getNextStartedActivity());
        find(dialog.getWindow().getDecorView(), "去升级VIP").performClick();
        assertStarted("cn.evnemex.view.activity.UserUpgradeVipActivity");
        // A tile stopped at the VIP gate is not recorded.
        assertTrue(records("3002", "10020405").isEmpty());

        // the server enables the fee tile for a VIP
        server.store().first("users", u -> Store.same(u.get("ID"), 3002)).put("ISVIP", 1);
        MainActivity vipMain = openMain(TestBackend.PARENT);
        clickItem(waitForText(openMore(vipMain), "生长记录"));
        assertStarted("cn.evnemex.view.activity.ChildGrowthRecordActivity");
    }

    @Test
    public void noticeBannerAndColumnTapsOpenTheirScreens() {
        MainActivity main = openMain(TestBackend.TEACHER);

        waitForText(main, "通知公告");
        // Resuming fetches the home notices again, so the unread message text can be awaited.
        returnToMain();
        ((View) waitForText(main, newestUnreadMessage("3001")).getParent()).performClick();
        assertStarted("cn.evnemex.view.activity.MessageCenterActivity");

        View banner = main.findViewById(R.id.banner);
        // The banner's first child is the pager, and the pager's first child is the first page.
        ViewGroup pager = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent web = assertStarted("cn.evnemex.view.activity.WebViewActivity");
        // The welcome page URL carries userId then orgId.
        assertEquals(server.url() + "page/welcome.html?userId=3001&orgId=1001", web.getStringExtra("url"));

        clickItem(waitForText(main, "家长开放日通知"));
        Intent news = assertStarted("cn.evnemex.view.activity.CampusNewsDetailActivity");
        // A column item starts the news detail with news_type 0.
        assertEquals(0, news.getIntExtra("news_type", -1));
        find(main.getWindow().getDecorView(), "更多").performClick();
        assertStarted("cn.evnemex.view.activity.CampusNewsActivity");
    }

    @Test
    public void floatingAdvertisementOpensItsPageAndCloses() {
        MainActivity main = openMain(TestBackend.TEACHER);
        View title = waitForText(main, "暑期托管报名");
        // The advertisement's title sits in the view that takes the tap and holds the close
        // button.
        View advertisement = (View) title.getParent();

        advertisement.performClick();
        Intent web = assertStarted("cn.evnemex.view.activity.WebViewActivity");
        assertEquals(server.url() + "page/summer.html?userId=3001&orgId=1001", web.getStringExtra("url"));

        advertisement.findViewById(R.id.iv_close).performClick();
        // Once closed, the advertisement's title is no longer shown.
        assertNull(find(main.getWindow().getDecorView(), "暑期托管报名"));
    }

    @Test
    public void scannedAddressOpensInTheWebViewAndOtherCodesDoNothing() {
        // Camera permission is granted before opening, so the scan button can start the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openMain(TestBackend.TEACHER);
        waitForText(main, "通知公告");

        scan(main, "http://127.0.0.1/sign?id=5");
        Intent web = assertStarted("cn.evnemex.view.activity.WebViewActivity");
        // A scanned address gets orgId, userId and loginName appended after its own query.
        assertEquals("http://127.0.0.1/sign?id=5&orgId=1001&userId=3001&loginName=wanglaoshi", web.getStringExtra("url"));

        scan(main, "ABC123");
        // A code that is not an address starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unitWithoutMenusShowsTheEmptyHome() {
        MainActivity main = openMain(34001);

        // A user with no menus sees the empty placeholder and neither the tiles nor the
        // advertisement.
        waitForText(main, "暂无数据");
        assertNull(find(main.getWindow().getDecorView(), "通知公告"));
        assertNull(find(main.getWindow().getDecorView(), "暑期托管报名"));
    }

    @Test
    public void chatNotificationOpensConversationsAndBadgesTheChatTile() {
        MainActivity main = openMain(TestBackend.TEACHER);
        main.findViewById(R.id.tab_campus).performClick();
        idle();
        // The chat badge starts hidden.
        assertEquals(View.GONE, chatBadge(main).getVisibility());

        EventBus.getDefault().post(new ChatMessageEvent("event_chat_notify_message", "add"));
        // chatBadge runs the looper before reading, so the redraw after each event is done.
        assertEquals(View.VISIBLE, chatBadge(main).getVisibility());
        EventBus.getDefault().post(new ChatMessageEvent("event_chat_notify_message", "clear"));
        assertEquals(View.GONE, chatBadge(main).getVisibility());

        Intent notify = new Intent(app, MainActivity.class);
        // Building MainActivity with this notify_type extra starts the conversation list.
        notify.putExtra("notify_type", 4369);
        Robolectric.buildActivity(MainActivity.class, notify).setup();
        assertStarted("cn.evnemex.view.activity.ChatConversationListActivity");
    }

    // ------------------------------------------------------------------------------------------

    /** Logs the user in and opens the main screen the way the splash and the login do. */
    private MainActivity openMain(long userId) {
        TestBackend.login(server, userId);
        // Starts main through its own static starter, so the same intent as the splash and the
        // login is used.
        MainActivity.startMainActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the first requests are under way when this
        // returns.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /** Taps the home's "全部" cell and opens the screen of all tiles it starts. */
    private HomeMoreFunctionActivity openMore(MainActivity main) {
        clickItem(waitForText(main, "全部"));
        // The more screen is built from the intent that "全部" started, and assertStarted checks it
        // was the next start.
        return Robolectric.buildActivity(HomeMoreFunctionActivity.class, assertStarted(HomeMoreFunctionActivity.class.getName())).setup().get();
    }

    /** Back on the main screen (e.g. from the message centre) the home notices are asked again. */
    private void returnToMain() {
        controller.pause().resume();
    }

    /** Taps the scan button of the home title bar and returns what the scanner stand-in answers. */
    private void scan(MainActivity main, String code) {
        ((TitleBar) main.findViewById(R.id.title_bar)).getBackButton().performClick();
        idle();
        // Tapping the title bar's back button must start the QR scanner.
        Intent scanIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(QRCodeScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        // The scan result is set before the scanner is built, so the scanner finishes with that
        // code.
        QRCodeScanActivity.setScanResult(code);
        Activity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, scanIntent).setup().get();
        // The scanner's result code and intent are delivered to main as the answer to its request,
        // as the platform would do.
        shadowOf(main).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    /** The badge of the campus chat tile, once the tile is redrawn. */
    private static View chatBadge(MainActivity main) {
        // The looper runs 600 ms ahead so the tile list is redrawn before the badge is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The badge is found under the parent of the "通讯" text, that is, within the chat tile.
        return ((View) waitForText(main, "通讯").getParent()).findViewById(R.id.tv_msg);
    }

    private Intent assertStarted(String className) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + className, intent);
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    private List<Map<String, Object>> records(String userId, String menuCode) {
        // Matches records by both user and menu code; Store.same compares the stored values with
        // the given strings.
        return server.store().find("behavior_records", r -> Store.same(r.get("USERID"), userId)
                && Store.same(r.get("MENUCODE"), menuCode));
    }

    /** The user's unread messages of unit 1001, newest first. */
    private List<Map<String, Object>> unreadMessages(String userId) {
        // Any ISREAD value other than 1 counts as unread, and only unit 1001 is read.
        List<Map<String, Object>> messages = server.store().find("user_messages", m -> Store.same(m.get("USERID"), userId)
                && Store.same(m.get("UNITID"), 1001) && !Store.same(m.get("ISREAD"), 1));
        // CREATE_TIME is compared as text and the order reversed, so the newest message comes
        // first.
        messages.sort(Comparator.comparing((Map<String, Object> m) -> Store.text(m.get("CREATE_TIME"))).reversed());
        return messages;
    }

    private String newestUnreadMessage(String userId) {
        // get(0) needs at least one unread message for the user in the seeded data.
        return Store.text(unreadMessages(userId).get(0).get("MSG_VAL"));
    }

    private static Fragment visibleFragment(MainActivity main) {
        // Returns the first visible fragment in the manager's list, or null if none is visible;
        // the tab switch hides the others.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** A tile's or row's text sits in the item view that takes the tap. */
    private static void clickItem(View text) {
        View item = text;
        // Climbs from the text to the first ancestor with a click listener; the text or one of its
        // ancestors must have one.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static TextView waitForText(Activity activity, String text) {
        return TestBackend.waitForText(activity.getWindow().getDecorView(), text);
    }

    /** Runs the main looper a little ahead, so that replies, layouts and frames are done. */
    private static void idle() {
        // A 50 ms step is enough for queued replies and layout passes to run without reaching
        // longer timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The shown TextView with exactly this text. */
    private static TextView find(View view, String text) {
        return TestBackend.find(view, text);
    }
}
