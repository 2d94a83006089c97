/*
 * Tests the one-card screen for a parent, for a teacher's own card and for students of the
 * teacher's class, each test against a freshly started server and its own login. waitForCard polls
 * the card-number label until it shows the expected number, and only then are the other labels
 * read. Students are reached either through the score-analysis student list started with a
 * jumpType extra, or by building the card screen directly with a query intent. A student without a
 * card yields the server's message as a toast and an empty card label.
 */
package cn.evnemex.school;

import static cn.evnemex.school.Screens.*;
import static cn.evnemex.testing.TestBackend.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.OneCardPassInfoActivity;
import cn.evnemex.view.activity.ScoreRecordAnalysisActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * I3/I4: one-card balance and records (newest first) of the parent's child, the teacher's own card
 * and, from the one-card query (tile 10020429), a student of the teacher's class.
 */
@RunWith(RobolectricTestRunner.class)
public class OneCardTest {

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
     * The card number label serves as the sign that the card request has been answered.
     */
    private static void waitForCard(View root, String cardNo) {
        TestBackend.waitFor(() -> ("卡号: " + cardNo).equals(text(root, R.id.tv_card_no)));
    }

    @Test
    public void parentSeesTheChildsBalanceAndRecordsNewestFirst() {
        TestBackend.login(server, TestBackend.PARENT);
        View root = open(OneCardPassInfoActivity.class).getWindow().getDecorView();
        waitForCard(root, "YKT0004001");
        assertEquals("李小明", text(root, R.id.tv_user_name));
        assertEquals("余额: 76.50元", text(root, R.id.tv_balance));
        LinearLayout records = root.findViewById(R.id.ll_records);
        // Four records for the child, newest first: spending shows a minus amount, a gate pass
        // shows no amount, and a top-up shows a plus.
        assertEquals(4, records.getChildCount());
        assertEquals("2024-05-21 12:05:10", text(records.getChildAt(0), R.id.tv_record_time));
        assertEquals("消费  第一食堂", text(records.getChildAt(0), R.id.tv_record_place));
        assertEquals("-11.00", text(records.getChildAt(0), R.id.tv_record_amount));
        assertEquals("通行  东门", text(records.getChildAt(1), R.id.tv_record_place));
        assertEquals("", text(records.getChildAt(1), R.id.tv_record_amount));
        assertEquals("+100.00", text(records.getChildAt(3), R.id.tv_record_amount));
        // The parent's card screen shows the spinner.
        assertEquals(View.VISIBLE, root.findViewById(R.id.spinner).getVisibility());
    }

    @Test
    public void teacherQueriesAStudentOfTheClass() {
        TestBackend.login(server, TestBackend.TEACHER);
        // The student picker is built directly with the oneCardType jumpType extra, not through a
        // tile.
        Intent query = new Intent(RuntimeEnvironment.getApplication(), ScoreRecordAnalysisActivity.class).putExtra("jumpType", "oneCardType");
        ScoreRecordAnalysisActivity students = Robolectric.buildActivity(ScoreRecordAnalysisActivity.class, query).setup().get();
        RecyclerView list = rows(list(students), 2);
        assertEquals("张小红", text(row(list, 1), R.id.tv_student_name));
        // Tapping the student row starts the card screen for that student, which openNext then
        // builds.
        row(list, 1).performClick();

        View root = openNext(OneCardPassInfoActivity.class).getWindow().getDecorView();
        waitForCard(root, "YKT0004002");
        assertEquals("张小红", text(root, R.id.tv_user_name));
        assertEquals("余额: 50.00元", text(root, R.id.tv_balance));
    }

    @Test
    public void teacherSeesOwnCardAndAStudentWithoutCardGetsTheServersAnswer() {
        TestBackend.login(server, TestBackend.TEACHER);
        View own = open(OneCardPassInfoActivity.class).getWindow().getDecorView();
        waitForCard(own, "YKT0003001");
        assertEquals("余额: 185.00元", text(own, R.id.tv_balance));

        // A query intent carries jumpType oneCardQueryType plus the student's name and id; student
        // 4003 has no card in the store.
        Intent query = new Intent(RuntimeEnvironment.getApplication(), OneCardPassInfoActivity.class)
                .putExtra("jumpType", "oneCardQueryType").putExtra("name", "赵小刚").putExtra("id", "4003");
        View root = Robolectric.buildActivity(OneCardPassInfoActivity.class, query).setup().get().getWindow().getDecorView();
        TestBackend.waitFor(() -> "没有找到一卡通信息".equals(ShadowToast.getTextOfLatestToast()));
        // With no card, the no-record view is shown and the card number label stays empty.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_no_record).getVisibility());
        assertEquals("", text(root, R.id.tv_card_no));
    }
}
