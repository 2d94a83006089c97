/*
 * Robolectric tests of two teacher screens, each run against a backend server that setUp starts
 * and tearDown stops. The salary screen is stepped back one month at a time and is refused to a
 * parent. The class-linking screen has its linked and unlinked lists read before and after a
 * submit. Each test logs in before opening its screen, then waits on visible text or visibility,
 * because the screens fill in only after their requests answer. The last test also reads the
 * server's store to check what the submit changed.
 */
package cn.evnemex.school;

import static cn.evnemex.school.Screens.*;
import static cn.evnemex.testing.TestBackend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.SalaryQueryActivity;
import cn.evnemex.view.activity.SchoolClassNameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * I14: the teacher's monthly salary slips (parents are refused); I15: the classes a teacher is
 * linked to, and linking another one.
 */
@RunWith(RobolectricTestRunner.class)
public class SalaryAndClassNameTest {

    /**
     * Assigned anew in every setUp and stopped in every tearDown.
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

    @Test
    public void teacherBrowsesMonthlySlips() {
        TestBackend.login(server, TestBackend.TEACHER);
        SalaryQueryActivity screen = open(SalaryQueryActivity.class);
        View root = screen.getWindow().getDecorView();
        // The slip arrives asynchronously, so the test waits for the month label before asserting;
        // the checks that follow assume the 2024-05 slip is the one shown.
        TestBackend.waitFor(() -> "2024-05".equals(text(root, R.id.tv_month)));
        LinearLayout items = root.findViewById(R.id.ll_salary_items);
        // Five item rows, the last of them a deduction shown as a negative amount; the totals
        // follow as income 6150.00 minus deductions 900.00, which gives 5250.00 paid.
        assertEquals(5, items.getChildCount());
        assertEquals("基本工资", text(items.getChildAt(0), R.id.tv_item_name));
        assertEquals("-540.00", text(items.getChildAt(4), R.id.tv_item_amount));
        assertEquals("应发: 6150.00元", text(root, R.id.tv_income));
        assertEquals("扣款: 900.00元", text(root, R.id.tv_deduct));
        assertEquals("实发: 5250.00元", text(root, R.id.tv_total));

        // Each tap steps back one month, 2024-05 to 2024-04; the test waits for that month's total
        // of 4800.00 before it checks the label.
        screen.findViewById(R.id.tv_prev_month).performClick();
        TestBackend.waitFor(() -> "实发: 4800.00元".equals(text(root, R.id.tv_total)));
        assertEquals("2024-04", text(root, R.id.tv_month));
        screen.findViewById(R.id.tv_prev_month).performClick();
        // A month with no slip shows the no-data view and empties the item rows instead of keeping
        // the previous month's five.
        TestBackend.waitFor(() -> root.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals("2024-03", text(root, R.id.tv_month));
        assertEquals(0, items.getChildCount());
    }

    @Test
    public void parentsGetNoSalary() {
        TestBackend.login(server, TestBackend.PARENT);
        View root = open(SalaryQueryActivity.class).getWindow().getDecorView();
        // A parent gets a toast saying only teachers can query salaries, and the screen falls back
        // to its no-data view.
        TestBackend.waitFor(() -> "只有老师可以查询工资".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void teacherLinksAnotherClass() {
        TestBackend.login(server, TestBackend.TEACHER);
        SchoolClassNameActivity screen = open(SchoolClassNameActivity.class);
        // Read from the store before the lists, so the expected unlinked count below tracks
        // whatever classes unit 1001 holds: all of them minus the one already linked.
        int unitClasses = records(server, "classes", "UNITID", 1001).size();
        // The linked tab starts with exactly one row.
        RecyclerView linked = rows((RecyclerView) screen.findViewById(R.id.layout_selected_class).findViewById(R.id.rv_class_name), 1);
        assertEquals("一年级(1)班", text(row(linked, 0), R.id.tv_class_name));

        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View others = screen.findViewById(R.id.layout_unselected_class);
        assertEquals(View.VISIBLE, others.getVisibility());
        // The toast is read right after the click, without waiting, so an empty selection is
        // refused straight away.
        others.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());

        RecyclerView unlinked = rows((RecyclerView) others.findViewById(R.id.rv_class_name), unitClasses - 1);
        // Finds the row by its class name rather than by position, then clicks it to select
        // 一年级(2)班.
        for (int i = 0; i < unitClasses - 1; i++) {
            if ("一年级(2)班".equals(text(row(unlinked, i), R.id.tv_class_name))) {
                row(unlinked, i).performClick();
            }
        }
        // The first submit tap opened the click guard's window; without moving the clock on, this
        // second tap on the same button would be dropped.
        passClickGuard();
        others.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the toast confirms the submit, user 3001's CLASSIDS in the store must include class
        // 2002.
        List<?> classIds = (List<?>) server.store().first("users", u -> Store.same(u.get("ID"), 3001)).get("CLASSIDS");
        assertTrue(classIds.stream().anyMatch(id -> Store.same(id, 2002)));
        // After the submit both lists reload: the linked list grows to two rows and the unlinked
        // list loses one, and rows waits until those counts appear.
        rows(linked, 2);
        rows(unlinked, unitClasses - 2);
    }
}
