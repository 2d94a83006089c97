/*
 * Tests the physical-health screens for a parent: the latest measurement, adding a new one, and
 * the history. setUp logs in, opens the screen and waits until the seeded latest height shows, so
 * every test starts on a loaded screen. add fills the four fields of the add screen and submits
 * once, returning that screen for checks. Stored rows are read back from the physical_health
 * table, and one test replaces the history handler on the server with a failure.
 */
package cn.evnemex.school;

import static cn.evnemex.school.Screens.*;
import static cn.evnemex.testing.TestBackend.row;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Request;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.PhysicalHealthActivity;
import cn.evnemex.view.activity.PhysicalHealthAddActivity;
import cn.evnemex.view.activity.PhysicalHealthRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * I11-I13: the child's latest physical-health data, a measurement the parent adds (checked before
 * sending) and the history it then shows in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhysicalHealthTest {

    /**
     * Today's date in the device zone, used to find the row added by this test.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private BackendServer server;
    /**
     * The main screen opened in setUp, shared by add and every test.
     */
    private PhysicalHealthActivity health;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, TestBackend.PARENT);
        health = open(PhysicalHealthActivity.class);
        TestBackend.waitFor(() -> "身高: 130.0cm".equals(text(root(), R.id.tv_height)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View root() {
        return health.getWindow().getDecorView();
    }

    /**
     * Each call starts a new add screen from btn_add; a repeated submit on the returned screen
     * needs passClickGuard first.
     */
    private PhysicalHealthAddActivity add(String height, String weight, String leftEye, String rightEye) {
        health.findViewById(R.id.btn_add).performClick();
        PhysicalHealthAddActivity add = openNext(PhysicalHealthAddActivity.class);
        ((EditText) add.findViewById(R.id.et_height)).setText(height);
        ((EditText) add.findViewById(R.id.et_weight)).setText(weight);
        ((EditText) add.findViewById(R.id.et_left_eye)).setText(leftEye);
        ((EditText) add.findViewById(R.id.et_right_eye)).setText(rightEye);
        add.findViewById(R.id.btn_submit).performClick();
        return add;
    }

    @Test
    public void addedMeasurementShowsAsLatestAndInTheHistory() {
        assertEquals("体测时间: 2024-05-10", text(root(), R.id.tv_survey_date));
        assertEquals("数据来源: 家长", text(root(), R.id.tv_origin));

        PhysicalHealthAddActivity add = add("132", "28.5", "5.0", "4.8");
        assertEquals("李小明", text(add.getWindow().getDecorView(), R.id.tv_student_name));
        TestBackend.waitFor(add::isFinishing);
        // The added row is found by today's SurveyDate, which no seeded row has.
        Map<String, Object> stored = server.store().first("physical_health", r -> today.equals(r.get("SurveyDate")));
        // Entered as 132, the height is stored as the string 132.0, with Origin 2.
        assertEquals("132.0", stored.get("Height"));
        assertEquals(2, ((Number) stored.get("Origin")).intValue());
        // The main screen reloads, and the new measurement becomes the latest shown.
        TestBackend.waitFor(() -> "身高: 132.0cm".equals(text(root(), R.id.tv_height)));
        assertEquals("体测时间: " + today, text(root(), R.id.tv_survey_date));

        health.findViewById(R.id.layout_right_menu).performClick();
        // The history lists at least three rows, newest at row 0, so the school-sourced
        // measurement from 2024-03-10 sits at row 2.
        RecyclerView history = rows(list(openNext(PhysicalHealthRecordActivity.class)), 3);
        assertEquals("身高: 132.0cm", text(row(history, 0), R.id.tv_measured_height));
        assertEquals("右眼视力: 4.8", text(row(history, 0), R.id.tv_measured_right_eye));
        assertEquals("体测时间: 2024-03-10    数据来源: 学校", text(row(history, 2), R.id.tv_measured_info));
    }

    @Test
    public void refusedHistoryShowsTheServersReason() {
        // server.on replaces the handler of getPhysicalHealthRecord, so the history request gets a
        // failure carrying this reason, which the screen shows.
        server.on("getPhysicalHealthRecord", request -> Request.fail("没有该学生的体测记录权限"));
        health.findViewById(R.id.layout_right_menu).performClick();
        TestBackend.waitText(openNext(PhysicalHealthRecordActivity.class), "没有该学生的体测记录权限");
    }

    @Test
    public void missingOrOutOfRangeValuesAreNotSent() {
        // An empty height is refused before any request is sent.
        PhysicalHealthAddActivity add = add("", "28.5", "5.0", "4.8");
        assertEquals("请输入身高数据", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_height)).setText("132");
        ((EditText) add.findViewById(R.id.et_left_eye)).setText("5.5");
        passClickGuard();
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("左眼视力数据必须在4.0~5.3之间", ShadowToast.getTextOfLatestToast());
        // Gives any stray request 300 ms to arrive before the store is checked.
        TestBackend.settle(300);
        // The student still has only the two seeded rows, so neither refused submit reached the
        // server.
        assertEquals(2, records(server, "physical_health", "StudId", 4001).size());
    }
}
