/*
 * Tests the older client's post feed for the seeded teacher and parent, each against a backend
 * started for that test. openTab taps a home tile and opens the MainPageActivity that the tap
 * starts; the tile's id picks which list it shows. The tests praise a post, comment on it, publish
 * one with two pictures, view a post's pictures and send a receipt. Each result is checked on
 * screen and in the backend's store.
 */
package cn.evnemex.legacy;

import static cn.evnemex.legacy.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.media.MediaFiles;
import cn.evnemex.testing.TestBackend;

import com.calvemex.DistributeActivity;
import com.calvemex.HomeActivity;
import com.calvemex.ImageShowActivity;
import com.calvemex.MainPageActivity;
import com.calvemex.MemberCenterActivity;
import com.calvemex.UserDisActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Q3-Q6: the post feed with praise, comment and receipt; publishing; the growth track; the image viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own backend store.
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
     * The tile tap queues exactly one start, which next takes and checks is MainPageActivity.
     */
    private MainPageActivity openTab(HomeActivity home, int tile) {
        home.findViewById(tile).performClick();
        return next(MainPageActivity.class);
    }

    @Test
    public void feedListsStoredPostsAndAPublishedPostAppears() throws Exception {
        login(TEACHER_PHONE);
        HomeActivity home = open(HomeActivity.class, new Intent());
        MainPageActivity feed = openTab(home, R.id.dt_bt);
        waitText(feed, "今天春游，孩子们玩得很开心");
        waitText(feed, "小明在家读完了一本书");
        // The comment line is looked up once, without waiting, after the posts above it have
        // already shown.
        assertNotNull(text(feed.getWindow().getDecorView(), "李家长: 谢谢老师"));

        home.findViewById(R.id.add_message).performClick();
        DistributeActivity publish = next(DistributeActivity.class);
        // Publishing with empty content is refused with a toast, and nothing is sent.
        publish.findViewById(R.id.right).performClick();
        assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.content)).setText("明天带水彩笔");
        // img0 starts the image picker; the test answers that request directly with two picture
        // paths, as the picker's result would.
        publish.findViewById(R.id.img0).performClick();
        Intent picked = new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(
                Arrays.asList(MediaFiles.picture("q1.png").getAbsolutePath(), MediaFiles.picture("q2.png").getAbsolutePath())));
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK, picked);
        publish.findViewById(R.id.right).performClick();
        // A successful publish finishes the screen, and then exactly one stored post has this
        // content.
        TestBackend.waitFor(publish::isFinishing);
        assertEquals(1, server.store().find("legacy_posts", p -> "明天带水彩笔".equals(p.get("content"))).size());
        // The feed is opened again, and the new post shows up because the list is loaded from the
        // server.
        waitText(openTab(home, R.id.dt_bt), "明天带水彩笔");
        home.findViewById(R.id.myWay).performClick();
        UserDisActivity track = next(UserDisActivity.class);
        waitText(track, "明天带水彩笔");
        View post = row(track, "明天带水彩笔");
        // With two pictures, the post's row shows img1 and hides img2.
        assertEquals(View.VISIBLE, post.findViewById(R.id.img1).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.img2).getVisibility());
    }

    @Test
    public void praiseCommentAndPictures() {
        login(TEACHER_PHONE);
        MainPageActivity feed = openTab(open(HomeActivity.class, new Intent()), R.id.dt_bt);
        View post = row(feed, "今天春游");
        // comment0 is the praise button, and the list of praisers then shows the logged-in user
        // after the other parent.
        post.findViewById(R.id.comment0).performClick();
        waitText(feed, "李家长，我");
        // comment1 opens a dialog with an input box; btn1 sends what was typed.
        post.findViewById(R.id.comment1).performClick();
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.content)).setText("辛苦了");
        input.findViewById(R.id.btn1).performClick();
        waitText(feed, "我: 辛苦了");
        TestBackend.waitFor(() -> server.store().first("legacy_comments", c -> "辛苦了".equals(c.get("comment"))) != null);
        // Post 5001 now has two praises, the seeded one plus this test's.
        assertEquals(2, server.store().find("legacy_praises", p -> Store.same(p.get("post_id"), 5001)).size());

        // The tapped picture is the second one, so the viewer opens on page index 1 of 2.
        row(feed, "今天春游").findViewById(R.id.img1).performClick();
        ImageShowActivity viewer = next(ImageShowActivity.class);
        ViewPager pager = viewer.findViewById(R.id.vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // both pictures come from the server, not the viewer's error image
        TestBackend.waitFor(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        for (int i = 0; i < 2; i++) {
            Drawable picture = ((ImageView) pager.getChildAt(i)).getDrawable();
            assertNotEquals(R.drawable.no_net_img, shadowOf(picture).getCreatedFromResId());
        }
    }

    @Test
    public void viewerAnswersTheSaveTapOnALoadedPicture() {
        login(TEACHER_PHONE);
        MainPageActivity feed = openTab(open(HomeActivity.class, new Intent()), R.id.dt_bt);
        row(feed, "今天春游").findViewById(R.id.img1).performClick();
        ImageShowActivity viewer = next(ImageShowActivity.class);
        ViewPager pager = viewer.findViewById(R.id.vp);
        // Waits until the tapped page, index 1, has a drawable, so the save tap acts on a loaded
        // picture.
        TestBackend.waitFor(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        // the picture fades in, so the shown drawable is a transition; the tap must not crash and
        // gets its toast (the test's media store takes no inserts, so it reports the outcome only)
        int toasts = ShadowToast.shownToastCount();
        viewer.findViewById(R.id.save).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void parentWhoseServiceEndedIsToldToRenewAndSendsAReceipt() {
        login(PARENT_PHONE);
        // The zy_bt tile opens the homework list for the logged-in parent.
        MainPageActivity homework = openTab(open(HomeActivity.class, new Intent()), R.id.zy_bt);
        View post = row(homework, "完成数学练习册第5页");
        // The dialog telling the parent to renew shows once the list has loaded, and it names the
        // child.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(text(dialog, "李小明"));
        // comment2 sends a receipt, which the backend stores as a feedback row for member 3002.
        post.findViewById(R.id.comment2).performClick();
        TestBackend.waitFor(() -> server.store().first("legacy_feedbacks", f -> Store.same(f.get("member_id"), 3002)) != null);
        // Tapping the renew text opens the member center.
        text(dialog, "去充值").performClick();
        next(MemberCenterActivity.class);
        homework.finish();
        // Finishing the list hands back a result whose num1 extra is 0.
        Intent result = org.robolectric.Shadows.shadowOf(homework).getResultIntent();
        assertEquals(0, result.getIntExtra("num1", -1));
    }

    @Test
    public void growthTrackListsOwnPostsAndOpensTheTappedPicture() {
        login(TEACHER_PHONE);
        open(HomeActivity.class, new Intent()).findViewById(R.id.myWay).performClick();
        UserDisActivity track = next(UserDisActivity.class);
        waitText(track, "今天春游");
        // The growth track lists only the user's own posts, so another member's post is absent.
        assertNull(text(track.getWindow().getDecorView(), "小明在家读完了一本书"));
        row(track, "今天春游").findViewById(R.id.img1).performClick();
        // Tapping img1 in the track also opens the viewer on page index 1.
        assertEquals(1, ((ViewPager) next(ImageShowActivity.class).findViewById(R.id.vp)).getCurrentItem());
    }
}
