/*
 * Tests that place files in device storage, open the file and media pickers, and check what they
 * list and what result they hand back. Each test seeds its own files through MediaFiles, builds
 * the picker with Robolectric's setup(), acts on its views, and reads the result code and intent
 * from the activity's shadow. The media picker tests do not build the picker directly. They call
 * the app's own start methods from a host activity and build the picker from the captured intent,
 * so the request code and extras are the ones the app sets. The chosen pictures are then passed
 * back through PublishPicturePreviewer. No state is shared between tests.
 */
package cn.evnemex.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.selectfile.activity.FolderActivity;
import cn.evnemex.selectfile.activity.MediaStoreActivity;
import cn.evnemex.selectfile.model.FileInfo;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.media.MediaPickerActivity;
import cn.evnemex.view.media.model.MediaEntity;
import cn.evnemex.view.publishview.PublishPicturePreviewer;
import cn.evnemex.view.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The document and media pickers over files the test puts in the device storage.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    public void documentPickerListsStoredDocumentsByTypeAndReturnsTheChosenOne() throws Exception {
        // Of the four stored files, only plan.docx is expected under the filter the picker opens
        // with. scores.xlsx should appear only once the spreadsheet button is checked, and
        // readme.txt and photo.png appear under none of the filters this test checks.
        File plan = MediaFiles.storageFile("Download/plan.docx", "plan");
        File scores = MediaFiles.storageFile("Documents/term/scores.xlsx", "scores");
        MediaFiles.storageFile("Download/readme.txt", "readme");
        MediaFiles.storageFile("Download/photo.png", "not a document");
        MediaStoreActivity picker = Robolectric.buildActivity(MediaStoreActivity.class, new Intent()).setup().get();
        ListView list = picker.findViewById(R.id.lv_files);
        // The list fills in the background, so the test waits until it holds exactly one row
        // before reading row 0. Reading straight away could find an empty adapter.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(plan.getAbsolutePath(), ((FileInfo) list.getAdapter().getItem(0)).getFilePath());

        ((RadioButton) picker.findViewById(R.id.rb_ppt)).setChecked(true);
        // No wait is needed after setChecked, which shows that the filter is applied at once. With
        // no presentation file stored, the list is empty and tv_empty becomes visible.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_empty).getVisibility());

        ((RadioButton) picker.findViewById(R.id.rb_excel)).setChecked(true);
        assertEquals(1, list.getAdapter().getCount());
        // performItemClick is given a real row view built by the adapter for position 0. The
        // picker then finishes with RESULT_OK and puts the chosen path under "filePath".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(scores.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("filePath"));
    }

    @Test
    public void folderPickerBrowsesStorageGoesBackUpAndReturnsAFile() throws Exception {
        File plan = MediaFiles.storageFile("Download/plan.docx", "plan");
        MediaFiles.storageFile("a.txt", "top level file");
        FolderActivity picker = Robolectric.buildActivity(FolderActivity.class, new Intent()).setup().get();
        ListView list = picker.findViewById(R.id.lv_files);
        TextView path = picker.findViewById(R.id.tv_path);
        // The path label is read before any navigation, so the back press can be checked against
        // it.
        String root = path.getText().toString();
        // Rows are found by file name through position(), so the test does not depend on how the
        // folder is sorted. A null view is enough for the click.
        list.performItemClick(null, position(list, "Download"), 0);
        // Opening a folder puts its absolute path in the label, and that path equals the parent of
        // plan.docx.
        assertEquals(plan.getParent(), path.getText().toString());
        // Back moves up one level instead of closing the picker, which restores the label to the
        // root path.
        picker.onBackPressed();
        assertEquals(root, path.getText().toString());

        list.performItemClick(null, position(list, "Download"), 0);
        // Clicking a file rather than a folder ends the picker and returns that file's absolute
        // path.
        list.performItemClick(null, position(list, "plan.docx"), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(plan.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("filePath"));
    }

    @Test
    public void mediaPickerReturnsPicturesInTheOrderChosenUpToTheLimit() throws Exception {
        File a = MediaFiles.picture("a.png");
        File b = MediaFiles.picture("b.png");
        File c = MediaFiles.picture("c.png");
        // The registration order is c, gone.png, b, a, and gone.png is never created. With it left
        // out, the grid holds c, b and a at positions 0, 1 and 2, which is what the clicks below
        // rely on.
        MediaFiles.registerMediaStore(c.getAbsolutePath(), new File(a.getParent(), "gone.png").getAbsolutePath(),
                b.getAbsolutePath(), a.getAbsolutePath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaPickerActivity.startMediaPicker(host, MediaPickerActivity.MODE_IMAGE, 2, null);
        // Requesting for result from the host lets the test read both the request code and the
        // intent that carries the mode and the limit of 2.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.REQUEST_CODE_PICK_IMAGE, request.requestCode);
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, request.intent).setup().get();

        // The clicks choose c (position 0), then a (position 2), then try b (position 1). With the
        // limit of 2 already reached, the third pick is refused with a toast, and the title
        // counter stays at 2/2.
        MediaFiles.waitForItem(picker, 0).performClick();
        MediaFiles.waitForItem(picker, 2).performClick();
        MediaFiles.waitForItem(picker, 1).performClick();
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        TitleBar titleBar = picker.findViewById(R.id.title_bar);
        assertEquals("完成(2/2)", titleBar.getRightTextView().getText().toString());
        picker.findViewById(R.id.layout_right_menu).performClick();

        // The result follows the order of the taps, so c comes before a even though a sits after b
        // in the grid.
        ArrayList<MediaEntity> result = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("media_picker_result_list");
        assertEquals(2, result.size());
        assertEquals(c.getAbsolutePath(), result.get(0).getMediaPath());
        assertEquals(a.getAbsolutePath(), result.get(1).getMediaPath());

        PublishPicturePreviewer previewer = new PublishPicturePreviewer(host);
        previewer.setMediaData(result);
        assertArrayEquals(new String[]{c.getAbsolutePath(), a.getAbsolutePath()}, previewer.getPaths());
        // Asking the previewer to pick again starts the picker for result with the two current
        // pictures under "selected_list", so earlier choices carry over.
        previewer.selectPicture();
        Intent again = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(2, again.getParcelableArrayListExtra("selected_list").size());
    }

    @Test
    public void videoPickerListsVideosOnlyAndAnswersOnTheVideoRequestCode() throws Exception {
        File picture = MediaFiles.picture("a.png");
        File video = MediaFiles.storageFile("DCIM/sports_day.mp4", "video");
        // Both a picture and a video are registered, but in video mode the grid must hold only the
        // video.
        MediaFiles.registerMediaStore(picture.getAbsolutePath(), video.getAbsolutePath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaPickerActivity.startMediaVideoPicker(host, MediaPickerActivity.MODE_VIDEO, 1, null);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.REQUEST_CODE_PICK_VIDEO, request.requestCode);
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, request.intent).setup().get();

        // waitForItem comes first so the adapter has loaded before its item count is read.
        View item = MediaFiles.waitForItem(picker, 0);
        assertEquals(1, ((android.support.v7.widget.RecyclerView) picker.findViewById(R.id.rv_media)).getAdapter().getItemCount());
        // With a limit of 1, one tap sets the result straight away, without pressing the done
        // menu.
        item.performClick();
        ArrayList<MediaEntity> result = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("media_picker_result_list");
        assertNotNull(result);
        assertEquals(video.getAbsolutePath(), result.get(0).getMediaPath());
    }

    /**
     * This is a linear search over the adapter by getFileName, and it returns the first match.
     * Throwing AssertionError makes a missing row fail the test with its name instead of clicking
     * an invalid position.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((FileInfo) list.getAdapter().getItem(i)).getFileName())) {
                return i;
            }
        }
        throw new AssertionError("no " + name);
    }
}
