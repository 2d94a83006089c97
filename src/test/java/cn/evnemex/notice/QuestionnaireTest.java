/*
 * Tests the questionnaire list, answering a questionnaire and the list of who answered, against a
 * BackendServer started fresh for each test. setUp does not log in, so each test logs in its own
 * user before opening screens. openPaper reaches a detail screen from the tile's list by matching
 * the paper name. Answers are checked in the store's questionnaire_answers table, then from the
 * teacher's side through the detail title bar count and the answer-list screen.
 */
package cn.evnemex.notice;

import static cn.evnemex.notice.NoticeScreens.*;
import static cn.evnemex.testing.TestBackend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.QuestionnaireAnswerListActivity;
import cn.evnemex.view.activity.QuestionnaireDetailActivity;
import cn.evnemex.view.activity.QuestionnaireListActivity;
import cn.evnemex.view.widget.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * G13–G15: questionnaires (tile 10020206): the list, answering one, and who answered.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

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
     * Opens the tile's list, waits for at least two papers and scans every row's papername text;
     * the first match is clicked and its detail screen built.
     */
    private static QuestionnaireDetailActivity openPaper(String name) {
        QuestionnaireListActivity papers = openTile("10020206", QuestionnaireListActivity.class);
        RecyclerView list = waitForRows(papers.getWindow().getDecorView(), 2);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (name.equals(text(row(list, i), R.id.papername))) {
                row(list, i).performClick();
                QuestionnaireDetailActivity detail = openNext(QuestionnaireDetailActivity.class);
                LinearLayout questions = detail.findViewById(R.id.layout_questions);
                // Questions are added to layout_questions only after loading, so the detail is
                // returned once at least one child exists.
                TestBackend.waitFor(() -> questions.getChildCount() > 0);
                return detail;
            }
        }
        // Reached only when no row shows the name, which fails the test at once.
        throw new AssertionError("no questionnaire " + name);
    }

    @Test
    public void parentAnswersAndTheAnswerShowsInTheAnswerList() {
        TestBackend.login(server, TestBackend.PARENT);
        QuestionnaireDetailActivity detail = openPaper("课后服务需求调查");
        LinearLayout questions = detail.findViewById(R.id.layout_questions);
        // title and answer view of each of the three questions
        assertEquals(6, questions.getChildCount());
        // Submitting with nothing answered is refused, and the toast names question 1.
        detail.findViewById(R.id.bt_submit).performClick();
        assertEquals("请回答第1题", ShadowToast.getTextOfLatestToast());

        // Children alternate between a title and an answer view, so index 1 is the single-choice
        // group, 3 the multiple-choice list and 5 the free-text field.
        RadioGroup single = (RadioGroup) questions.getChildAt(1);
        single.getChildAt(0).performClick();
        LinearLayout multiple = (LinearLayout) questions.getChildAt(3);
        multiple.getChildAt(0).performClick();
        // Options 0 and 2 of the multiple-choice question are ticked, which the stored answer
        // below shows as one joined string.
        multiple.getChildAt(2).performClick();
        ((EditText) questions.getChildAt(5)).setText("希望增加体育活动");
        detail.findViewById(R.id.bt_submit).performClick();
        TestBackend.waitFor(detail::isFinishing);
        // 9401 is the id of the paper opened by name above; exactly one answer row exists for it.
        List<Map<String, Object>> answers = records(server, "questionnaire_answers", "PAPERID", 9401);
        assertEquals(1, answers.size());
        // Compares the stored answer list's string form: one entry per question in order, with the
        // question ids printed as 1.0, 2.0 and 3.0.
        assertEquals("[{QUESTIONID=1.0, ANSWER=需要}, {QUESTIONID=2.0, ANSWER=书法、舞蹈}, {QUESTIONID=3.0, ANSWER=希望增加体育活动}]",
                String.valueOf(answers.get(0).get("ANSWERS")));

        TestBackend.login(server, TestBackend.TEACHER);
        QuestionnaireDetailActivity teacherDetail = openPaper("课后服务需求调查");
        TitleBar titleBar = teacherDetail.findViewById(R.id.title_bar);
        // The teacher cannot submit; the title bar's right text shows the answer count, 1 after
        // the parent's submit.
        assertEquals(View.GONE, teacherDetail.findViewById(R.id.bt_submit).getVisibility());
        assertEquals("已填报(1)", titleBar.getRightTextView().getText().toString());
        teacherDetail.findViewById(R.id.layout_right_menu).performClick();
        // The right menu opens the list of people who answered, expected to hold only the parent.
        QuestionnaireAnswerListActivity answered = openNext(QuestionnaireAnswerListActivity.class);
        RecyclerView people = waitForRows(answered.getWindow().getDecorView(), 1);
        assertEquals(1, people.getAdapter().getItemCount());
        assertEquals("李家长", text(row(people, 0), R.id.tv_name));
    }

    @Test
    public void answeredOrClosedQuestionnaireIsOnlyShown() {
        TestBackend.login(server, TestBackend.PARENT);
        // This paper is both closed and already answered by the parent, as the state label shows.
        QuestionnaireDetailActivity detail = openPaper("春季运动会满意度调查");
        assertEquals("已结束  您已填报", text(detail.getWindow().getDecorView(), R.id.tv_state));
        assertEquals(View.GONE, detail.findViewById(R.id.bt_submit).getVisibility());
        RadioGroup single = (RadioGroup) ((LinearLayout) detail.findViewById(R.id.layout_questions)).getChildAt(1);
        // The saved answer stays visible as the checked option while the options themselves are
        // disabled.
        assertFalse(single.getChildAt(0).isEnabled());
        assertTrue(single.getCheckedRadioButtonId() == single.getChildAt(0).getId());
    }
}
