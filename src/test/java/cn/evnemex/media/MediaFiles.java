/*
 * Provides files on device storage and a media library answering with chosen paths, for tests of
 * the picker and viewers. registerMediaStore fills a static list and registers MediaProvider under
 * the media authority; Robolectric creates the provider itself, so the list is how the test's
 * paths reach it. waitForItem then forces layout of the picker's list until the wanted row is
 * bound.
 */
package cn.evnemex.media;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evnemex.R;
import cn.evnemex.testing.TestBackend;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Test support: files in the device storage and the media library that lists them.
 */
public final class MediaFiles {
    /**
     * Static because the provider instance is created by Robolectric, not by the tests; each
     * registerMediaStore call replaces its contents.
     */
    private static final List<String> MEDIA = new ArrayList<>();

    private MediaFiles() {
    }

    static File storageFile(String relativePath, String content) throws IOException {
        // Paths are relative to the external storage root; parent folders are made first, and an
        // existing file is overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    /** A small real PNG under DCIM. */
    public static File picture(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        // A 40×30 image written as PNG, so code reading it gets a real image rather than text
        // bytes.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The media library answers with these paths (images: .png/.jpg, videos: .mp4), newest first. */
    static void registerMediaStore(String... paths) {
        MEDIA.clear();
        MEDIA.addAll(Arrays.asList(paths));
        // The media authority routes queries on MediaStore content URIs to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** The picker's item at a position, once the library has been read. */
    static View waitForItem(Activity picker, int position) {
        RecyclerView list = picker.findViewById(R.id.rv_media);
        TestBackend.waitFor(() -> {
            // Robolectric lays out nothing on its own, so each poll measures and lays out the list
            // at 720×1280; a view holder exists only once the data is loaded and the row laid out.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the video URI counts as video; any other URI, the image one included, gets
            // every path not ending in .mp4. Projection, selection and sort order are ignored, so
            // rows come in the order the paths were registered.
            boolean video = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            for (String path : MEDIA) {
                if (path.endsWith(".mp4") == video) {
                    cursor.addRow(new Object[]{path});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
