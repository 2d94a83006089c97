/*
 * Tests the access-control records and today's gate statistics against a fresh BackendServer per
 * test, each test logging in its own user. pass inserts a gate record dated today into the store
 * before the screen opens, so it shows up in both the list and the statistics. The teacher's list
 * is checked newest first and then filtered by student name and by start date; the parent's list
 * holds only the child. The statistics test reads four ViewPager pages, each showing one student
 * and a count.
 */
package cn.evnemex.school;

import static cn.evnemex.school.Screens.*;
import static cn.evnemex.testing.TestBackend.row;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.AccessControlActivity;
import cn.evnemex.view.activity.AccessControlStatisticsActivity;
import cn.evnemex.view.adapter.ViewPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * I1/I2: access-control records of the teacher's classes or the parent's child, newest first and
 * filtered by name and date, and today's statistics of who passed the gate.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessControlTest {

    /**
     * Formatted with the device clock and default zone; pass and the date assertions share it so
     * the inserted records count as today's.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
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
     * Each call adds one access_records row for the student at today's date and the given time;
     * direction 1 shows as the entry label and 2 as the leaving one, as the tests check.
     */
    private void pass(long studentId, String time, int direction) {
        server.store().insert("access_records", "ID", record("STUDENTID", studentId, "PASSTIME", today + " " + time,
                "DIRECTION", direction, "DOORNAME", "东门"));
    }

    @Test
    public void teacherListsTheClassNewestFirstAndFiltersByNameAndDate() {
        TestBackend.login(server, TestBackend.TEACHER);
        // Dated today, this record is newer than any seeded one and so becomes row 0.
        pass(4002, "07:50:00", 1);
        AccessControlActivity screen = open(AccessControlActivity.class);
        View root = screen.getWindow().getDecorView();
        RecyclerView list = rows(list(screen), 6);
        assertEquals("张小红  一年级(1)班", text(row(list, 0), R.id.tv_student_name));
        assertEquals("进校(东门)", text(row(list, 0), R.id.tv_direction));
        assertEquals(today + " 07:50:00", text(row(list, 0), R.id.tv_pass_time));
        assertEquals("2024-05-21 16:40:02", text(row(list, 1), R.id.tv_pass_time));
        assertEquals("离校(东门)", text(row(list, 1), R.id.tv_direction));

        ((EditText) screen.findViewById(R.id.et_search_name)).setText("李小明");
        screen.findViewById(R.id.tv_search).performClick();
        rows(list, 4);
        assertEquals("李小明  一年级(1)班", text(row(list, 3), R.id.tv_student_name));

        // from today on, any name
        screen.findViewById(R.id.tv_start_date).performClick();
        // Ticking the dialog's today checkbox sets the start date to today without picking a date.
        ShadowDialog.getLatestDialog().findViewById(R.id.checkbox_today).performClick();
        assertEquals(today, text(root, R.id.tv_start_date));
        ((EditText) screen.findViewById(R.id.et_search_name)).setText("");
        screen.findViewById(R.id.tv_search).performClick();
        rows(list, 1);
        assertEquals("张小红  一年级(1)班", text(row(list, 0), R.id.tv_student_name));
    }

    @Test
    public void parentSeesOnlyTheChildsRecords() {
        TestBackend.login(server, TestBackend.PARENT);
        AccessControlActivity screen = open(AccessControlActivity.class);
        RecyclerView list = rows(list(screen), 4);
        for (int i = 0; i < 4; i++) {
            assertEquals("李小明  一年级(1)班", text(row(list, i), R.id.tv_student_name));
        }
        // The parent's screen hides the spinner that the teacher's screen uses.
        assertEquals(View.GONE, screen.findViewById(R.id.spinner).getVisibility());
    }

    @Test
    public void statisticsSplitTheClassByTodaysGateRecords() {
        TestBackend.login(server, TestBackend.TEACHER);
        pass(4001, "07:40:00", 1);
        // Student 4001 gets both an entry and a leaving record today, while 4002 gets none.
        pass(4001, "16:30:00", 2);
        open(AccessControlActivity.class).findViewById(R.id.layout_right_menu).performClick();
        AccessControlStatisticsActivity statistics = openNext(AccessControlStatisticsActivity.class);
        ViewPager pager = statistics.findViewById(R.id.view_pager);
        // Waits until the fourth page has a view, so all four pages can be read below.
        TestBackend.waitFor(() -> pager.getAdapter() != null && ((ViewPagerAdapter) pager.getAdapter()).getItem(3).getView() != null);
        ViewPagerAdapter pages = (ViewPagerAdapter) pager.getAdapter();
        // Pages 0 and 2 list the student who swiped, with the swipe time; pages 1 and 3 list the
        // other student with an empty time.
        String[] expected = {"李小明", "张小红", "李小明", "张小红"};
        String[] times = {"07:40:00", "", "16:30:00", ""};
        for (int i = 0; i < 4; i++) {
            View page = pages.getItem(i).getView();
            RecyclerView list = rows(page.findViewById(R.id.recycler_view), 1);
            // Even pages count who swiped and odd pages count who did not, one student each here.
            assertEquals(i % 2 == 0 ? "已刷卡: 1人" : "未刷卡: 1人", text(page, R.id.tv_statistics_count));
            assertEquals(expected[i], text(row(list, 0), R.id.tv_student_name));
            assertEquals(times[i], text(row(list, 0), R.id.tv_pass_time));
        }
    }
}
