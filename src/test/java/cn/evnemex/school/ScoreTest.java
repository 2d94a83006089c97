/*
 * Robolectric tests of the score-analysis screens, each run against a backend server that setUp
 * starts and tearDown stops. In the teacher path, the student list opens with a jumpType extra and
 * a click on a student starts the detail screen, which openNext then builds with that screen's
 * extras. Choosing a subject row refills the same analysis list for that subject alone, and a
 * comment is sent once through the input view and once through the send hook. The parent path
 * opens its screen without extras and reads the same latest-exam scores.
 */
package cn.evnemex.school;

import static cn.evnemex.school.Screens.*;
import static cn.evnemex.testing.TestBackend.layout;
import static cn.evnemex.testing.TestBackend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.ScoreParentAnalysisActivity;
import cn.evnemex.view.activity.ScoreRecordAnalysisActivity;
import cn.evnemex.view.activity.ScoreTeacherAnalysisActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * I5-I7: the teacher's score analysis of a student of the class (latest exam, ranks and class
 * statistics, a chosen subject, the teacher's comment) and the parent's view of the child.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The analysis list laid out once its option rows show this text. */
    private static RecyclerView waitForAnalysis(RecyclerView list, String analysis) {
        // Lays the list out on every poll, because texts walks the child views rather than the
        // adapter, and rows bound after the data arrives become child views only once laid out.
        TestBackend.waitFor(() -> {
            layout(list);
            return texts(list, R.id.tv_analysis).contains(analysis);
        });
        return list;
    }

    @Test
    public void teacherAnalysesAStudentChoosesASubjectAndComments() {
        TestBackend.login(server, TestBackend.TEACHER);
        // Built with an explicit intent that carries jumpType, unlike open, which starts screens
        // without extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreRecordAnalysisActivity.class).putExtra("jumpType", "ScoreRecordType");
        ScoreRecordAnalysisActivity students = Robolectric.buildActivity(ScoreRecordAnalysisActivity.class, intent).setup().get();
        RecyclerView studentList = rows(list(students), 2);
        assertEquals("李小明", text(row(studentList, 0), R.id.tv_student_name));
        row(studentList, 0).performClick();

        // openNext fails unless the click started this activity, and it passes the started
        // intent's extras to it.
        ScoreTeacherAnalysisActivity detail = openNext(ScoreTeacherAnalysisActivity.class);
        // Waiting for the class-average row ensures the statistics section has been bound before
        // any other group is read.
        RecyclerView analysis = waitForAnalysis(list(detail), "班级平均分:  257.0");
        assertEquals("一年级(1)班  李小明", texts(analysis, R.id.tv_student_info).get(0));
        // the latest exam: total, the three subjects and the class rank
        assertEquals(Arrays.asList("275", "92", "88", "95", "第1名"), texts(analysis, R.id.tv_score));
        assertTrue(texts(analysis, R.id.tv_analysis).contains("班级排名:  1/2"));
        // One level per subject, in the same order as the subject scores 92, 88 and 95.
        assertEquals(Arrays.asList("优秀", "良好", "优秀"), texts(analysis, R.id.tv_level));

        // 数学: 88 against 张小红's 96
        row(analysis, 3).performClick();
        // Row 3 is the 数学 subject; the statistics now cover that subject alone, so 88 and 96
        // average to (88+96)/2 = 92.0 and put 李小明 second of two.
        waitForAnalysis(analysis, "班级平均分:  92.0");
        assertTrue(texts(analysis, R.id.tv_analysis).contains("班级排名:  2/2"));
        assertEquals(Arrays.asList("良好"), texts(analysis, R.id.tv_level));

        // Tapping the comment area shows an input whose first child is the text field and whose
        // second is the send button.
        detail.findViewById(R.id.layout_comment).performClick();
        ViewGroup input = detail.findViewById(R.id.comment_input);
        ((EditText) input.getChildAt(0)).setText("计算要细心");
        input.getChildAt(1).performClick();
        TestBackend.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one comment is stored under this ACTIONID after the send succeeds.
        List<?> comments = records(server, "score_comments", "ACTIONID", "7002_4001_2");
        assertEquals(1, comments.size());
        waitForAnalysis(analysis, "王老师:  计算要细心");
        assertTrue(texts(analysis, R.id.tv_group_title).contains("老师点评"));

        // Calls the screen's send hook directly with empty text, bypassing the input view; it is
        // refused with a toast, and user 3001 still has the one stored comment.
        detail.onSendText("");
        TestBackend.waitFor(() -> "请输入点评内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, records(server, "score_comments", "USERID", 3001).size());
    }

    @Test
    public void parentSeesTheChildsLatestExam() {
        TestBackend.login(server, TestBackend.PARENT);
        // Opened the way its tile opens it; the parent sees the same total, subject scores and
        // rank that the teacher saw for 李小明.
        ScoreParentAnalysisActivity screen = open(ScoreParentAnalysisActivity.class);
        RecyclerView analysis = waitForAnalysis(list(screen), "班级排名:  1/2");
        assertEquals("李小明", texts(analysis, R.id.tv_student_info).get(0));
        assertEquals(Arrays.asList("275", "92", "88", "95", "第1名"), texts(analysis, R.id.tv_score));
    }
}
