/*
 * Lets the user pick images or videos from the device's media store in a four-column grid and
 * returns the picks as MediaEntity items. Callers start it through a static starter, which packs
 * the mode, the maximum and any earlier picks into the intent. initViewData reads these back, and
 * loadMedia queries the media store off the main thread to fill mediaPaths for the adapter. Taps
 * toggle entries in selectedPaths: with a maximum of one the first tap returns at once, otherwise
 * the title-bar done button returns. finishWithResult turns the picks into MediaEntity items and
 * caches a thumbnail for each video.
 */
package cn.evnemex.view.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.media.model.MediaEntity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 从手机媒体库选择图片或视频, 选中的媒体以"media_picker_result_list"返回
 */
public class MediaPickerActivity extends BaseActivity {

    /**
     * Mode chooses the media store table and the texts shown; any value other than MODE_VIDEO is
     * treated as images.
     */
    public static final int MODE_IMAGE = 0;
    public static final int MODE_VIDEO = 1;
    /** 选择图片的请求码 */
    public static final int REQUEST_CODE_PICK_IMAGE = 4369;
    /** 选择视频的请求码 */
    public static final int REQUEST_CODE_PICK_VIDEO = 2;
    /**
     * Each returned item holds the media path; in video mode it also holds a thumbnail path, which
     * may be null.
     */
    public static final String EXTRA_RESULT_LIST = "media_picker_result_list";

    private static final String EXTRA_MODE = "media_mode";
    private static final String EXTRA_MAX_COUNT = "max_count";
    private static final String EXTRA_SELECTED = "selected_list";

    private int mode;
    private int maxCount;
    /**
     * Grid contents in query order, replaced only by the load callback on the main thread.
     */
    private final List<String> mediaPaths = new ArrayList<>();
    /**
     * Picks in tap order. Earlier picks that are not in the grid still stay here and are returned.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private MediaAdapter adapter;
    private TextView tvEmpty;
    /**
     * Kept so that onDestroy can cancel a query still in progress.
     */
    private Disposable loadDisposable;

    /**
     * 从Fragment打开, 结果回到该Fragment的onActivityResult(请求码4369)
     *
     * @param mode     0 图片, 1 视频
     * @param maxCount 最多选择的数量
     * @param selected 已经选中的媒体, 可以为null
     */
    public static void startMediaPicker(Fragment fragment, int mode, int maxCount, ArrayList<MediaEntity> selected) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), mode, maxCount, selected),
                REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 从Activity选择图片, 结果的请求码为4369
     */
    public static void startMediaPicker(Activity activity, int mode, int maxCount, ArrayList<MediaEntity> selected) {
        activity.startActivityForResult(buildIntent(activity, mode, maxCount, selected), REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 从Activity选择视频, 结果的请求码为2
     */
    public static void startMediaVideoPicker(Activity activity, int mode, int maxCount, ArrayList<MediaEntity> selected) {
        // Only the request code differs from the Activity starter; the mode argument still decides
        // whether images or videos are listed.
        activity.startActivityForResult(buildIntent(activity, mode, maxCount, selected), REQUEST_CODE_PICK_VIDEO);
    }

    private static Intent buildIntent(Context context, int mode, int maxCount, ArrayList<MediaEntity> selected) {
        Intent intent = new Intent(context, MediaPickerActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        // Without earlier picks the extra is left out, and initViewData then reads null.
        if (selected != null) {
            intent.putParcelableArrayListExtra(EXTRA_SELECTED, selected);
        }
        return intent;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_media_picker;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        mode = intent.getIntExtra(EXTRA_MODE, MODE_IMAGE);
        // A missing, zero or negative count becomes 1, e.g. 0 gives single-pick mode.
        maxCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_COUNT, 1));
        ArrayList<MediaEntity> selected = intent.getParcelableArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            for (MediaEntity entity : selected) {
                // Earlier picks with no path are skipped, and the list is cut at maxCount, e.g. 12
                // earlier picks with a maximum of 9 keep the first 9.
                if (entity.getMediaPath() != null && selectedPaths.size() < maxCount) {
                    selectedPaths.add(entity.getMediaPath());
                }
            }
        }
        titleBar.setTitleText(mode == MODE_VIDEO ? "选择视频" : "选择图片");
        // Only multi-pick gets a done button; in single-pick, onClickMedia finishes the screen
        // itself.
        if (maxCount > 1) {
            titleBar.setOnClickRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult();
                }
            });
            updateDoneText();
        }
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvMedia = findViewById(R.id.rv_media);
        rvMedia.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new MediaAdapter();
        rvMedia.setAdapter(adapter);
        loadMedia();
    }

    @SuppressLint("CheckResult")
    private void loadMedia() {
        // The empty-state view doubles as a loading hint until the query returns.
        tvEmpty.setText("正在加载...");
        tvEmpty.setVisibility(View.VISIBLE);
        loadDisposable = Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                // Runs on an IO thread, so the cursor query and the per-file checks stay off the
                // main thread.
                return queryMedia();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> paths) {
                        // Replaces instead of appending, so loading again does not duplicate
                        // entries.
                        mediaPaths.clear();
                        mediaPaths.addAll(paths);
                        adapter.notifyDataSetChanged();
                        // The empty text is always set, but it stays visible only when no path was
                        // found.
                        tvEmpty.setText(mode == MODE_VIDEO ? "手机中没有视频" : "手机中没有图片");
                        tvEmpty.setVisibility(mediaPaths.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed query looks the same to the user as an empty library.
                        tvEmpty.setText(mode == MODE_VIDEO ? "手机中没有视频" : "手机中没有图片");
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 媒体库中存在的图片或视频文件, 最新的在前
     */
    private List<String> queryMedia() {
        List<String> paths = new ArrayList<>();
        Uri uri = mode == MODE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Reads only the file-path column, newest DATE_ADDED first; a null cursor gives an empty
        // list.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return paths;
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                // Rows whose file no longer exists are dropped.
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
        } finally {
            // The cursor is closed even when the column lookup throws.
            cursor.close();
        }
        return paths;
    }

    private void onClickMedia(String path) {
        // Tapping a picked entry always unpicks it, even at the limit.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (maxCount == 1) {
            selectedPaths.clear();
            selectedPaths.add(path);
            finishWithResult();
            return;
        } else if (selectedPaths.size() >= maxCount) {
            ToastUtil.toastMessage(this, "最多只能选择" + maxCount + (mode == MODE_VIDEO ? "个视频" : "张图片"));
            return;
        } else {
            selectedPaths.add(path);
        }
        // Rebinds every cell so that the check marks match selectedPaths.
        adapter.notifyDataSetChanged();
        updateDoneText();
    }

    private void updateDoneText() {
        // e.g. 3 of 9 picked shows "完成(3/9)".
        titleBar.setRightText("完成(" + selectedPaths.size() + "/" + maxCount + ")");
    }

    private void finishWithResult() {
        // An empty selection keeps the screen open with a prompt instead of returning an empty
        // list.
        if (selectedPaths.isEmpty()) {
            ToastUtil.toastMessage(this, mode == MODE_VIDEO ? "请选择视频" : "请选择图片");
            return;
        }
        ArrayList<MediaEntity> result = new ArrayList<>();
        for (String path : selectedPaths) {
            MediaEntity entity = new MediaEntity();
            entity.setMediaPath(path);
            if (mode == MODE_VIDEO) {
                // Thumbnails are made one after another on the calling thread before the result is
                // set.
                entity.setThumbPath(createVideoThumb(path));
            }
            result.add(entity);
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_RESULT_LIST, result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 视频第一帧保存为缩略图, 取不到帧时为null
     */
    private String createVideoThumb(String videoPath) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        // The name is the path's hash in hex plus the file name, so the same video always maps to
        // the same cache file and overwrites any earlier thumbnail.
        File thumb = new File(getCacheDir(), Integer.toHexString(videoPath.hashCode()) + "_"
                + new File(videoPath).getName() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(thumb);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                // The stream is closed even if compress throws; a failure to open or close the
                // file returns null.
                out.close();
            }
            return thumb.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the subscriber from updating views of a destroyed activity.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {

        @Override
        public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_picker, parent, false);
            // Cells are square at a quarter of the grid width, e.g. 1080 px gives 270 px; a width
            // of 0 before layout keeps the layout's own height.
            int size = parent.getMeasuredWidth() / 4;
            if (size > 0) {
                itemView.getLayoutParams().height = size;
            }
            return new MediaHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MediaHolder holder, int position) {
            final String path = mediaPaths.get(position);
            GlideImageLoader.loadImage(Glide.with(holder.itemView), path, R.color.colorLine, holder.ivMedia);
            // The mark is read from selectedPaths on every bind, so recycled cells never keep a
            // stale check.
            holder.ivCheck.setImageResource(selectedPaths.contains(path)
                    ? R.mipmap.ic_media_checked : R.mipmap.ic_media_unchecked);
            holder.tvVideo.setVisibility(mode == MODE_VIDEO ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickMedia(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mediaPaths.size();
        }
    }

    private static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView ivMedia;
        final ImageView ivCheck;
        final TextView tvVideo;

        MediaHolder(View itemView) {
            super(itemView);
            ivMedia = itemView.findViewById(R.id.iv_media);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvVideo = itemView.findViewById(R.id.tv_video_flag);
        }
    }
}
