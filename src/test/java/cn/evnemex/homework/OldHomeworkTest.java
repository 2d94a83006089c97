/*
 * Robolectric tests of the older homework screens, which store homework as notices rows with
 * NEWSTYPE 3, run against a local backend created in setUp and stopped in tearDown. A test logs in
 * a teacher or a parent, opens the list, publish, detail and feedback screens through Screens,
 * then checks the backend store or polls what the screens show. Publishing goes through
 * openPublish and the parent's feedback through openParentReplay. Each of these helpers logs in
 * first and returns a screen that has already shown its expected text.
 */
package cn.evnemex.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.HomeWorkDetailActivity;
import cn.evnemex.view.activity.HomeWorkListActivity;
import cn.evnemex.view.activity.HomeworkParentReplayActivity;
import cn.evnemex.view.activity.HomeworkPublishActivity;
import cn.evnemex.view.activity.HomeworkReplayActivity;
import cn.evnemex.view.activity.HomeworkStatisticsActivity;
import cn.evnemex.view.activity.HomeworkStatisticsParentActivity;
import cn.evnemex.view.activity.UserReadStatisticsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * 家庭作业 (the older flow): a teacher publishes to a class, the parent reads it and gives
 * feedback that the teacher sees, and the monthly statistics count what was published.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldHomeworkTest {
    /**
     * Created per test in setUp; each helper's login and store lookup uses it.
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

    /**
     * Homework notices whose content equals the text exactly; the list is empty when none match.
     */
    private List<Map<String, Object>> homeworks(String content) {
        return server.store().find("notices", n -> Store.same(n.get("NEWSTYPE"), 3) && content.equals(n.get("CONTENT")));
    }

    /**
     * Logs in the teacher; the title bar's right image on the list opens the publish screen, and
     * waiting for the class name means its class list has loaded.
     */
    private HomeworkPublishActivity openPublish() {
        TestBackend.login(server, TestBackend.TEACHER);
        HomeWorkListActivity list = Screens.open(HomeWorkListActivity.class);
        list.findViewById(R.id.titlebar_right_image_item).performClick();
        HomeworkPublishActivity publish = Screens.next(HomeworkPublishActivity.class);
        Screens.waitText(publish, "一年级(1)班");
        return publish;
    }

    @Test
    public void aTeacherPublishesAndTheParentReadsIt() {
        HomeworkPublishActivity publish = openPublish();
        ((EditText) publish.findViewById(R.id.edit_content)).setText("背诵古诗两首");
        // The right menu of the title bar sends the homework, and the screen finishes once the
        // backend accepts it.
        publish.findViewById(R.id.layout_right_menu).performClick();
        TestBackend.waitFor(publish::isFinishing);
        Map<String, Object> stored = homeworks("背诵古诗两首").get(0);
        assertEquals("语文", stored.get("SUBJECTNAME"));
        // The parent must be among the stored receivers, compared with Store.same.
        assertTrue(((List<?>) stored.get("RECEIVERS")).stream().anyMatch(r -> Store.same(r, TestBackend.PARENT)));

        TestBackend.login(server, TestBackend.PARENT);
        HomeWorkListActivity list = Screens.open(HomeWorkListActivity.class);
        Screens.clickRow(list, "背诵古诗两首");
        Screens.next(HomeWorkDetailActivity.class);
        // Opening the detail as the parent records a read row for this notice; it is written
        // asynchronously, so it is polled.
        TestBackend.waitFor(() -> server.store().first("notice_reads", r -> Store.same(r.get("NEWSID"), stored.get("ID"))
                && Store.same(r.get("USERID"), TestBackend.PARENT)) != null);
    }

    @Test
    public void publishingRefusesAnEmptyHomework() {
        HomeworkPublishActivity publish = openPublish();
        publish.findViewById(R.id.layout_right_menu).performClick();
        // The toast is read straight after the click, so the empty check runs on the click itself.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // The total stays at one homework notice, so nothing new was stored.
        assertEquals(1, server.store().find("notices", n -> Store.same(n.get("NEWSTYPE"), 3)).size());
    }

    @Test
    public void theParentsFeedbackReachesTheTeacher() {
        HomeworkParentReplayActivity replay = openParentReplay();
        replay.findViewById(R.id.layout_comment).performClick();
        // The input row holds the text field as its first child and the send button as its second.
        ViewGroup input = replay.findViewById(R.id.comment_input);
        ((EditText) input.getChildAt(0)).setText("第二题不会做");
        input.getChildAt(1).performClick();
        Screens.waitText(replay, "第二题不会做");

        TestBackend.login(server, TestBackend.TEACHER);
        HomeWorkListActivity teacherList = Screens.open(HomeWorkListActivity.class);
        Screens.clickRow(teacherList, "完成练习册第12页口算题");
        HomeWorkDetailActivity teacherDetail = Screens.next(HomeWorkDetailActivity.class);
        teacherDetail.findViewById(R.id.layout_right_menu).performClick();
        HomeworkReplayActivity teacherReplay = Screens.next(HomeworkReplayActivity.class);
        Screens.waitText(teacherReplay, "第二题不会做");
        // The teacher's feedback screen counts one feedback and shows its text.
        Screens.waitText(teacherReplay, "已反馈(1)");
        // The detail's read area opens the list of readers, where the parent appears.
        teacherDetail.findViewById(R.id.ll_read).performClick();
        UserReadStatisticsActivity read = Screens.next(UserReadStatisticsActivity.class);
        Screens.waitText(read, "李家长");
    }

    @Test
    public void aRefreshWithNoFeedbackLeftClearsTheList() {
        HomeworkParentReplayActivity replay = openParentReplay();
        // the only feedback is gone from the server, then the list is pulled again
        server.store().delete("homework_replies", r -> Store.same(r.get("HOMEWORKID"), 9301));
        // The list is refreshed after the feedback rows are deleted from the store.
        replay.autoRefresh();
        TestBackend.loaded(replay);
        // The refresh is given a second to settle so that an emptied result can replace the rows.
        TestBackend.settle(1000);
        // The old feedback text must no longer be shown anywhere in the window.
        assertNull(Screens.text(replay.getWindow().getDecorView(), "已完成，孩子口算很认真。"));
    }

    /** The parent's feedback screen of the seeded homework, its one feedback shown. */
    private HomeworkParentReplayActivity openParentReplay() {
        // Logs in the parent, opens the seeded homework's detail, then its feedback screen through
        // the right menu.
        TestBackend.login(server, TestBackend.PARENT);
        HomeWorkListActivity list = Screens.open(HomeWorkListActivity.class);
        Screens.clickRow(list, "完成练习册第12页口算题");
        HomeWorkDetailActivity detail = Screens.next(HomeWorkDetailActivity.class);
        detail.findViewById(R.id.layout_right_menu).performClick();
        HomeworkParentReplayActivity replay = Screens.next(HomeworkParentReplayActivity.class);
        Screens.waitText(replay, "已完成，孩子口算很认真。");
        return replay;
    }

    @Test
    public void theMonthlyStatisticsCountThePublishedHomework() {
        // One new homework is published so that the teacher's and the parent's monthly counts
        // include it.
        HomeworkPublishActivity publish = openPublish();
        ((EditText) publish.findViewById(R.id.edit_content)).setText("读课文");
        publish.findViewById(R.id.layout_right_menu).performClick();
        TestBackend.waitFor(publish::isFinishing);

        HomeworkStatisticsActivity teacher = Screens.open(HomeworkStatisticsActivity.class);
        Screens.waitText(teacher, "语文");
        // The teacher's statistics show 语文 with 1次.
        Screens.waitText(teacher, "1次");

        TestBackend.login(server, TestBackend.PARENT);
        HomeworkStatisticsParentActivity parent = Screens.open(HomeworkStatisticsParentActivity.class);
        // The parent's statistics show one homework in total, with 语文 among the subjects.
        Screens.waitText(parent, "共1次作业");
        assertNotNull(Screens.text(parent.getWindow().getDecorView(), "语文"));
    }
}
