/*
 * Robolectric tests for the message screens against a backend started for each test. Each test
 * logs a user in, opens screens through open or openList, taps views, and then checks either the
 * next Intent recorded on the application shadow or rows in the backend store. The screens list
 * gathers every controller so tearDown can destroy them before the server stops. The helpers row
 * and item climb the view tree to a list row or a clickable ancestor. started and clickRow each
 * take the next recorded start, so intents are consumed in the order the screens were launched.
 */
package cn.evnemex.message;

import static cn.evnemex.message.ChatTest.find;
import static cn.evnemex.message.ChatTest.idle;
import static cn.evnemex.message.ChatTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.AttachFileListActivity;
import cn.evnemex.view.activity.CircleMessageListActivity;
import cn.evnemex.view.activity.HomeworkMangerActivity;
import cn.evnemex.view.activity.MessageCenterActivity;
import cn.evnemex.view.activity.MessageListActivity;
import cn.evnemex.view.activity.MessageListDetailActivity;
import cn.evnemex.view.activity.MessageNotifyDetailActivity;
import cn.evnemex.view.activity.MessageSetActivity;
import cn.evnemex.view.activity.MyClassCircleDetailActivity;
import cn.evnemex.view.widget.RefreshRecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages (F1–F4): the message centre's categories, a category's list with its rows routed by
 * show type, the long text, and the message settings stored on the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MessageTest {

    /**
     * Every controller built by open, kept so tearDown can destroy each screen a test left open,
     * including ones opened after a login switch.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A server is started in every setUp and stopped in tearDown, so no test depends on a
        // server left running by another.
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Screens are destroyed before the server stops, in the order they were opened.
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        server.stop();
    }

    @Test
    public void centreShowsTheTopCategoryAndTheOthersAndOpensTheirLists() {
        TestBackend.login(server, TestBackend.TEACHER);
        // A null intent opens the centre with no extras.
        MessageCenterActivity centre = open(MessageCenterActivity.class, null);

        // The top category's newest text appearing means the categories have loaded; the top block
        // is checked only after that.
        waitForText(centre, "本周五下午举行春季运动会，请各班做好准备。");
        View top = centre.findViewById(R.id.rl_content);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals("系统消息", ((TextView) top.findViewById(R.id.my_title)).getText().toString());
        assertEquals(View.VISIBLE, top.findViewById(R.id.tv_count).getVisibility());

        // find returns the view showing the label, and item climbs from it to the nearest view
        // with a click listener (the label itself if it has one).
        item(find(centre.getWindow().getDecorView(), "通知公告")).performClick();
        // The centre passes the category id as a string extra: "5002" for the notice category.
        Intent intent = started(MessageListActivity.class);
        assertEquals("通知公告", intent.getStringExtra("title"));
        assertEquals("5002", intent.getStringExtra("messid"));

        // The root of the top category opens the system-message list, whose id is "5001".
        centre.findViewById(R.id.ll_root).performClick();
        assertEquals("5001", started(MessageListActivity.class).getStringExtra("messid"));
    }

    @Test
    public void readingACategoryClearsItsUnreadCount() {
        TestBackend.login(server, TestBackend.TEACHER);
        openList("系统消息", "5001");
        // Store ids here can be doubles (see message()), so comparisons go through Store.same
        // rather than equals. The query finds user 3001's unread rows whose MSGID is 5001 or
        // missing, and an empty result means opening the list marked all of them read.
        assertTrue(server.store().find("user_messages", m -> Store.same(m.get("USERID"), 3001)
                && !Store.same(m.get("ISREAD"), 1) && (m.get("MSGID") == null || Store.same(m.get("MSGID"), 5001))).isEmpty());

        // A new centre is opened because the first one's counts were loaded before the list was
        // read.
        MessageCenterActivity centre = open(MessageCenterActivity.class, null);
        waitForText(centre, "通知公告");
        assertEquals(View.GONE, centre.findViewById(R.id.rl_content).findViewById(R.id.tv_count).getVisibility());
    }

    @Test
    public void longTextRowOpensTheWholeTextAndShortRowsHaveNoDetail() {
        TestBackend.login(server, TestBackend.TEACHER);
        // The expected long text comes from seed record 8103, so the test follows whatever text is
        // seeded.
        Map<String, Object> record = server.store().first("user_messages", m -> Store.same(m.get("ID"), 8103));
        String text = (String) record.get("MSG_VAL");
        MessageListActivity list = openList("系统消息", "5001");

        // rl_item is the tappable detail area of the row, and it is shown for this long text.
        View row = row(waitForText(list, text));
        View detail = row.findViewById(R.id.rl_item);
        assertEquals(View.VISIBLE, detail.getVisibility());
        detail.performClick();
        Intent intent = started(MessageListDetailActivity.class);
        // The list's own intent is passed to open so the detail screen gets the same extras it
        // would get from the list.
        MessageListDetailActivity screen = open(MessageListDetailActivity.class, intent);
        assertEquals(text, ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());

        // A short message with show type "3" and an empty time; message() fills in its default
        // create time.
        server.store().insert("user_messages", "ID", message(3001, 5001, "短消息", "3", ""));
        // The list is reopened because the first one loaded before the insert.
        list = openList("系统消息", "5001");
        assertEquals(View.GONE, row(waitForText(list, "短消息")).findViewById(R.id.rl_item).getVisibility());
    }

    @Test
    public void rowsRouteByTheirShowType() {
        TestBackend.login(server, TestBackend.TEACHER);
        // Each clickRow opens a fresh list for the category and taps the row with this text. A
        // homework row opens the homework manager.
        Intent homework = clickRow(openList("作业消息", "5003"), "一年级(1)班有3位同学提交了作业，请及时批改。");
        assertEquals(HomeworkMangerActivity.class.getName(), homework.getComponent().getClassName());

        Intent notice = clickRow(openList("通知公告", "5002"), "本周五下午举行春季运动会，请各班做好准备。");
        assertEquals(MessageNotifyDetailActivity.class.getName(), notice.getComponent().getClassName());
        // The notice row passes the notice tile id and the notice id, both as strings.
        assertEquals("10020401", notice.getStringExtra("menuid"));
        assertEquals("9003", notice.getStringExtra("msgId"));
        Intent post = clickRow(openList("班级圈消息", "5004"), "李家长评论了您的班级圈：谢谢老师！");
        assertEquals(MyClassCircleDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("6002", post.getStringExtra("actionId"));

        // Switching to the parent shows that the same class-circle category routes an invitation
        // row to the circle list instead of a post detail.
        TestBackend.login(server, TestBackend.PARENT);
        Intent circle = clickRow(openList("班级圈消息", "5004"), "王老师邀请您加入一年级(1)班的班级圈。");
        assertEquals(CircleMessageListActivity.class.getName(), circle.getComponent().getClassName());
        // a home-school row opens the attachments of the notice it points at
        MessageListActivity list = openList("通知公告", "5002");
        // This row is tapped directly instead of through clickRow because its screen starts later.
        // peekNextStartedActivity waits without consuming the intent, and started then takes it.
        row(waitForText(list, "五一劳动节放假通知，附放假安排。")).findViewById(R.id.rl_item).performClick();
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent attachments = started(AttachFileListActivity.class);
        // The attachment screen gets the notice as a parcelable HomeworkEntity whose ID is the
        // notice's, 9001.
        assertEquals(9001, ((HomeworkEntity) attachments.getParcelableExtra("data")).getID());
    }

    @Test
    public void listPagesByTen() {
        TestBackend.login(server, TestBackend.PARENT);
        // Twelve unread messages for parent 3002 in category 5004, with create times rising by one
        // day per index, so 第12条 is the newest.
        for (int i = 1; i <= 12; i++) {
            server.store().insert("user_messages", "ID", message(3002, 5004, "第" + i + "条", "3", "2024-06-" + (10 + i) + " 08:00:00"));
        }
        MessageListActivity list = openList("班级圈消息", "5004");
        waitForText(list, "第12条");
        // Only the first page of ten is shown, so the oldest inserted rows such as 第2条 are not yet
        // in the view tree.
        assertNull(find(list.getWindow().getDecorView(), "第2条"));

        RefreshRecyclerView refresh = list.findViewById(R.id.refresh_recycler_view);
        // scrolling to the end of the list asks for the next page
        refresh.getRecyclerView().scrollBy(0, 100000);
        // The adapter holds 13 items once the second page is appended.
        TestBackend.waitFor(() -> refresh.getRecyclerView().getAdapter().getItemCount() == 13);
        // 第1条 arrives only on the second page, and loading that page marks it read.
        assertTrue(Store.same(server.store().first("user_messages", m -> Store.same(m.get("TITLE"), "第1条")).get("ISREAD"), 1));
    }

    @Test
    public void unknownCategoryShowsTheServersAnswer() {
        TestBackend.login(server, TestBackend.PARENT);
        // An unknown category id gets the server's error text shown on the list instead of rows.
        MessageListActivity list = openList("无", "9999");

        waitForText(list, "消息分类不存在");
    }

    @Test
    public void doNotDisturbSwitchesAndPersists() {
        TestBackend.login(server, TestBackend.TEACHER);
        MessageSetActivity settings = open(MessageSetActivity.class, null);
        // settle gives the screen time to load the stored setting before the switch is read.
        TestBackend.settle(300);
        Switch sw = settings.findViewById(R.id.sw_select);
        // The teacher's stored status starts off.
        assertFalse(sw.isChecked());

        // Each toggle is confirmed by its toast, and only then is the stored STATUS read, because
        // the request completes asynchronously.
        sw.setChecked(true);
        TestBackend.waitFor(() -> "您已开启免打扰模式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, status(3001));
        sw.setChecked(false);
        TestBackend.waitFor(() -> "您已关闭免打扰模式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, status(3001));

        // The parent's stored setting is on. It loads asynchronously, so the check waits instead
        // of asserting at once.
        TestBackend.login(server, TestBackend.PARENT);
        MessageSetActivity parent = open(MessageSetActivity.class, null);
        TestBackend.waitFor(() -> ((Switch) parent.findViewById(R.id.sw_select)).isChecked());
    }

    @Test
    public void clearingRemovesTheUsersMessagesAndClosesTheList() {
        TestBackend.login(server, TestBackend.TEACHER);
        MessageListActivity list = openList("系统消息", "5001");
        // The right menu starts the settings for a result, which is recorded on the list's shadow,
        // not on the application's.
        list.findViewById(R.id.layout_right_menu).performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(MessageSetActivity.class.getName(), intent.getComponent().getClassName());
        // Opening settings with the recorded intent gives it the same extras the list sent.
        MessageSetActivity settings = open(MessageSetActivity.class, intent);

        // The clean button asks for confirmation in a dialog, and bt_comfirm accepts it.
        settings.findViewById(R.id.tv_clean_message).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "确定清除所有内容？"));
        dialog.findViewById(R.id.bt_comfirm).performClick();

        // After deleting, settings finishes with RESULT_OK.
        TestBackend.waitFor(settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Only user 3001's messages are removed; user 3002's rows stay.
        assertTrue(server.store().find("user_messages", m -> Store.same(m.get("USERID"), 3001)).isEmpty());
        assertFalse(server.store().find("user_messages", m -> Store.same(m.get("USERID"), 3002)).isEmpty());
        // The result is handed to the list by hand, and on RESULT_OK the list finishes.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(list.isFinishing());
    }

    // ------------------------------------------------------------------------------------------

    /** Starts the screen as the system does; it is closed after the test. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through its start-up lifecycle as the system would. The
        // controller is recorded for tearDown, and the activity is returned through
        // TestBackend.loaded.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return TestBackend.loaded(controller.get());
    }

    /**
     * Both extras are strings, the form the centre sends. settle gives the first page time to
     * arrive before the caller looks for rows.
     */
    private MessageListActivity openList(String title, String messId) {
        Intent intent = new Intent(app, MessageListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("messid", messId);
        MessageListActivity list = open(MessageListActivity.class, intent);
        TestBackend.settle(300);
        return list;
    }

    /** Taps the body of the row showing this text; returns the screen it started. */
    private Intent clickRow(MessageListActivity list, String text) {
        // idle runs pending main-looper work so a start triggered by the tap is recorded before it
        // is read.
        row(waitForText(list, text)).findViewById(R.id.rl_item).performClick();
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /**
     * Consumes the next recorded start and checks its target class, so consecutive calls must
     * match the launch order.
     */
    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * STATUS is read as a Number because stored numbers may be doubles. If the user has no
     * settings row, setting is null and the call throws.
     */
    private int status(long userId) {
        Map<String, Object> setting = server.store().first("message_settings", s -> Store.same(s.get("USERID"), userId));
        return ((Number) setting.get("STATUS")).intValue();
    }

    /**
     * Ids are stored as doubles like the other numeric columns, with UNITID fixed to 1001.0. TITLE
     * and MSG_VAL get the same text, an empty time is replaced by a fixed default, and ISREAD 0.0
     * marks the message unread.
     */
    private static Map<String, Object> message(long userId, long msgId, String text, String showType, String time) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("USERID", (double) userId);
        m.put("UNITID", 1001.0);
        m.put("MSGID", (double) msgId);
        m.put("TITLE", text);
        m.put("MSG_VAL", text);
        m.put("SHOWTYPE", showType);
        m.put("CREATE_TIME", time.isEmpty() ? "2024-06-30 08:00:00" : time);
        m.put("ISREAD", 0.0);
        return m;
    }

    /** The list row (the child of the RecyclerView) holding this view. */
    private static View row(View view) {
        // Climbs until the parent is the RecyclerView itself, so the result is the row's root
        // view. The start view must lie inside a RecyclerView, or the climb runs off the top of
        // the hierarchy.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Returns the start view itself when it already has a click listener; otherwise it climbs to
     * the first ancestor that has one.
     */
    private static View item(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
