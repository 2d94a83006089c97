/*
 * Robolectric tests of the timetable query screen, which setUp opens after logging in with the
 * teacher account. A search types a keyword and taps search. Each timetable cell is found by its
 * "day-section" tag; its text lists the lesson, the room and, in student tables, the teacher, one
 * per line. The title bar's dialog switches between teacher, student and classroom tables. A
 * partial name that matches several teachers opens a dialog of matches to pick from.
 */
package cn.evnemex.school;

import static cn.evnemex.school.Screens.*;
import static cn.evnemex.testing.TestBackend.row;
import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.ClassTableQueryActivity;
import cn.evnemex.view.widget.SchoolTimetableLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * I8: timetables of a teacher, a student and a classroom, filled from the stored lessons; a name
 * that several teachers share asks which one is meant.
 */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    private BackendServer server;
    /**
     * Set in setUp after login, so every helper below works on a screen loaded under the teacher
     * session.
     */
    private ClassTableQueryActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, TestBackend.TEACHER);
        screen = open(ClassTableQueryActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The lesson shown on this day (1 Monday) and section. */
    private String cell(int week, int section) {
        SchoolTimetableLayout table = screen.findViewById(R.id.class_time_layout);
        // Tags are "day-section", so Tuesday's second section is "2-2"; an empty string means no
        // lesson there.
        return ((TextView) table.findViewWithTag(week + "-" + section)).getText().toString();
    }

    private void search(String keyword) {
        ((EditText) screen.findViewById(R.id.et_keyword)).setText(keyword);
        screen.findViewById(R.id.tv_search).performClick();
    }

    /** Chooses a kind of timetable in the title bar's dialog (0 teacher, 1 student, 2 classroom). */
    private void chooseKind(int index) {
        screen.findViewById(R.id.layout_right_menu).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Performs the item click through the dialog's ListView, which requires that list's child
        // views to exist.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(index), index, index);
    }

    @Test
    public void teacherTimetableAndAChoiceAmongTeachersOfTheSameName() {
        search("王老师");
        // 王老师 teaches Monday 1, Tuesday 2 and Wednesday 1, in two rooms; Monday 2 stays empty.
        TestBackend.waitFor(() -> "语文\n101教室".equals(cell(1, 1)));
        assertEquals("语文\n102教室", cell(2, 2));
        assertEquals("语文\n101教室", cell(3, 1));
        assertEquals("", cell(1, 2));

        search("陈");
        // 陈 matches two teachers, so a dialog listing the matches appears instead of a table; the
        // test waits for both the dialog and its list.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && TestBackend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class) != null);
        RecyclerView teachers = rows(TestBackend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class), 2);
        assertEquals("陈红   数学   102教室", text(row(teachers, 0), R.id.tv_class));
        // Picking the second match loads that teacher's table and puts the full name 陈刚 in the
        // keyword field in place of 陈; the previous teacher's Monday 1 lesson is gone.
        row(teachers, 1).performClick();
        TestBackend.waitFor(() -> "英语\n101教室".equals(cell(2, 1)));
        assertEquals("陈刚", text(screen.getWindow().getDecorView(), R.id.et_keyword));
        assertEquals("英语\n102教室", cell(4, 3));
        assertEquals("", cell(1, 1));
    }

    @Test
    public void studentAndClassroomTimetablesAndSearchesWithoutResult() {
        chooseKind(1);
        // Choosing the student kind retitles the screen, and student cells add the teacher's name
        // as a third line.
        assertEquals("学生课表", ((cn.evnemex.view.widget.TitleBar) screen.findViewById(R.id.title_bar)).getTitleText());
        search("李小明");
        TestBackend.waitFor(() -> "数学\n101教室\n陈红".equals(cell(1, 2)));
        assertEquals("语文\n101教室\n王老师", cell(1, 1));

        // An empty keyword is refused by toast right away; a keyword with no match gives a
        // different toast and leaves the table empty.
        search("");
        assertEquals("请输入您需要搜索的关键词", ShadowToast.getTextOfLatestToast());
        search("不存在的学生");
        TestBackend.waitFor(() -> "抱歉，您搜索的暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", cell(1, 1));

        // a classroom: the first room is shown at once
        chooseKind(2);
        // Classroom cells show the lesson and teacher only, with no room line.
        TestBackend.waitFor(() -> "语文\n王老师".equals(cell(1, 1)));
        assertEquals("数学\n陈红", cell(1, 2));
        assertEquals("英语\n陈刚", cell(2, 1));
    }
}
