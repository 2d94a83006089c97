/*
 * Robolectric tests of the newer homework screens against a local backend created in setUp and
 * stopped in tearDown. A test logs in a teacher or a parent and moves through the manager list,
 * publish, detail, commit, correction and statistics screens. It reads or edits the backend store
 * directly, through question and answer lookups, to check what the screens stored or to plant
 * state before a screen loads. Screens follow each other through Screens.next, which builds the
 * activity the last click asked for. The test must therefore click before calling next and wait
 * for content before acting on it.
 */
package cn.evnemex.homework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.BDocViewActivity;
import cn.evnemex.view.activity.CorrectionResultActivity;
import cn.evnemex.view.activity.HomeworkCommitCorrectionActivity;
import cn.evnemex.view.activity.HomeworkCorrectionActivity;
import cn.evnemex.view.activity.HomeworkMangerActivity;
import cn.evnemex.view.activity.HomeworkStaticsActivity;
import cn.evnemex.view.activity.NewHomeworkDetailActivity;
import cn.evnemex.view.activity.NewHomeworkDetailReadActivity;
import cn.evnemex.view.activity.NewHomeworkPublishActivity;
import cn.evnemex.view.activity.NewHomeworkStudentCommitActivity;
import me.kareluo.imaging.IMGEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Homework management (new flow): publishing and drafts, a parent's submission, the teacher's
 * correction and its result, views and statistics, over the seeded homework 9501 (语文, 一年级(1)班,
 * teacher-corrected, 张小红 has submitted) and the draft 9502.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NewHomeworkTest {
    /**
     * Created per test in setUp; every store lookup and login goes through it.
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
     * Looks up a homework by its exact QUESVAL text. A test that waits for the result to become
     * null is checking a deletion.
     */
    private Map<String, Object> question(String text) {
        return server.store().first("hw_questions", q -> text.equals(q.get("QUESVAL")));
    }

    /**
     * Finds a child's answer to a homework; both ids are compared with Store.same, so callers pass
     * plain numbers such as 9501 and 4001.
     */
    private Map<String, Object> answer(Object quesId, Object childId) {
        return server.store().first("hw_answers", a -> Store.same(a.get("QUESID"), quesId) && Store.same(a.get("CHILDID"), childId));
    }

    private NewHomeworkPublishActivity openPublish(HomeworkMangerActivity manager) {
        // the list loads after the tabs; a reload asked for during that load is dropped
        Screens.waitText(manager, "预习第五单元");
        // Only tapped once the list has loaded, as the comment above explains.
        manager.findViewById(R.id.iv_add_publish).performClick();
        NewHomeworkPublishActivity publish = Screens.next(NewHomeworkPublishActivity.class);
        // Waiting for the class name ensures the class list is present before callers tap it with
        // clickRow.
        Screens.waitText(publish, "一年级(1)班");
        return publish;
    }

    /**
     * Logs in the given user, opens the manager list and taps the row showing the homework text;
     * the returned detail may still be loading.
     */
    private NewHomeworkDetailActivity openDetail(long user, String homework) {
        TestBackend.login(server, user);
        HomeworkMangerActivity manager = Screens.open(HomeworkMangerActivity.class);
        Screens.clickRow(manager, homework);
        return Screens.next(NewHomeworkDetailActivity.class);
    }

    @Test
    public void aTeacherPublishesAndTheParentSeesIt() throws Exception {
        // The teacher publishes, then the same store is checked and the same homework is opened as
        // the parent.
        TestBackend.login(server, TestBackend.TEACHER);
        HomeworkMangerActivity manager = Screens.open(HomeworkMangerActivity.class);
        Screens.waitText(manager, "朗读课文《春晓》");
        NewHomeworkPublishActivity publish = openPublish(manager);
        ((EditText) publish.findViewById(R.id.edit_content)).setText("背诵 乘法口诀");
        Screens.clickRow(publish, "一年级(1)班");
        // an attached document opens in the reader from the preview, and later from the parent's detail
        byte[] document = "乘法口诀表".getBytes(StandardCharsets.UTF_8);
        // A real file in the app's cache directory gives the picker result a path that exists.
        File table = new File(RuntimeEnvironment.getApplication().getCacheDir(), "口诀表.docx");
        Files.write(table.toPath(), document);
        publish.findViewById(R.id.iv_add_file).performClick();
        // The file picker is not run. The intent the screen started for a result is answered with
        // RESULT_OK and a filePath extra, as a picker would.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("filePath", table.getPath()));
        ListView files = publish.findViewById(R.id.lv_files);
        // The attached file appears in the list only after the result is handled, so the count is
        // polled.
        TestBackend.waitFor(() -> files.getAdapter().getCount() == 1);
        // A row view is built straight from the adapter and its preview button tapped, without
        // relying on the ListView's own children.
        files.getAdapter().getView(0, null, files).findViewById(R.id.bt_preview).performClick();
        // The reader must receive exactly the bytes written, checked again from the parent's side
        // below.
        assertArrayEquals(document, TestBackend.readerDocument(Screens.next(BDocViewActivity.class)));
        publish.findViewById(R.id.btn_commit_publish).performClick();
        // Publishing ends by finishing the screen; the store is read only after that.
        TestBackend.waitFor(publish::isFinishing);

        Map<String, Object> stored = question("背诵 乘法口诀");
        // PUBLISHTYPE 1 marks a published homework, while a saved draft stores 0 (see the draft
        // test).
        assertEquals(1, ((Number) stored.get("PUBLISHTYPE")).intValue());
        // The one selected class is stored as "2001". The course 语文 is stored although no course
        // was picked on this screen.
        assertEquals("2001", stored.get("GROUPIDS"));
        assertEquals("语文", stored.get("COURSENAME"));
        Screens.waitText(manager, "背诵 乘法口诀");

        // The session changes to the parent; the same backend now serves that user's list.
        TestBackend.login(server, TestBackend.PARENT);
        HomeworkMangerActivity parentList = Screens.open(HomeworkMangerActivity.class);
        Screens.clickRow(parentList, "背诵 乘法口诀");
        NewHomeworkDetailActivity detail = Screens.next(NewHomeworkDetailActivity.class);
        ((View) Screens.waitText(detail, "口诀表.docx").getParent()).performClick();
        assertArrayEquals(document, TestBackend.readerDocument(Screens.next(BDocViewActivity.class)));
    }

    @Test
    public void publishingRefusesTheEmptyFieldsItChecks() {
        TestBackend.login(server, TestBackend.TEACHER);
        // Builds the publish screen directly with an empty quesid extra, with no manager list in
        // front of it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHomeworkPublishActivity.class).putExtra("quesid", "");
        NewHomeworkPublishActivity publish = Robolectric.buildActivity(NewHomeworkPublishActivity.class, intent).setup().get();
        Screens.waitText(publish, "一年级(1)班");
        // The row count before any attempt; it must be unchanged at the end.
        int before = server.store().table("hw_questions").size();

        publish.findViewById(R.id.btn_commit_publish).performClick();
        // Each click is given time to post its toast before the latest toast is read.
        Screens.aSecondLater();
        // The checks run in order: the class is checked first, then the content, then the answer
        // once its switch is on.
        assertEquals("请选择关联的班级获群组", ShadowToast.getTextOfLatestToast());

        // After a class is selected, the next refusal concerns the empty content.
        Screens.clickRow(publish, "一年级(1)班");
        publish.findViewById(R.id.btn_commit_publish).performClick();
        Screens.aSecondLater();
        assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.edit_content)).setText("抄写生字");
        ((Switch) publish.findViewById(R.id.sw_is_anwers)).setChecked(true);
        // With content given and the answer switch on, the empty answer is now the only missing
        // field.
        publish.findViewById(R.id.btn_commit_publish).performClick();
        Screens.aSecondLater();
        assertEquals("答案内容不能为空", ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts added a homework row.
        assertEquals(before, server.store().table("hw_questions").size());
    }

    @Test
    public void aDraftIsSavedUnpublishedAndCanBeDeleted() {
        TestBackend.login(server, TestBackend.TEACHER);
        HomeworkMangerActivity manager = Screens.open(HomeworkMangerActivity.class);
        NewHomeworkPublishActivity publish = openPublish(manager);
        ((EditText) publish.findViewById(R.id.edit_content)).setText("周末阅读");
        Screens.clickRow(publish, "一年级(1)班");
        // Saving instead of publishing also finishes the screen, but the row is stored with
        // PUBLISHTYPE 0.
        publish.findViewById(R.id.btn_save_publish).performClick();
        TestBackend.waitFor(publish::isFinishing);
        assertEquals(0, ((Number) question("周末阅读").get("PUBLISHTYPE")).intValue());

        Screens.waitText(manager, "周末阅读");
        // the seeded draft 9502 is deleted from its row
        Screens.row(manager, "预习第五单元").findViewById(R.id.tv_delete).performClick();
        // The delete tap is expected to have raised a confirmation dialog; its positive button
        // carries out the delete.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is polled because it completes after the dialog closes.
        TestBackend.waitFor(() -> question("预习第五单元") == null);
        // Only the row that was tapped is deleted; the new draft remains.
        assertNotNull(question("周末阅读"));
    }

    @Test
    public void aReopenedDraftKeepsItsOwnAnswerPicture() throws Exception {
        // The draft 9502 is filled in before login so that the publish screen loads it with one
        // question picture and one separate answer picture.
        Map<String, Object> draft = server.store().first("hw_questions", q -> Store.same(q.get("QUESID"), 9502));
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("FILEPATH", "question.png");
        question.put("FILENAME", "question.png");
        question.put("TYPE", 0);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("FILEPATH", "answer.png");
        answer.put("FILENAME", "answer.png");
        answer.put("TYPE", 0);
        draft.put("QUESFILES", Collections.singletonList(question));
        // ANSSET 1 with a CANSVAL turns the answer part on, so the answer picture takes part in
        // the save.
        draft.put("ANSSET", 1);
        draft.put("CANSVAL", "见图");
        draft.put("ANSFILES", Collections.singletonList(answer));
        TestBackend.login(server, TestBackend.TEACHER);
        HomeworkMangerActivity manager = Screens.open(HomeworkMangerActivity.class);
        Screens.clickRow(manager, "预习第五单元");
        NewHomeworkPublishActivity publish = Screens.next(NewHomeworkPublishActivity.class);
        Screens.waitText(publish, "一年级(1)班");
        // The answer picture's preview becoming visible shows that the draft's answer files were
        // loaded into the screen.
        TestBackend.waitFor(() -> publish.findViewById(R.id.picture_preview_copy).isShown());
        publish.findViewById(R.id.btn_save_publish).performClick();
        TestBackend.waitFor(publish::isFinishing);
        // The stored text of 9502 ends in "。", unlike the shorter text tapped in the list.
        Map<String, Object> saved = question("预习第五单元。");
        // After the save, the answer file is still answer.png and not the question's picture.
        assertEquals("answer.png", ((Map<?, ?>) ((List<?>) saved.get("ANSFILES")).get(0)).get("FILEPATH"));
    }

    @Test
    public void aDraftWithoutDeadlinePublishesWithSubmissionsSwitchedOn() {
        TestBackend.login(server, TestBackend.TEACHER);
        HomeworkMangerActivity manager = Screens.open(HomeworkMangerActivity.class);
        Screens.clickRow(manager, "预习第五单元");
        NewHomeworkPublishActivity publish = Screens.next(NewHomeworkPublishActivity.class);
        // Waiting until the content field holds the draft's text ensures that the draft has loaded
        // before the switch is changed.
        TestBackend.waitFor(() -> "预习第五单元。".contentEquals(((EditText) publish.findViewById(R.id.edit_content)).getText()));
        Screens.waitText(publish, "一年级(1)班");
        ((Switch) publish.findViewById(R.id.sw_is_commit)).setChecked(true);
        // the draft holds no deadline: the server asks for one instead of the screen failing
        publish.findViewById(R.id.btn_commit_publish).performClick();
        // A toast is the only outcome; the screen stays open instead of finishing.
        TestBackend.waitFor(() -> "请设置反馈截止时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
        // onDateSet is called directly with no picker view, with a deadline 86 400 000 ms (one
        // day) from now.
        publish.onDateSet(null, System.currentTimeMillis() + 86400000L);
        Screens.aSecondLater();
        publish.findViewById(R.id.btn_commit_publish).performClick();
        TestBackend.waitFor(publish::isFinishing);
        Map<String, Object> stored = question("预习第五单元。");
        assertEquals(1, ((Number) stored.get("PUBLISHTYPE")).intValue());
        // ISHAND is compared as a string, so a stored 1 and a stored "1" both pass.
        assertEquals("1", String.valueOf(stored.get("ISHAND")));
    }

    @Test
    public void aParentSubmitsAndTheTeacherSeesTheSubmissionAndTheViews() {
        NewHomeworkDetailActivity detail = openDetail(TestBackend.PARENT, "朗读课文《春晓》");
        // The commit button is waited for until it is shown before it is tapped.
        TestBackend.waitFor(() -> detail.findViewById(R.id.tv_commit).isShown());
        detail.findViewById(R.id.tv_commit).performClick();
        NewHomeworkStudentCommitActivity commit = Screens.next(NewHomeworkStudentCommitActivity.class);
        ((EditText) commit.findViewById(R.id.edit_content)).setText("已背诵 春晓");
        commit.findViewById(R.id.btn_commit_publish).performClick();
        TestBackend.waitFor(commit::isFinishing);

        // The submission is stored against homework 9501 and child 4001, with the logged-in
        // parent's name.
        Map<String, Object> stored = answer(9501, 4001);
        assertEquals("已背诵 春晓", stored.get("ANSVAL"));
        assertEquals("李家长", stored.get("PARENTNAME"));
        // opening the homework counted as the child's view
        assertNotNull(server.store().first("hw_views", v -> Store.same(v.get("QUESID"), 9501) && Store.same(v.get("CHILDID"), 4001)));

        // Logging in as the teacher, the same detail now lists the new submission.
        NewHomeworkDetailActivity teacherDetail = openDetail(TestBackend.TEACHER, "朗读课文《春晓》");
        Screens.waitText(teacherDetail, "已背诵 春晓");
        // One view is counted, from the parent's visit. Tapping the count opens the read list,
        // which splits the class into one viewed and one not viewed.
        Screens.waitText(teacherDetail, "1人查看").performClick();
        NewHomeworkDetailReadActivity read = Screens.next(NewHomeworkDetailReadActivity.class);
        Screens.waitText(read, "已查看(1)");
        Screens.waitText(read, "未查看(1)");
    }

    @Test
    public void aSecondSubmissionOfAOneTimeHomeworkIsRefused() {
        NewHomeworkDetailActivity detail = openDetail(TestBackend.PARENT, "朗读课文《春晓》");
        TestBackend.waitFor(() -> detail.findViewById(R.id.tv_commit).isShown());
        // The answer row is planted after the detail has loaded, so the screen still offers a
        // commit. The refusal can therefore only come back through the backend.
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("QUESID", 9501);
        answer.put("CHILDID", 4001);
        answer.put("SANSID", "1");
        server.store().insert("hw_answers", "ANSID", answer);
        detail.findViewById(R.id.tv_commit).performClick();
        NewHomeworkStudentCommitActivity commit = Screens.next(NewHomeworkStudentCommitActivity.class);
        ((EditText) commit.findViewById(R.id.edit_content)).setText("再交一次");
        commit.findViewById(R.id.btn_commit_publish).performClick();
        TestBackend.waitFor(() -> "已经提交过作业".equals(ShadowToast.getTextOfLatestToast()));
        // The refused commit leaves the screen open.
        assertFalse(commit.isFinishing());
    }

    @Test
    public void aCorrectionNeedsAnEvaluationAndThenShowsInTheResult() {
        NewHomeworkDetailActivity detail = openDetail(TestBackend.TEACHER, "朗读课文《春晓》");
        // The row with this text is child 4002's answer, and its bottom area opens the correction
        // screen.
        Screens.row(detail, "已背诵，录音见附件。").findViewById(R.id.btoom_item).performClick();
        HomeworkCorrectionActivity correction = Screens.next(HomeworkCorrectionActivity.class);
        Screens.waitText(correction, "已背诵，录音见附件。");
        correction.findViewById(R.id.tv_correction).performClick();
        HomeworkCommitCorrectionActivity commit = Screens.next(HomeworkCommitCorrectionActivity.class);

        // Without a chosen evaluation, the correction is refused and the stored CORRECTSTATUS
        // stays 0.
        commit.findViewById(R.id.tv_correction).performClick();
        Screens.aSecondLater();
        assertEquals("请选择作业评价", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Number) answer(9501, 4002).get("CORRECTSTATUS")).intValue());

        // rl_one selects the evaluation that is stored as AGENCIES 1 and shown in the result as
        // 优秀.
        commit.findViewById(R.id.rl_one).performClick();
        Screens.aSecondLater();
        ((EditText) commit.findViewById(R.id.et_content)).setText("背得很流利");
        commit.findViewById(R.id.tv_correction).performClick();
        TestBackend.waitFor(commit::isFinishing);
        Map<String, Object> corrected = answer(9501, 4002);
        assertEquals(1, ((Number) corrected.get("CORRECTSTATUS")).intValue());
        assertEquals(1, ((Number) corrected.get("AGENCIES")).intValue());
        // A successful correction also finishes the correction screen that opened it.
        assertTrue(correction.isFinishing());

        // the list is refreshed; the corrected row now opens the result
        Screens.waitText(detail, "已批改1人");
        // The row's own label changes to 已批改 only after the list refetches, so it is polled; after
        // that the same tap opens the result instead of the correction.
        TestBackend.waitFor(() -> Screens.text(Screens.row(detail, "已背诵，录音见附件。"), "已批改") != null);
        Screens.row(detail, "已背诵，录音见附件。").findViewById(R.id.btoom_item).performClick();
        CorrectionResultActivity result = Screens.next(CorrectionResultActivity.class);
        Screens.waitText(result, "作业评价：优秀");
        Screens.waitText(result, "背得很流利");
    }

    @Test
    public void tappingAnAnswerPictureOpensItInTheEditor() throws Exception {
        // A 40 by 30 RGB PNG is written to the cache, so that its absolute path points to a real
        // image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("FILEPATH", picture.getAbsolutePath());
        file.put("TYPE", 0);
        // The planted file is the only ANSFILES entry of child 4002's answer, with TYPE 0.
        answer(9501, 4002).put("ANSFILES", Collections.singletonList(file));
        NewHomeworkDetailActivity detail = openDetail(TestBackend.TEACHER, "朗读课文《春晓》");
        Screens.row(detail, "已背诵，录音见附件。").findViewById(R.id.btoom_item).performClick();
        HomeworkCorrectionActivity correction = Screens.next(HomeworkCorrectionActivity.class);
        RecyclerView images = correction.findViewById(R.id.rv_img);
        // One thumbnail must be laid out before it can be clicked.
        TestBackend.waitFor(() -> images.getChildCount() == 1);
        images.getChildAt(0).performClick();
        // peekNextStartedActivity waits without taking the intent, so Screens.next can still
        // consume it.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        IMGEditActivity editor = Screens.next(IMGEditActivity.class);
        // The editor's content root's first child is expected to hold the image as its first
        // child, and the image must have a drawable.
        ViewGroup root = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((ImageView) root.getChildAt(0)).getDrawable());
    }

    @Test
    public void theParentStatisticsCountTheStoredSubmissions() {
        TestBackend.login(server, TestBackend.PARENT);
        HomeworkStaticsActivity statistics = Screens.open(HomeworkStaticsActivity.class);
        // The count view is checked for null as well as text, because it may not exist yet while
        // the screen loads.
        TestBackend.waitFor(() -> statistics.findViewById(R.id.tv_homworknum) != null
                && "1".contentEquals(((TextView) statistics.findViewById(R.id.tv_homworknum)).getText()));
        // For the parent there is one homework, none committed and one uncommitted.
        assertEquals("0", ((TextView) statistics.findViewById(R.id.tv_homwork_commit)).getText().toString());
        assertEquals("1", ((TextView) statistics.findViewById(R.id.tv_homworknum_uncommit)).getText().toString());
    }

    @Test
    public void aGradeShowsAsItsShareOfTheCorrectedHomework() {
        // The copy of 9501 has its QUESID removed so that the insert gives it a new id, which is
        // read back from the returned row.
        Map<String, Object> second = new LinkedHashMap<>(server.store().first("hw_questions", q -> Store.same(q.get("QUESID"), 9501)));
        second.remove("QUESID");
        Object secondId = server.store().insert("hw_questions", "QUESID", second).get("QUESID");
        // Each pair is a homework id and an evaluation, giving one answer rated 1 and one rated 2
        // for child 4001, both corrected.
        for (Object[] graded : new Object[][]{{9501, 1}, {secondId, 2}}) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("QUESID", graded[0]);
            answer.put("CHILDID", 4001);
            answer.put("CORRECTSTATUS", 1);
            answer.put("AGENCIES", graded[1]);
            server.store().insert("hw_answers", "ANSID", answer);
        }
        TestBackend.login(server, TestBackend.PARENT);
        HomeworkStaticsActivity statistics = Screens.open(HomeworkStaticsActivity.class);
        // one 优秀 and one 良好 of two corrected homeworks: each row reads 50% beside a half-width bar
        View row = Screens.row(statistics, "50%");
        RecyclerView list = (RecyclerView) row.getParent();
        // Expected bar width is half the screen width, rounded up. A width of 360 pixels gives
        // 180; a width of 361 gives ceil(180.5) = 181.
        int half = (int) Math.ceil(statistics.getResources().getDisplayMetrics().widthPixels * 0.5f);
        int halfBars = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rate = list.getChildAt(i).findViewById(R.id.tv_rate);
            if (rate != null && "50%".contentEquals(rate.getText())) {
                // Only rows that show 50% are checked, and each bar's layout width must equal that
                // half.
                assertEquals(half, list.getChildAt(i).findViewById(R.id.tv_front).getLayoutParams().width);
                halfBars++;
            }
        }
        // Both grades appear, each as a 50% row.
        assertEquals(2, halfBars);
    }
}
