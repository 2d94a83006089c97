/*
 * Drives the class circle screens under Robolectric against a backend started for each test. Each
 * test logs a user in, builds a circle activity, and taps through its tabs, publish screens, likes
 * and comments. It then checks both the rendered text and the rows the backend store holds. A
 * screen started by a tap is picked up with Views.next and built as a new activity, while the
 * circle activity stays alive so later waits can see its refreshed list. Store lookups match rows
 * by column values, as posts does by exact CONTENT.
 */
package cn.evnemex.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.ClassCircleActivity;
import cn.evnemex.view.activity.MyConcernActivity;
import cn.evnemex.view.activity.NewClassCircleActivity;
import cn.evnemex.view.activity.NewClassCirclePublishActivity;
import cn.evnemex.view.activity.PublishClassCircleVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * The class circle screen (tiles 10020489 and the old 10020408): its four tabs, publishing a
 * circle post or a video post, and likes and comments on a post, with the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CircleFeedTest {
    /**
     * Text of the seeded post the feed shows first; tests use it to wait for the feed to load and
     * to find that post's row.
     */
    private static final String FLAG_POST = "今天的升旗仪式，同学们表现很棒！";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server instance for each test, stopped again in tearDown.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NewClassCircleActivity openCircle(long user) {
        // The login has to come before buildActivity, because setup() runs create, start and
        // resume in one go, so the screen acts as this user from its first step.
        TestBackend.login(server, user);
        return Robolectric.buildActivity(NewClassCircleActivity.class).setup().get();
    }

    private List<Map<String, Object>> posts(String content) {
        // content.equals keeps rows without a CONTENT value from throwing, so callers must pass
        // non-null text; an empty result means no stored post has exactly that text.
        return server.store().find("circle_posts", p -> content.equals(p.get("CONTENT")));
    }

    @Test
    public void circleTabShowsTheFeedsAndSchoolTopics() {
        Activity circle = openCircle(TestBackend.PARENT);

        Views.waitText(circle, FLAG_POST);
        // 打卡 page: the theme check-in of the parent's class, as a card with its counters
        Views.waitText(circle, "1人参加 | 1次打卡");
        // school topics above the tabs
        assertNotNull(Views.waitText(circle, "校园读书节"));
        // a parent gets the check-in entry instead of "new check-in"
        assertEquals(View.GONE, circle.findViewById(R.id.ll_new_card).getVisibility());
    }

    @Test
    public void otherTabsShowRecommendedTopicsFollowedPeopleAndTheProfile() {
        Activity circle = openCircle(TestBackend.PARENT);

        circle.findViewById(R.id.ll_recommend).performClick();
        Views.waitText(circle, "好习惯养成");
        Views.waitText(circle, "我的打卡");

        circle.findViewById(R.id.ll_corcern).performClick();
        Views.waitText(circle, "一年级(1)班");
        Views.waitText(circle, "书法兴趣班");

        circle.findViewById(R.id.ll_mine).performClick();
        // The profile views may not exist until the 我的 tab is built, so the null check comes
        // before the cast; the wait ends when the circle count reads 2.
        TestBackend.waitFor(() -> circle.findViewById(R.id.tv_circle_num) != null
                && "2".equals(((TextView) circle.findViewById(R.id.tv_circle_num)).getText().toString()));
        assertEquals("李家长", ((TextView) circle.findViewById(R.id.tv_nice)).getText().toString());
        assertEquals("2", ((TextView) circle.findViewById(R.id.tv_circle_corcern)).getText().toString());

        circle.findViewById(R.id.ll_my_concern).performClick();
        Activity concern = Views.next(MyConcernActivity.class);
        Views.waitText(concern, "一年级(1)班");
        // The concern screen lists only the class, although the 关注 tab above showed both the class
        // and 书法兴趣班.
        assertNull(Views.text(concern.getWindow().getDecorView(), "书法兴趣班"));
    }

    @Test
    public void aPublishedPostAppearsInTheFeed() {
        Activity circle = openCircle(TestBackend.TEACHER);
        Views.waitText(circle, FLAG_POST);

        circle.findViewById(R.id.ll_new_circle).performClick();
        NewClassCirclePublishActivity publish = Views.next(NewClassCirclePublishActivity.class);
        View publishButton = publish.findViewById(R.id.layout_right_menu);

        // nothing typed: no request
        publishButton.performClick();
        // Validation runs in order: empty text is reported before a missing class, so each toast
        // is checked right after its own tap.
        assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.edit_content)).setText("运动会报名开始了");
        // no class chosen
        publishButton.performClick();
        assertEquals("请选择关联的班级或人员", ShadowToast.getTextOfLatestToast());

        Views.row(publish, "一年级(1)班").performClick();
        publishButton.performClick();
        // A finishing publish screen marks a successful request; the store lookup below relies on
        // it.
        TestBackend.waitFor(publish::isFinishing);

        Map<String, Object> post = posts("运动会报名开始了").get(0);
        assertEquals("0", post.get("TYPE"));
        // Compared as text, so the stored link list must render as exactly one id, 2001.
        assertEquals("[2001]", String.valueOf(post.get("LINKIDS")));
        // The circle activity, still alive behind the publish screen, must refresh to show the new
        // post.
        Views.waitText(circle, "运动会报名开始了");
    }

    @Test
    public void aCommentAndALikeShowOnThePost() {
        Activity circle = openCircle(TestBackend.TEACHER);
        View root = circle.getWindow().getDecorView();

        TextView likes = (TextView) Views.inRow(circle, FLAG_POST, R.id.tv_community_like_count);
        // The seeded post starts with one like, and the teacher's tap should raise it to 2.
        assertEquals("1", likes.getText().toString());
        Views.inRow(circle, FLAG_POST, R.id.layout_like).performClick();
        TestBackend.waitFor(() -> "2".equals(((TextView) Views.inRow(circle, FLAG_POST, R.id.tv_community_like_count)).getText().toString()));
        // With both likes, the names line lists the teacher first, then the parent.
        Views.waitText(circle, "王老师,李家长");

        Views.inRow(circle, FLAG_POST, R.id.layout_comment).performClick();
        ((EditText) Views.shown(root, R.id.et_comment)).setText("大家辛苦了");
        Views.shown(root, R.id.btn_send).performClick();
        Views.waitText(circle, "王老师: 大家辛苦了");
        // Exactly one stored comment has this text, so the send went out once.
        assertEquals(1, server.store().find("circle_comments", c -> "大家辛苦了".equals(c.get("CONTENT"))).size());

        // taking the like back
        Views.later();
        // The two seconds idled just before let this second tap on the same control register
        // instead of being taken as a repeat within a second.
        Views.inRow(circle, FLAG_POST, R.id.layout_like).performClick();
        TestBackend.waitFor(() -> "1".equals(((TextView) Views.inRow(circle, FLAG_POST, R.id.tv_community_like_count)).getText().toString()));
        // After the unlike, one like of post 6002 remains, the seeded one, matching the count back
        // at 1.
        assertEquals(1, server.store().find("circle_likes", l -> Store.same(l.get("ACTIONID"), 6002)).size());
    }

    @Test
    public void aTextCommentNamingPlayUrlShowsAsText() {
        Activity circle = openCircle(TestBackend.TEACHER);
        View root = circle.getWindow().getDecorView();
        Views.waitText(circle, FLAG_POST);

        Views.inRow(circle, FLAG_POST, R.id.layout_comment).performClick();
        ((EditText) Views.shown(root, R.id.et_comment)).setText("playUrl 是什么意思");
        Views.shown(root, R.id.btn_send).performClick();
        // A comment whose text mentions playUrl must still render as an ordinary name-and-text
        // line.
        Views.waitText(circle, "王老师: playUrl 是什么意思");
    }

    @Test
    public void ownPostsCanBeDeletedAndOthersCommentsNot() {
        Activity circle = openCircle(TestBackend.TEACHER);

        // the parent's comment offers no delete to the teacher: tapping it sends nothing
        Views.waitText(circle, "李家长: 谢谢老师！").performClick();
        // Pauses so that any request sent by the tap on the parent's comment would reach the store
        // before comment 6501 is checked.
        TestBackend.settle(300);
        assertEquals(1, server.store().find("circle_comments", c -> Store.same(c.get("ID"), 6501)).size());

        Views.inRow(circle, FLAG_POST, R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog must first remove the stored post; the second wait then checks
        // that the feed no longer shows it.
        TestBackend.waitFor(() -> posts(FLAG_POST).isEmpty());
        TestBackend.waitFor(() -> Views.text(circle.getWindow().getDecorView(), FLAG_POST) == null);
        // Deleting post 6002, the flag post, also removes every comment attached to it.
        assertTrue(server.store().find("circle_comments", c -> Store.same(c.get("ACTIONID"), 6002)).isEmpty());
    }

    @Test
    public void oldClassCircleFirstPageListsCheckInPostsToo() {
        TestBackend.login(server, TestBackend.TEACHER);
        // Built directly rather than through openCircle, which opens only the new circle screen.
        ClassCircleActivity circle = Robolectric.buildActivity(ClassCircleActivity.class).setup().get();
        Views.waitText(circle, FLAG_POST);
        // the list shows both post types, as its load-more pages do
        assertNotNull(Views.waitText(circle, "本周一起读《小王子》"));
    }

    @Test
    public void oldClassCirclePublishesAVideoPost() throws Exception {
        TestBackend.login(server, TestBackend.TEACHER);
        ClassCircleActivity circle = Robolectric.buildActivity(ClassCircleActivity.class).setup().get();
        Views.waitText(circle, FLAG_POST);

        // The right menu opens a chooser dialog, and its video option leads to the video publish
        // screen.
        circle.findViewById(R.id.layout_right_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_video_circle).performClick();
        PublishClassCircleVideoActivity publish = Views.next(PublishClassCircleVideoActivity.class);
        View publishButton = publish.findViewById(R.id.layout_right_menu);
        ((EditText) publish.findViewById(R.id.edit_content)).setText("班级合唱");
        Views.row(publish, "一年级(1)班").performClick();
        // Content and class are set, so the only thing missing is the video, and the toast names
        // it.
        publishButton.performClick();
        assertEquals("请选择需要发布的视频", ShadowToast.getTextOfLatestToast());

        File video = File.createTempFile("chorus", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // Granted before the record tap, so the flow reaches the activity start that the lines
        // below read back.
        shadowOf(publish.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        publish.findViewById(R.id.iv_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_record_video).performClick();
        TestBackend.settle(100);
        // No recorder runs; its request intent is answered with RESULT_OK and the file path under
        // video_data, which Robolectric delivers to the screen's onActivityResult with the
        // original request code.
        Intent record = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("video_data", video.getAbsolutePath()));
        publishButton.performClick();
        TestBackend.waitFor(publish::isFinishing);

        Map<String, Object> post = posts("班级合唱").get(0);
        // The stored VIDEOINFO must carry a PlayUrl entry for the uploaded video.
        assertTrue(String.valueOf(post.get("VIDEOINFO")).contains("PlayUrl"));
        Views.waitText(circle, "班级合唱");
    }
}
