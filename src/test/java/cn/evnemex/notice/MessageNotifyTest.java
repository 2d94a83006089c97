/*
 * Tests the notice tile: tab counts per role, publishing with a linked class and an attachment,
 * and the parent's view and read record. It also covers the publisher's read statistics, opening
 * an attachment in the document reader, publish validation and refusal, and deleting notices. page
 * finds a tab's fragment through the ViewPagerAdapter and waits until its view exists, since tabs
 * create their views lazily. Several tests switch the login while a screen stays open, so later
 * requests from that screen go out as the new user. Start order matters: openNext takes the next
 * started screen after each tap.
 */
package cn.evnemex.notice;

import static cn.evnemex.notice.NoticeScreens.*;
import static cn.evnemex.testing.TestBackend.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.BDocViewActivity;
import cn.evnemex.view.activity.MessageNotifyActivity;
import cn.evnemex.view.activity.MessageNotifyDetailActivity;
import cn.evnemex.view.activity.MessageNotifyPublishActivity;
import cn.evnemex.view.activity.UserReadStatisticsActivity;
import cn.evnemex.view.adapter.ViewPagerAdapter;

import android.support.design.widget.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * G1–G3: the notice tabs (tile 10020401), a notice's detail with its read statistics, publishing
 * and deleting notices.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotifyTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The view of the notice tab at this index, once it is created. */
    private static android.view.View page(MessageNotifyActivity activity, int index) {
        // getItem(index) gives the tab's fragment. Its view is waited for, so a tab not yet
        // created must be selected first (see the deletion test).
        ViewPagerAdapter adapter = (ViewPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        TestBackend.waitFor(() -> adapter.getItem(index).getView() != null);
        return adapter.getItem(index).getView();
    }

    @Test
    public void noticePublishedByTeacherReachesParentAndIsCountedAsReadWhenOpened() throws Exception {
        TestBackend.login(server, TestBackend.TEACHER);
        MessageNotifyActivity notices = openTile("10020401", MessageNotifyActivity.class);
        // A teacher gets three tabs.
        assertEquals(3, ((TabLayout) notices.findViewById(R.id.tab_layout)).getTabCount());
        notices.findViewById(R.id.layout_right_menu).performClick();
        MessageNotifyPublishActivity publish = openNext(MessageNotifyPublishActivity.class);
        // the teacher's class is linked by default
        ListView linked = publish.findViewById(R.id.lv_link_user);
        // The class appears as the single linked entry once it loads.
        TestBackend.waitFor(() -> linked.getAdapter().getCount() == 1);
        ((EditText) publish.findViewById(R.id.edit_content)).setText("明天穿校服参加升旗仪式");
        // an attachment picked in the file picker, sent with its Chinese name
        publish.findViewById(R.id.iv_add_file).performClick();
        // A real file is written to the cache directory so the picker's answer points at something
        // the upload can read. The picker's intent is then answered with RESULT_OK and a filePath
        // extra.
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "春游安排.docx");
        Files.write(plan.toPath(), "春游".getBytes(StandardCharsets.UTF_8));
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("filePath", plan.getPath()));
        // The right menu publishes, and the screen finishing marks success.
        publish.findViewById(R.id.layout_right_menu).performClick();
        TestBackend.waitFor(publish::isFinishing);
        List<Map<String, Object>> stored = records(server, "notices", "TITLE", "明天穿校服参加升旗仪式");
        assertEquals(1, stored.size());
        // ORGNAME holds the linked class's name. The notice ID is kept to look up read records
        // later.
        assertEquals("一年级(1)班", stored.get(0).get("ORGNAME"));
        Object noticeId = stored.get(0).get("ID");

        TestBackend.login(server, TestBackend.PARENT);
        MessageNotifyActivity parentNotices = openTile("10020401", MessageNotifyActivity.class);
        // A parent gets two tabs, and the new notice is first of the three rows on the first tab.
        assertEquals(2, ((TabLayout) parentNotices.findViewById(R.id.tab_layout)).getTabCount());
        RecyclerView list = waitForRows(page(parentNotices, 0), 3);
        assertEquals("明天穿校服参加升旗仪式", text(row(list, 0), R.id.tv_content));
        row(list, 0).performClick();
        MessageNotifyDetailActivity detail = openNext(MessageNotifyDetailActivity.class);
        // Opening the notice writes a read record for parent 3002, created asynchronously, hence
        // the wait.
        TestBackend.waitFor(() -> !records(server, "notice_reads", "NEWSID", noticeId).isEmpty());
        assertEquals(3002L, ((Number) records(server, "notice_reads", "NEWSID", noticeId).get(0).get("USERID")).longValue());
        assertNotNull(detail.getSupportFragmentManager().findFragmentById(R.id.layout_web_container));
        assertEquals("班级通知", ((cn.evnemex.view.widget.TitleBar) detail.findViewById(R.id.title_bar)).getTitleText());
        // The uploaded attachment is listed with its Chinese name intact.
        TestBackend.waitText(detail, "春游安排.docx");

        // the publisher sees one reader of the two receivers
        TestBackend.login(server, TestBackend.TEACHER);
        detail.findViewById(R.id.ll_read).performClick();
        UserReadStatisticsActivity statistics = openNext(UserReadStatisticsActivity.class);
        TabLayout tabs = statistics.findViewById(R.id.tab_layout);
        // contentEquals is used because a tab's text is a CharSequence.
        TestBackend.waitFor(() -> "已读(1)".contentEquals(tabs.getTabAt(0).getText())
                && "未读(1)".contentEquals(tabs.getTabAt(1).getText()));
    }

    @Test
    public void noticeAttachmentOpensInTheDocumentReader() throws Exception {
        TestBackend.login(server, TestBackend.PARENT);
        RecyclerView list = waitForRows(page(openTile("10020401", MessageNotifyActivity.class), 0), 2);
        rowWith(list, R.id.tv_content, "五一劳动节放假通知：5月1日至5月5日放假，5月6日正常上课。").performClick();
        MessageNotifyDetailActivity detail = openNext(MessageNotifyDetailActivity.class);
        ListView files = detail.findViewById(R.id.lv_files);
        TestBackend.waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
        // performItemClick needs an item view, so one is built from the adapter for position 0.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        BDocViewActivity reader = openNext(BDocViewActivity.class);
        // The document the reader holds must match the stub server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/holiday_9101.docx").toPath()),
                TestBackend.readerDocument(reader));
    }

    @Test
    public void publishNeedsContentAndTheServerRefusesParents() {
        TestBackend.login(server, TestBackend.TEACHER);
        openTile("10020401", MessageNotifyActivity.class).findViewById(R.id.layout_right_menu).performClick();
        MessageNotifyPublishActivity publish = openNext(MessageNotifyPublishActivity.class);
        TestBackend.waitFor(() -> ((ListView) publish.findViewById(R.id.lv_link_user)).getAdapter().getCount() == 1);
        // Empty content is refused at once with a toast, before any request, and the screen stays
        // open.
        publish.findViewById(R.id.layout_right_menu).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());

        // a parent has no publish button; a request made anyway is refused
        TestBackend.login(server, TestBackend.PARENT);
        ((EditText) publish.findViewById(R.id.edit_content)).setText("家长发的通知");
        // passClickGuard comes before the second tap on the same button; this time the request
        // reaches the server, which refuses the parent.
        passClickGuard();
        publish.findViewById(R.id.layout_right_menu).performClick();
        TestBackend.waitFor(() -> "只有老师可以发布通知".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
        // The refused notice is not stored.
        assertTrue(records(server, "notices", "TITLE", "家长发的通知").isEmpty());
    }

    @Test
    public void teacherDeletesOwnPersonalNotice() {
        TestBackend.login(server, TestBackend.TEACHER);
        MessageNotifyActivity notices = openTile("10020401", MessageNotifyActivity.class);
        ((ViewPager) notices.findViewById(R.id.viewPager)).setCurrentItem(2);
        RecyclerView list = waitForRows(page(notices, 2), 1);
        assertEquals("李小明今天的作业完成得很好，请继续保持。", text(row(list, 0), R.id.tv_content));
        // The delete icon asks for confirmation; once confirmed, the row leaves the adapter and
        // notice 9004 leaves the store.
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        confirmLatestDialog();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(records(server, "notices", "ID", 9004).isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherDeletesTwoOwnNoticesOneAfterTheOther() {
        TestBackend.login(server, TestBackend.TEACHER);
        MessageNotifyActivity notices = openTile("10020401", MessageNotifyActivity.class);
        RecyclerView list = waitForRows(page(notices, 0), 2);
        assertEquals("本周五下午开家长会，请家长准时参加。", text(row(list, 0), R.id.tv_content));
        // The first delete leaves one row in the adapter.
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        confirmLatestDialog();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);

        // the notice below has moved up to the first row: deleting it removes that row too
        assertEquals("五一劳动节放假通知：5月1日至5月5日放假，5月6日正常上课。", text(row(list, 0), R.id.tv_content));
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        confirmLatestDialog();
        // Both waits must pass: notice 9001 leaves the store and the adapter ends up empty.
        TestBackend.waitFor(() -> records(server, "notices", "ID", 9001).isEmpty());
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
