/*
 * Tests of chat screens and message handling against a local backend and the TIMManager
 * conversations the app uses. Every screen is opened through open(), which keeps its controller so
 * tearDown can destroy it. After that the GreenDao connection is closed and the server stopped.
 * Each test logs in a parent, either directly, through openList or through openGroupChat, before
 * opening screens or delivering messages. Checks read the rendered text (waiting where work is
 * asynchronous), the conversation's last messages, the local one-to-one records from records(),
 * and notification 520. send() idles the main looper for 50 ms after each tap, and message arrival
 * is given 200 ms through TestBackend.settle.
 */
package cn.evnemex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppFuncMenuHandler;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.greendao.GreenDaoManager;
import cn.evnemex.greendao.entity.UserChatConversationRecordEntity;
import cn.evnemex.greendao.util.UserChatConversationRecordDaoUtil;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.ChatConversationActivity;
import cn.evnemex.view.activity.ChatConversationListActivity;
import cn.evnemex.view.activity.ChatGroupMemberListActivity;
import cn.evnemex.view.activity.MessageCenterActivity;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.TIMTextElem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat (F5–F8): the conversation list from the chat tile, a group and a one-to-one conversation
 * through the IM stand-in, the group members, and what the Application does with received
 * messages and offline pushes (the JPush alias and tags are checked by the login tests).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Every controller built by open() is added here so that tearDown can destroy that screen.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        // The database connection is closed after every screen has been destroyed, and the server
        // is stopped last.
        GreenDaoManager.getInstance().closeConnection();
        server.stop();
    }

    @Test
    public void groupMessageSentInConversationShowsThereAndInTheList() {
        ChatConversationListActivity list = openList(TestBackend.PARENT);
        // item() climbs from the matched text to the row that holds the click listener, and
        // tapping that row opens the conversation.
        item(waitForText(list, "一年级(1)班")).performClick();
        Intent intent = started(ChatConversationActivity.class);
        assertEquals(TIMConversationType.Group, intent.getSerializableExtra("type"));
        ChatConversationActivity chat = open(ChatConversationActivity.class, intent);
        assertNotNull(find(chat.getWindow().getDecorView(), "一年级(1)班"));

        send(chat, "明天记得带水彩笔");

        waitForText(chat, "明天记得带水彩笔");
        waitForText(list, "明天记得带水彩笔");
        // Conversation 2001 holds exactly one message afterwards, so the message was sent once.
        assertEquals(1, TIMManager.getInstance().getConversation(TIMConversationType.Group, "2001").getLastMsgs(10).size());
        // a group chat is not kept as a local one-to-one record
        assertTrue(records().isEmpty());
    }

    @Test
    public void emptyMessageIsNotSent() {
        TestBackend.login(server, TestBackend.PARENT);
        // openC2C does not log in, so the login is done here first.
        ChatConversationActivity chat = openC2C();

        // Text made only of spaces counts as empty. It gives a toast, sends nothing to
        // conversation 3001 and creates no record.
        send(chat, "   ");

        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        assertTrue(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "3001").getLastMsgs(10).isEmpty());
        assertTrue(records().isEmpty());
    }

    @Test
    public void firstOneToOneMessageKeepsTheConversationAndListsItBeforeTheGroups() {
        ChatConversationListActivity list = openList(TestBackend.PARENT);
        // The list is loaded and waiting before the conversation opens, so it must show the new
        // conversation without being reopened.
        waitForText(list, "一年级(1)班");
        ChatConversationActivity chat = openC2C();

        send(chat, "王老师您好");
        // Two messages to the same teacher still leave a single record.
        send(chat, "孩子今天请假");

        waitForText(chat, "孩子今天请假");
        List<UserChatConversationRecordEntity> records = records();
        assertEquals(1, records.size());
        assertEquals("王老师", records.get(0).getReceiverName());
        // The receiver ID is stored as the number 3001, while the identify field holds the string
        // "3001".
        assertEquals(3001, records.get(0).getReceiverId());
        TextView name = waitForText(list, "王老师");
        waitForText(list, "孩子今天请假");
        RecyclerViewRows rows = new RecyclerViewRows(list);
        assertEquals(2, rows.count());
        // The two rows are the group and the new one-to-one conversation. A smaller child index
        // means the row sits higher in the list.
        assertTrue(rows.indexOf(name) < rows.indexOf(find(list.getWindow().getDecorView(), "一年级(1)班")));
    }

    @Test
    public void groupMembersAreTheClassTeachersAndParents() {
        ChatConversationActivity chat = openGroupChat();
        // In a group chat, the right menu opens the member list.
        chat.findViewById(R.id.layout_right_menu).performClick();
        Intent intent = started(ChatGroupMemberListActivity.class);
        ChatGroupMemberListActivity members = open(ChatGroupMemberListActivity.class, intent);

        waitForText(members, "王老师");
        assertNotNull(find(members.getWindow().getDecorView(), "李家长"));
        assertNotNull(find(members.getWindow().getDecorView(), "一年级(1)班"));
    }

    @Test
    public void unknownGroupTypeShowsNoMembers() {
        TestBackend.login(server, TestBackend.PARENT);
        // The member list is started with a type of 7, which it does not handle. After 500 ms, no
        // member name is shown.
        ChatGroupMemberListActivity.startChatGroupMemberListActivity(app, 2001, 7, "一年级(1)班");
        ChatGroupMemberListActivity members = open(ChatGroupMemberListActivity.class, started(ChatGroupMemberListActivity.class));

        TestBackend.settle(500);

        assertNull(find(members.getWindow().getDecorView(), "王老师"));
    }

    @Test
    public void receivedMessageCreatesTheLocalRecordAndANotification() {
        TestBackend.login(server, TestBackend.PARENT);
        // The message center is in front instead of the conversation list. The following test
        // shows that having the list in front suppresses the notification.
        open(MessageCenterActivity.class, null);

        receiveFromTeacher("下午三点开家长会");

        List<UserChatConversationRecordEntity> records = records();
        assertEquals(1, records.size());
        assertEquals("3001", records.get(0).getIdentify());
        assertEquals("王老师", records.get(0).getReceiverName());
        // Chat notifications are looked up by ID 520, with the sender's name as the title and the
        // message as the text.
        Notification notification = shadowOf(notificationManager()).getNotification(520);
        assertNotNull(notification);
        assertEquals("王老师", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("下午三点开家长会", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // a second message of the same conversation keeps one record
        receiveFromTeacher("请准时参加");
        assertEquals(1, records().size());
    }

    @Test
    public void receivedMessageWhileTheListIsInFrontUpdatesItWithoutANotification() {
        ChatConversationListActivity list = openList(TestBackend.PARENT);
        waitForText(list, "一年级(1)班");

        receiveFromTeacher("下午三点开家长会");

        waitForText(list, "王老师");
        waitForText(list, "下午三点开家长会");
        assertNull(shadowOf(notificationManager()).getNotification(520));
    }

    @Test
    public void ownMessagesFromAnotherDeviceAreNotRecorded() {
        TestBackend.login(server, TestBackend.PARENT);
        open(MessageCenterActivity.class, null);
        TIMMessage message = text("我是家长");
        // The message is sent into conversation 3001 with the sender set to 3002. It must create
        // neither a record nor any notification.
        message.setSender("3002");

        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "3001").sendMessage(message, null);
        TestBackend.settle(200);

        assertTrue(records().isEmpty());
        assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
    }

    @Test
    public void offlinePushIsNotified() {
        TestBackend.login(server, TestBackend.PARENT);

        // The push carries the conversation type, the peer, the title and the text. The title and
        // text reappear on notification 520.
        TIMManager.getInstance().reportOfflinePush(new TIMOfflinePushNotification(TIMConversationType.C2C, "3001", "王老师", "您有一条新消息"));
        TestBackend.settle(100);

        Notification notification = shadowOf(notificationManager()).getNotification(520);
        assertEquals("王老师", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一条新消息", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    // ------------------------------------------------------------------------------------------

    /** Starts the screen as the system does; it is closed after the test. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the full start sequence. The controller is kept so the screen can be
        // destroyed after the test.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return TestBackend.loaded(controller.get());
    }

    /** Logs the user in and opens the chat tile the way the function menus do. */
    private ChatConversationListActivity openList(long userId) {
        TestBackend.login(server, userId);
        MenuFunctionEntity menu = new MenuFunctionEntity();
        menu.setId("10020409");
        // handleAppFuncMenu must return true for this menu ID, which it does by starting
        // ChatConversationListActivity on the application context.
        assertTrue(AppFuncMenuHandler.handleAppFuncMenu(app, null, menu, null));
        return open(ChatConversationListActivity.class, started(ChatConversationListActivity.class));
    }

    private ChatConversationActivity openGroupChat() {
        TestBackend.login(server, TestBackend.PARENT);
        ChatConversationActivity.startChatConversationActivity(app, "2001", TIMConversationType.Group, 2001L, 1, "一年级(1)班");
        return open(ChatConversationActivity.class, started(ChatConversationActivity.class));
    }

    private ChatConversationActivity openC2C() {
        // The peer identify "3001" and the numeric ID 3001L both name the teacher. Callers must
        // have logged in already.
        ChatConversationActivity.startChatConversationActivity(app, "3001", TIMConversationType.C2C, 3001L, "王老师", "");
        return open(ChatConversationActivity.class, started(ChatConversationActivity.class));
    }

    private static void send(ChatConversationActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
        // Idling lets the work posted by the send tap run before the caller checks the screen or
        // the records.
        idle();
    }

    /** The teacher's client sends a text to the logged-in parent. */
    private void receiveFromTeacher(String text) {
        // The teacher's profile is set first, so the local record and the notification carry the
        // name 王老师.
        TIMFriendshipManager.getInstance().setUserProfile("3001", "王老师", "");
        TIMMessage message = text(text);
        message.setSender("3001");
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "3001").sendMessage(message, null);
        TestBackend.settle(200);
    }

    /**
     * The message holds one text element. Its sender is set by the caller.
     */
    private static TIMMessage text(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    private List<UserChatConversationRecordEntity> records() {
        // These are the one-to-one records the DAO keeps for the parent with the value 1001. Group
        // conversations never appear here.
        return UserChatConversationRecordDaoUtil.getUserChatConversationRecordList(app, TestBackend.PARENT, 1001);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Intent started(Class<?> screen) {
        // Each call consumes the next activity the application started and checks its class. It
        // fails with "nothing started" if there is none.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The row of a list that takes the tap. */
    private static View item(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The rows of a screen's refreshable list, in order. */
    private static class RecyclerViewRows {
        /**
         * count() is the number of row views attached to the RecyclerView, not the adapter's
         * count. indexOf() climbs to the direct child of the RecyclerView and returns its index,
         * which follows the order on screen.
         */
        private final ViewGroup recyclerView;

        RecyclerViewRows(Activity activity) {
            recyclerView = ((RefreshRecyclerView) activity.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        }

        int count() {
            return recyclerView.getChildCount();
        }

        int indexOf(View view) {
            while (view.getParent() != recyclerView) {
                view = (View) view.getParent();
            }
            return recyclerView.indexOfChild(view);
        }
    }

    static TextView waitForText(Activity activity, String text) {
        return TestBackend.waitForText(activity.getWindow().getDecorView(), text);
    }

    static void idle() {
        // Robolectric's main looper is paused, so idleFor advances its clock by 50 ms and runs
        // whatever became due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static TextView find(View view, String text) {
        return TestBackend.find(view, text);
    }
}
