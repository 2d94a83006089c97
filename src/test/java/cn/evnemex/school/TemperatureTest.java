/*
 * Robolectric tests of the temperature screens. Their figures come from readings the test writes
 * into the server's temperatures table under today's date before opening a screen. The teacher
 * screen has four pager pages. pages waits until the fourth page's fragment has a view, then
 * returns all four in order; the tests read counts, the exception list and the measured and
 * unmeasured lists from them. A remark submitted on the exception page is checked in the store and
 * in the summary page's remark list. The parent test reads the child's latest reading and the
 * intent its history button starts.
 */
package cn.evnemex.school;

import static cn.evnemex.school.Screens.*;
import static cn.evnemex.testing.TestBackend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.TemperatureParentActivity;
import cn.evnemex.view.activity.TemperatureTeacherActivity;
import cn.evnemex.view.activity.WebViewActivity;
import cn.evnemex.view.adapter.ViewPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * H1-H6: the teacher's temperature pages (basic facts, exceptions with the remark, measured, not
 * measured) computed from the readings stored for today, and the parent's view of the child.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureTest {

    /**
     * Readings are written and remarks are looked up under this yyyy-MM-dd string, and the screens
     * show the same string in front of a reading's time.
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
     * Writes one reading for today; a student can have several, and the tests expect the screens
     * to use the one with the latest time.
     */
    private void measure(long studentId, double temperature, String time) {
        server.store().insert("temperatures", "ID", record("STUDENTID", studentId, "DATE", today, "TIME", time, "TEMPERATURE", temperature));
    }

    /** The page views of the teacher's screen, once all four are created. */
    private static View[] pages(TemperatureTeacherActivity screen) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Only the last page's view is polled; the earlier pages are read as soon as it exists.
        TestBackend.waitFor(() -> pager.getAdapter() != null && ((ViewPagerAdapter) pager.getAdapter()).getItem(3).getView() != null);
        ViewPagerAdapter adapter = (ViewPagerAdapter) pager.getAdapter();
        return new View[]{adapter.getItem(0).getView(), adapter.getItem(1).getView(), adapter.getItem(2).getView(), adapter.getItem(3).getView()};
    }

    @Test
    public void teacherSeesTodaysReadingsSplitAndLeavesARemark() {
        TestBackend.login(server, TestBackend.TEACHER);
        // the last reading of the day counts: 李小明 is high, 张小红 is not measured
        measure(4001, 36.4, "07:30");
        // 07:45 is later than 07:30, so 38.1 is the reading that counts and 36.4 is ignored.
        measure(4001, 38.1, "07:45");
        View[] pages = pages(open(TemperatureTeacherActivity.class));

        // Expected counts: the class total from the store, one measured, one not measured, one
        // high and none low. The high share is 100.0% because it is one high out of one measured,
        // not out of the two students.
        TestBackend.waitFor(() -> "1人".equals(text(pages[0], R.id.tv_temp_measured_count)));
        assertEquals(records(server, "students", "CLASSID", 2001).size() + "人", text(pages[0], R.id.tv_temp_people_count));
        assertEquals("1人", text(pages[0], R.id.tv_temp_no_measured_count));
        assertEquals("1人", text(pages[0], R.id.tv_temp_hot_count));
        assertEquals("0人", text(pages[0], R.id.tv_temp_lower_count));
        assertEquals("100.0%", text(pages[0], R.id.tv_temp_group_hot_count));

        ListView exceptions = pages[1].findViewById(R.id.lv_measured_result);
        TestBackend.waitFor(() -> exceptions.getAdapter() != null && exceptions.getAdapter().getCount() == 1);
        // Builds the row view from the adapter instead of looking among the ListView's children.
        View exception = exceptions.getAdapter().getView(0, null, exceptions);
        assertEquals("李小明", text(exception, R.id.tv_student_name));
        assertEquals("38.1℃", text(exception, R.id.tv_temperature));

        RecyclerView measured = rows(pages[2].findViewById(R.id.recycler_view), 1);
        assertEquals("李小明", text(row(measured, 0), R.id.tv_student_name));
        // The measured row shows the date and time of the reading that counts, 07:45 rather than
        // 07:30.
        assertEquals(today + " 07:45", text(row(measured, 0), R.id.tv_measure_time));
        RecyclerView notMeasured = rows(pages[3].findViewById(R.id.recycler_view), 1);
        assertEquals("张小红", text(row(notMeasured, 0), R.id.tv_student_name));

        ((EditText) pages[1].findViewById(R.id.et_teacher_comment)).setText("李小明体温偏高，请家长留意");
        // After this submit, exactly one remark is stored for today. It appears on page 0 prefixed
        // with the teacher's name and a full-width colon, and the input is cleared.
        pages[1].findViewById(R.id.btn_submit_mark).performClick();
        TestBackend.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().find("temperature_remarks", r -> today.equals(r.get("DATE"))).size());
        ListView remarks = pages[0].findViewById(R.id.lv_remark);
        TestBackend.waitFor(() -> remarks.getAdapter() != null && remarks.getAdapter().getCount() == 1);
        assertEquals("王老师：李小明体温偏高，请家长留意", remarks.getAdapter().getItem(0));
        assertEquals("", ((EditText) pages[1].findViewById(R.id.et_teacher_comment)).getText().toString());
    }

    @Test
    public void withoutReadingsNobodyIsMeasuredAndAnEmptyRemarkIsRefused() {
        TestBackend.login(server, TestBackend.TEACHER);
        View[] pages = pages(open(TemperatureTeacherActivity.class));
        // With no readings, every student of class 2001 is unmeasured, so the expected row count
        // is the class size from the store.
        RecyclerView notMeasured = rows(pages[3].findViewById(R.id.recycler_view), records(server, "students", "CLASSID", 2001).size());
        assertEquals("0人", text(pages[0], R.id.tv_temp_measured_count));
        // The high share reads 0.0% when nobody has been measured.
        assertEquals("0.0%", text(pages[0], R.id.tv_temp_group_hot_count));
        TestBackend.waitFor(() -> pages[1].findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);

        // An empty remark is refused with a toast at once; the 300 ms settle gives any request
        // time to arrive before the store is checked for remarks.
        pages[1].findViewById(R.id.btn_submit_mark).performClick();
        assertEquals("请添加留言信息", ShadowToast.getTextOfLatestToast());
        TestBackend.settle(300);
        assertTrue(server.store().find("temperature_remarks", r -> today.equals(r.get("DATE"))).isEmpty());
    }

    @Test
    public void parentSeesTheChildsLatestReadingAndOpensItsHistory() {
        TestBackend.login(server, TestBackend.PARENT);
        measure(4001, 36.8, "07:41");
        TemperatureParentActivity screen = open(TemperatureParentActivity.class);
        // The parent screen shows the child's latest reading with one decimal and ℃, and the
        // measure time as today plus HH:mm.
        TestBackend.waitFor(() -> "36.8℃".equals(text(screen.getWindow().getDecorView(), R.id.tv_temperature)));
        assertEquals("测量时间: " + today + " 07:41", text(screen.getWindow().getDecorView(), R.id.tv_measure_time));

        screen.findViewById(R.id.btn_history).performClick();
        // History opens a web page rather than a native screen. Its url is the brand base address
        // plus a path whose query carries org 1001, department 2001 and user 4001.
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(server.brandBaseUrl() + "mobile/unit/appBodyTemperature?orgid=1001&depid=2001&userId=4001",
                history.getStringExtra("url"));
    }
}
