/*
 * Drives the issued-notice screens and the home-school link list against a BackendServer started
 * fresh in setUp and stopped in tearDown. Each test enters through openTile, which passes a menu
 * entity carrying the tile id to AppFuncMenuHandler and builds the activity it started. Later
 * screens are reached by clicking and then calling openNext, so each click has to come before the
 * openNext that takes its started intent. Results are checked twice: on screen, and directly in
 * the server's store tables through records.
 */
package cn.evnemex.notice;

import static cn.evnemex.notice.NoticeScreens.*;
import static cn.evnemex.testing.TestBackend.layout;
import static cn.evnemex.testing.TestBackend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.HomeSchoolLinkActivity;
import cn.evnemex.view.activity.NoticeIssuedActivity;
import cn.evnemex.view.activity.NoticeIssuedPublishActivity;
import cn.evnemex.view.activity.NoticeIssuedSelectGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * G4–G6 issued notices (tile 10020425: list, publish, recipient groups) and G7 the home-school
 * link list (tile 10020412) over the same notice records.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeIssuedTest {

    /**
     * Replaced in every setUp, so store lookups through records see only the rows present after
     * TestBackend.start plus what the running test wrote.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Teacher is the default user here; the third test switches to the parent and back by
        // logging in again on the same server.
        TestBackend.login(server, TestBackend.TEACHER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void teacherIssuesNoticeToSelectedClass() {
        NoticeIssuedActivity issued = openTile("10020425", NoticeIssuedActivity.class);
        // waitForRows polls until the adapter holds at least one row and then lays the list out,
        // so row 0 can be read straight away.
        RecyclerView list = waitForRows(issued.getWindow().getDecorView(), 1);
        assertEquals("请各位家长督促孩子每天阅读半小时。", text(row(list, 0), R.id.tv_content));

        // The right menu of the list screen starts the publish screen, which openNext then builds.
        issued.findViewById(R.id.layout_right_menu).performClick();
        NoticeIssuedPublishActivity publish = openNext(NoticeIssuedPublishActivity.class);
        publish.findViewById(R.id.ll_select).performClick();
        NoticeIssuedSelectGroupActivity select = openNext(NoticeIssuedSelectGroupActivity.class);
        // Row 1 of the four group rows is the class this test picks; the assertion on its name
        // guards that index choice.
        RecyclerView groups = waitForRows(select.getWindow().getDecorView(), 4);
        assertEquals("一年级(2)班", text(row(groups, 1), R.id.tv_name));
        row(groups, 1).performClick();
        // Confirming the pick finishes the select screen and hands the choice back, so the publish
        // screen's linked-user list then holds exactly the one picked group.
        select.findViewById(R.id.layout_right_menu).performClick();
        assertTrue(select.isFinishing());
        assertEquals(1, ((ListView) publish.findViewById(R.id.lv_link_user)).getAdapter().getCount());

        ((EditText) publish.findViewById(R.id.edit_content)).setText("下周一开始夏季作息时间");
        publish.findViewById(R.id.layout_right_menu).performClick();
        // The publish screen finishing is taken as the sign that the send request has returned,
        // before the store is queried.
        TestBackend.waitFor(publish::isFinishing);
        List<Map<String, Object>> stored = records(server, "notices", "TITLE", "下周一开始夏季作息时间");
        // The stored row carries NEWSTYPE 1024 and the picked class as ORGNAME, showing the
        // selection travelled with the request.
        assertEquals(1024, ((Number) stored.get(0).get("NEWSTYPE")).intValue());
        assertEquals("一年级(2)班", stored.get(0).get("ORGNAME"));
        // the list reloads after the publish
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Rows bound before the reload still show old data until the list is laid out again; after
        // that the new notice is expected at row 0.
        layout(list);
        assertEquals("下周一开始夏季作息时间", text(row(list, 0), R.id.tv_content));
    }

    @Test
    public void issuedNoticeNeedsARecipientGroup() {
        NoticeIssuedActivity issued = openTile("10020425", NoticeIssuedActivity.class);
        issued.findViewById(R.id.layout_right_menu).performClick();
        NoticeIssuedPublishActivity publish = openNext(NoticeIssuedPublishActivity.class);
        ((EditText) publish.findViewById(R.id.edit_content)).setText("没有选择对象");
        // Publishing with text but no recipient is stopped on the client with a toast.
        publish.findViewById(R.id.layout_right_menu).performClick();
        assertEquals("请选择关联的人员、组或班级", ShadowToast.getTextOfLatestToast());

        publish.findViewById(R.id.ll_select).performClick();
        NoticeIssuedSelectGroupActivity select = openNext(NoticeIssuedSelectGroupActivity.class);
        waitForRows(select.getWindow().getDecorView(), 4);
        // Confirming the group screen with nothing ticked is refused as well: it shows its own
        // toast and stays open.
        select.findViewById(R.id.layout_right_menu).performClick();
        assertEquals("请选择关联的班级或人员", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        // Neither refusal reached the server, so no notice with this title is stored.
        assertTrue(records(server, "notices", "TITLE", "没有选择对象").isEmpty());
    }

    @Test
    public void homeSchoolLinkListsEveryNoticeOfTheUserAndRecordsReadsAndDeletes() {
        // Logging in again after start switches the session user before the tile is opened.
        TestBackend.login(server, TestBackend.PARENT);
        HomeSchoolLinkActivity parentList = openTile("10020412", HomeSchoolLinkActivity.class);
        RecyclerView list = waitForRows(parentList.getWindow().getDecorView(), 4);
        String personal = "李小明今天的作业完成得很好，请继续保持。";
        rowWith(list, R.id.tv_content, personal).performClick();
        // The tapped row is the notice with id 9004; opening it is expected to write a read record
        // for that id.
        TestBackend.waitFor(() -> !records(server, "notice_reads", "NEWSID", 9004).isEmpty());
        int read = RuntimeEnvironment.getApplication().getResources().getColor(R.color.colorMainBlack);
        // The list is laid out on each poll so the row is rebound and its title colour reflects
        // the read state, here colorMainBlack.
        TestBackend.waitFor(() -> {
            layout(list);
            return ((TextView) rowWith(list, R.id.tv_content, personal).findViewById(R.id.tv_title)).getCurrentTextColor() == read;
        });

        // the teacher deletes a notice of his own from the same list
        TestBackend.login(server, TestBackend.TEACHER);
        HomeSchoolLinkActivity teacherList = openTile("10020412", HomeSchoolLinkActivity.class);
        // The teacher's view of the same tile lists at least five rows, including the parent's
        // personal notice.
        RecyclerView rows = waitForRows(teacherList.getWindow().getDecorView(), 5);
        // Captured before the delete so the check below requires exactly one row fewer, not merely
        // a change.
        int count = rows.getAdapter().getItemCount();
        rowWith(rows, R.id.tv_content, personal).findViewById(R.id.iv_delete).performClick();
        // The delete icon asks for confirmation; only the positive button of the latest dialog
        // sends the delete.
        confirmLatestDialog();
        TestBackend.waitFor(() -> rows.getAdapter().getItemCount() == count - 1);
        assertTrue(records(server, "notices", "ID", 9004).isEmpty());
        // Deleting the notice also removes its read records for id 9004.
        assertTrue(records(server, "notice_reads", "NEWSID", 9004).isEmpty());
    }
}
