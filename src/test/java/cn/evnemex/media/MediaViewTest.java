/*
 * Exercises the media screens under Robolectric against a local TestBackend, which is started and
 * logged in as a parent before each test and stopped after it. The tests launch screens through
 * their static starters and capture the resulting intent with getNextStartedActivity. They lay out
 * lists by hand so view holders exist, wait on asynchronous loads with TestBackend.waitFor, and
 * then check texts, started intents, toasts and visibility. The voice tests register their clip
 * with ShadowMediaPlayer as 65000 ms long, so preparation, duration text and progress run on the
 * main looper without real audio.
 */
package cn.evnemex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.AttachFileListActivity;
import cn.evnemex.view.activity.BDocViewActivity;
import cn.evnemex.view.activity.CampusLiveActivity;
import cn.evnemex.view.activity.ImageGalleryActivity;
import cn.evnemex.view.activity.InteractiveClassDetailActivity;
import cn.evnemex.view.activity.InteractiveClassHomeActivity;
import cn.evnemex.view.dialog.VoicePlayDialog;
import cn.evnemex.view.widget.AppVideoPlayer;
import cn.evnemex.view.widget.AudioPlayView;
import cn.evnemex.view.widget.PreviewerViewPager;
import cn.evnemex.view.widget.RefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The media viewers: attachment list, image gallery, interactive classes and voice playback.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaViewTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, so data loaded in one test does not carry over to the
        // next.
        server = TestBackend.start();
        TestBackend.login(server, TestBackend.PARENT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void attachmentListOpensTheTappedFileInTheDocumentReader() {
        // Two attachments are built whose share URLs point at pages served by the test backend.
        HomeworkEntity homework = new HomeworkEntity();
        List<HomeworkEntity.AttachFileEntity> files = new ArrayList<>();
        files.add(attachment("作业要求.html", "web_test.html"));
        files.add(attachment("评分标准.html", "web_test_next.html"));
        homework.setATTACHS(files);
        // The starter only fires an intent. The shadow application hands it back so the activity
        // can be built with the same extras.
        AttachFileListActivity.startAttachFileListActivity(RuntimeEnvironment.getApplication(), homework);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AttachFileListActivity list = Robolectric.buildActivity(AttachFileListActivity.class, intent).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // Without a measure and layout pass, the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null.
        layout(recyclerView);

        View second = recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("评分标准.html", ((TextView) second.findViewById(R.id.tv_attach_name)).getText().toString());
        second.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BDocViewActivity.class.getName(), open.getComponent().getClassName());
        // The reader receives the attachment name as its share_content extra.
        assertEquals("评分标准.html", open.getStringExtra("share_content"));
        BDocViewActivity reader = Robolectric.buildActivity(BDocViewActivity.class, open).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) reader.findViewById(R.id.dv_doc)).getChildAt(0);
        // The reader loads the page from the attachment's share URL, base plus document id, into
        // the first child of its document container.
        assertEquals(server.appBaseUrl() + "web_test_next.html", shadowOf(page).getLastLoadedUrl());
        reader.findViewById(R.id.tv_smaller).performClick();
        // One tap on the smaller button leaves the web page's text zoom at 50.
        assertEquals(50, page.getSettings().getTextZoom());
    }

    @Test
    public void galleryPagesThroughItsImages() throws Exception {
        String[] images = {MediaFiles.picture("p1.png").getAbsolutePath(), MediaFiles.picture("p2.png").getAbsolutePath(),
                MediaFiles.picture("p3.png").getAbsolutePath()};
        // The gallery opens at index 1 of three images, and false is passed as the last argument.
        ImageGalleryActivity.startImageGallery(RuntimeEnvironment.getApplication(), images, 1, false);
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        PreviewerViewPager pager = gallery.findViewById(R.id.vp_image);
        TextView index = gallery.findViewById(R.id.tv_index);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The index label is one-based, so item 1 of 3 reads "2/3".
        assertEquals("2/3", index.getText().toString());
        // With false passed to the starter, the save icon is hidden.
        assertEquals(View.GONE, gallery.findViewById(R.id.iv_save_img).getVisibility());
        pager.setCurrentItem(2);
        // The label follows each page change, so moving to index 2 shows "3/3".
        assertEquals("3/3", index.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/3", index.getText().toString());
    }

    @Test
    public void campusLiveListsTheSchoolVideosAndPlaysOneFullScreen() {
        CampusLiveActivity live = Robolectric.buildActivity(CampusLiveActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) live.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // The list loads asynchronously from the backend, so the test waits until both videos
        // arrive.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("升旗仪式", ((TextView) first.findViewById(R.id.tv_video_name)).getText().toString());

        first.performClick();
        // Tapping a row opens the video player full screen inside the same activity, where it can
        // be found by the library's full-screen view id.
        AppVideoPlayer player = (AppVideoPlayer) live.findViewById(cn.jzvd.R.id.jz_fullscreen_id);
        // The player's URL is built from the backend's files path.
        assertEquals(server.url() + "files/live_1.mp4", player.getCurrentUrl());
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void interactiveClassListOpensTheClassWithItsDetails() {
        InteractiveClassHomeActivity home = Robolectric.buildActivity(InteractiveClassHomeActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) home.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // The backend serves two classes, and the test waits until both are bound before the list
        // is laid out.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("一年级数学: 十以内加法", ((TextView) second.findViewById(R.id.tv_video_name)).getText().toString());

        second.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the second class starts the detail screen, and the test builds that screen from
        // the captured intent.
        assertEquals(InteractiveClassDetailActivity.class.getName(), intent.getComponent().getClassName());
        InteractiveClassDetailActivity detail = Robolectric.buildActivity(InteractiveClassDetailActivity.class, intent).setup().get();
        TextView teacher = detail.findViewById(R.id.tv_class_teacher);
        // The detail fields fill in after a backend request, so the test waits for the teacher
        // text to appear.
        TestBackend.waitFor(() -> teacher.getText().length() > 0);
        assertEquals("主讲: 王老师", teacher.getText().toString());
        assertEquals("直播", ((TextView) detail.findViewById(R.id.tv_vod_type)).getText().toString());
        assertEquals("用小棒和图画学习十以内的加法。", ((TextView) detail.findViewById(R.id.tv_class_desc)).getText().toString());
    }

    @Test
    public void unknownInteractiveClassIsReported() {
        cn.evnemex.model.InteractiveClassEntity entity = new cn.evnemex.model.InteractiveClassEntity();
        // Id 9999 is one the backend does not know, so the detail request fails.
        entity.setId("9999");
        InteractiveClassDetailActivity.startInteractiveClassDetail(RuntimeEnvironment.getApplication(), entity, "1");
        InteractiveClassDetailActivity detail = Robolectric.buildActivity(InteractiveClassDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The failure shows a toast, which the test waits for because the request is asynchronous.
        TestBackend.waitFor(() -> "该课堂不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The teacher field stays empty because no class data was bound.
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_class_teacher)).getText().toString());
    }

    @Test
    public void voiceDialogPlaysTheClipAndClosesThroughItsListener() throws Exception {
        File clip = MediaFiles.storageFile("voice/comment.amr", "voice");
        // The shadow player prepares the clip with zero delay and reports 65000 ms, which the
        // controller formats as "01:05".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(65000, 0));
        // A bare AppCompatActivity is a LifecycleOwner, so the dialog's controller follows its
        // lifecycle.
        Activity activity = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        VoicePlayDialog dialog = new VoicePlayDialog(activity, clip.getAbsolutePath(), null);
        final boolean[] closed = new boolean[1];
        // With a listener set, close calls it instead of dismissing, and the flag records that
        // call.
        dialog.setOnCircleVoicePlayListener(() -> closed[0] = true);
        dialog.show();
        TextView time = dialog.findViewById(R.id.tv_voice_time);
        // The time text ends with "/ 01:05" once onPrepared has reported the duration string.
        TestBackend.waitFor(() -> time.getText().toString().endsWith("/ 01:05"));

        // The first tap pauses the clip that started on show, and the close tap then reaches the
        // listener.
        dialog.findViewById(R.id.iv_voice_play).performClick();
        dialog.findViewById(R.id.tv_voice_close).performClick();
        assertTrue(closed[0]);
    }

    @Test
    public void voiceClipPlaysInTheAudioPlayViewAndItsDeleteResetsIt() throws Exception {
        File clip = MediaFiles.storageFile("voice/answer.amr", "voice");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(65000, 0));
        Activity activity = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        AudioPlayView playView = new AudioPlayView(activity);
        playView.setPlayUrl(clip.getAbsolutePath());
        TextView duration = playView.findViewById(R.id.tv_duration);

        // Unlike the dialog, this view starts loading only when its play icon is tapped.
        playView.findViewById(R.id.iv_play).performClick();
        TestBackend.waitFor(() -> "01:05".equals(duration.getText().toString()));
        // While playing, the pause control is shown.
        assertEquals(View.VISIBLE, playView.findViewById(R.id.pause).getVisibility());
        playView.findViewById(R.id.pause).performClick();
        // After the pause control is tapped, the play icon is shown again.
        assertEquals(View.VISIBLE, playView.findViewById(R.id.iv_play).getVisibility());

        playView.findViewById(R.id.tv_close).performClick();
        // Tapping close resets the duration text to "00:00".
        assertEquals("00:00", duration.getText().toString());
    }

    @Test
    public void destroyingTheScreenStopsItsPlayingVoiceClip() throws Exception {
        File clip = MediaFiles.storageFile("voice/answer.amr", "voice");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(65000, 0));
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AudioPlayView playView = new AudioPlayView(screen.get());
        playView.setPlayUrl(clip.getAbsolutePath());
        TextView position = playView.findViewById(R.id.tv_total_time);

        playView.findViewById(R.id.iv_play).performClick();
        // Advancing the main looper by 2 s lets the shadow player and the 200 ms progress polling
        // move the shown position to "00:02".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:02", position.getText().toString());
        // The screen is driven through pause, stop and destroy, so its lifecycle reaches
        // ON_DESTROY.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more seconds of looper time leave the text unchanged, which shows that progress
        // stopped updating once the screen was destroyed.
        assertEquals("00:02", position.getText().toString());
    }

    private HomeworkEntity.AttachFileEntity attachment(String name, String docId) {
        HomeworkEntity.AttachFileEntity file = new HomeworkEntity.AttachFileEntity();
        file.setNAME(name);
        file.setDOCID(docId);
        file.setHOST(server.appBaseUrl());
        // An empty token is set, and the share URL is the base URL plus the document id.
        file.setTOKEN("");
        file.setSHAREURL(server.appBaseUrl() + docId);
        return file;
    }

    private static void layout(View view) {
        // 720 by 2560 pixels with EXACTLY specs gives the list a fixed size, so every row the
        // tests look up is laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2560);
    }
}
