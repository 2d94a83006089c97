/*
 * Runs the check-in topic screens on a 360×2000 dp screen against a backend started before each
 * test and stopped after it. openTopic logs in a user and opens the card screen of topic action
 * 6001 through its static starter. Records are checked in the server store, where a theme post has
 * TYPE "1" and a check-in has TYPE "2". The tests create a theme check-in for a class, check in as
 * a parent and read the counters and child statistics, and let the teacher see and remind members
 * and close the topic. A last test filters check-in subjects by kind.
 */
package cn.evnemex.circle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Dates;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.BDocViewActivity;
import cn.evnemex.view.activity.CallCardSelectSubjectActivity;
import cn.evnemex.view.activity.CircleCallCardActivity;
import cn.evnemex.view.activity.CircleCallStatisticsActivity;
import cn.evnemex.view.activity.NewBuildThemeCircleActivity;
import cn.evnemex.view.activity.NewClassCirclePublishActivity;
import cn.evnemex.view.activity.SelectThemeActivity;
import cn.evnemex.view.activity.StaticsChildCardActivity;
import cn.evnemex.view.activity.StaticsTimeActivity;
import cn.evnemex.view.activity.userCallCardRecordActivity;
import cn.evnemex.view.widget.RefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Check-in topics: choosing a theme and opening a theme check-in, checking in under it, its
 * counters, the open/close switch and its statistics (by class and day, by child, by range).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CheckInTest {
    /**
     * Backend for the current test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The theme check-in 6001 (一年级(1)班 reads 每日阅读) as a card of the feed opens it. */
    private CircleCallCardActivity openTopic(long user) {
        TestBackend.login(server, user);
        // The static starter builds the intent with the topic ids, and Views.next then opens the
        // screen from that intent.
        CircleCallCardActivity.startCircleCallCardActivity(RuntimeEnvironment.getApplication(), "6001", "", "",
                "2024-09-02", "6001", "1", false);
        return Views.next(CircleCallCardActivity.class);
    }

    private List<Map<String, Object>> clocks(String content) {
        // Selects check-ins only (TYPE "2") with the given content; values are compared as
        // strings.
        return server.store().find("circle_posts", p -> content.equals(p.get("CONTENT")) && "2".equals(p.get("TYPE")));
    }

    @Test
    public void aChosenThemeOpensAThemeCheckInForAClass() throws Exception {
        TestBackend.login(server, TestBackend.TEACHER);
        // The theme chooser needs no extras.
        SelectThemeActivity select = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        Views.waitText(select, "跳绳打卡");
        // Choosing the sports kind hides the reading theme, which the test waits to disappear
        // before going back to all themes.
        Views.row(select, "运动").performClick();
        TestBackend.waitFor(() -> Views.text(select.getWindow().getDecorView(), "每日阅读") == null);
        Views.row(select, "全部").performClick();

        Views.row(select, "每日阅读").performClick();
        NewBuildThemeCircleActivity theme = Views.next(NewBuildThemeCircleActivity.class);
        Views.waitText(theme, "每天阅读二十分钟，记录读书的收获。");
        Views.waitText(theme, "推荐书目.pdf");
        // the topic's resource document opens in the reader from its list
        Views.row(theme, "推荐书目.pdf").findViewById(R.id.ll_item).performClick();
        // The bytes the reader shows must equal the resource file on disk.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/reading_7001.pdf").toPath()),
                TestBackend.readerDocument(Views.next(BDocViewActivity.class)));

        // Starting a new circle opens the publish screen; picking the class row and the right menu
        // publishes.
        theme.findViewById(R.id.tv_new_circle).performClick();
        NewClassCirclePublishActivity publish = Views.next(NewClassCirclePublishActivity.class);
        ((EditText) publish.findViewById(R.id.edit_content)).setText("一起读《夏洛的网》");
        Views.row(publish, "一年级(1)班").performClick();
        publish.findViewById(R.id.layout_right_menu).performClick();
        TestBackend.waitFor(publish::isFinishing);

        Map<String, Object> action = server.store().first("circle_posts", p -> "一起读《夏洛的网》".equals(p.get("CONTENT")));
        // The new post is a theme action (TYPE "1") of topic 7001. ASTATUS "1" here turns to "0"
        // once the topic is closed further down.
        assertEquals("1", action.get("TYPE"));
        assertEquals("7001", action.get("TOPICID"));
        assertEquals("1", action.get("ASTATUS"));
        // the publish closes the theme screens
        assertTrue(theme.isFinishing());
        assertTrue(select.isFinishing());
    }

    @Test
    public void aCheckInCountsInTheTopicAndInTheChildStatistics() {
        CircleCallCardActivity topic = openTopic(TestBackend.PARENT);
        // The second counter rises from 1 to 2 after this parent's check-in, while the member
        // count stays at 1.
        Views.waitText(topic, "打卡成员：1 | 魅力值：1");

        topic.findViewById(R.id.tv_call).performClick();
        NewClassCirclePublishActivity publish = Views.next(NewClassCirclePublishActivity.class);
        Views.waitText(publish, "李小明");
        ((EditText) publish.findViewById(R.id.edit_content)).setText("读完了第二章");
        // btn_commit_card submits the check-in for the child shown above.
        publish.findViewById(R.id.btn_commit_card).performClick();
        TestBackend.waitFor(publish::isFinishing);

        // The stored check-in points at action 6001 and child 4001 and carries today's punch date.
        Map<String, Object> clock = clocks("读完了第二章").get(0);
        assertEquals("6001", clock.get("TOPICACTIONID"));
        assertEquals("4001", clock.get("CHILDID"));
        assertEquals(Dates.today(), clock.get("PUNCHDATE"));
        Views.waitText(topic, "打卡成员：1 | 魅力值：2");

        topic.findViewById(R.id.ll_statics).performClick();
        StaticsChildCardActivity child = Views.next(StaticsChildCardActivity.class);
        // The child's statistics show one check-in for today; tapping that day lists only its
        // records.
        assertEquals("1", ((TextView) Views.inRow(child, Dates.today(), R.id.tv_num)).getText().toString());
        Views.row(child, Dates.today()).performClick();
        userCallCardRecordActivity record = Views.next(userCallCardRecordActivity.class);
        Views.waitText(record, "读完了第二章");
        assertNull(Views.text(record.getWindow().getDecorView(), "读完了第一章"));
    }

    @Test
    public void theTeacherSeesWhoCheckedInRemindsTheOthersAndClosesTheTopic() {
        // Writes a check-in straight into the store, so the teacher's statistics have one
        // checked-in child without going through the publish screen.
        Map<String, Object> clock = new LinkedHashMap<>();
        clock.put("TYPE", "2");
        clock.put("PTYPE", "1");
        clock.put("TOPICACTIONID", "6001");
        clock.put("TOPICID", "7001");
        clock.put("PUBLISHERID", 3002);
        clock.put("CHILDID", "4001");
        clock.put("CONTENT", "今天读了十页");
        clock.put("PUBLISHDATE", Dates.today());
        clock.put("PUBLISHTIME", "18:00:00");
        clock.put("PUNCHDATE", Dates.today());
        server.store().insert("circle_posts", "ACTIONID", clock);

        CircleCallCardActivity topic = openTopic(TestBackend.TEACHER);
        Views.waitText(topic, "打卡成员：1 | 魅力值：2");
        topic.findViewById(R.id.ll_statics).performClick();
        CircleCallStatisticsActivity stats = Views.next(CircleCallStatisticsActivity.class);
        // After a 500 ms settle a pull-to-refresh is forced, so the statistics lists load before
        // they are read.
        TestBackend.settle(500);
        ((RefreshRecyclerView) stats.findViewById(R.id.refresh_recycler_view)).autoRefresh();
        // One member has checked in and one has not, and the child who has not is listed by name.
        Views.waitText(stats, "已打卡成员(1人)");
        Views.waitText(stats, "未打卡成员(1人)");
        Views.waitText(stats, "张小红");

        // a clocked member opens the day's records of that child
        Views.inRow(stats, "李小明", R.id.iv_head).performClick();
        Views.waitText(Views.next(userCallCardRecordActivity.class), "今天读了十页");
        // the range statistics list each day
        Views.waitText(stats, "时间段统计").performClick();
        StaticsTimeActivity range = Views.next(StaticsTimeActivity.class);
        Views.waitText(range, "1人打卡，共1次");

        // Reminding the members who have not checked in finishes the screen and stores one remind
        // for user 4002.
        stats.findViewById(R.id.tv_call_card).performClick();
        TestBackend.waitFor(stats::isFinishing);
        assertEquals(1, server.store().find("circle_reminds", r -> Store.same(r.get("USERID"), 4002)).size());

        // The open/close switch asks for confirmation. Once confirmed, the label offers to reopen
        // and the action's ASTATUS becomes "0".
        topic.findViewById(R.id.ll_hot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_comfirm).performClick();
        TestBackend.waitFor(() -> "开启".equals(((TextView) topic.findViewById(R.id.tv_hot)).getText().toString()));
        assertEquals("0", server.store().first("circle_posts", p -> Store.same(p.get("ACTIONID"), 6001)).get("ASTATUS"));
        // with the topic closed a parent cannot check in
        CircleCallCardActivity closed = openTopic(TestBackend.PARENT);
        Views.waitText(closed, "打卡成员：1 | 魅力值：2");
        // On the closed topic the parent's check-in button is disabled.
        assertFalse(closed.findViewById(R.id.tv_call).isEnabled());
    }

    @Test
    public void checkInSubjectsFilterTheThemeCheckInsByKind() {
        TestBackend.login(server, TestBackend.PARENT);
        CallCardSelectSubjectActivity subjects = Robolectric.buildActivity(CallCardSelectSubjectActivity.class).setup().get();
        // The subject list shows one participant and one check-in before any filter is applied.
        Views.waitText(subjects, "1人参加 | 1次打卡");

        Views.row(subjects, "运动").performClick();
        // The sports kind has no check-ins, so the empty text shows; the reading kind removes it
        // again.
        Views.waitText(subjects, "暂无数据");
        Views.row(subjects, "阅读").performClick();
        TestBackend.waitFor(() -> Views.text(subjects.getWindow().getDecorView(), "暂无数据") == null);
    }
}
