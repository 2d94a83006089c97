/*
 * Collects a class-circle video post: text, one video recorded or picked from storage, a circle
 * type and a set of linked people, then hands the text and type to the presenter to publish. Video
 * paths live in the presenter, set from onActivityResult and cleared by the delete button. The
 * circle type id and the selected people stay in this activity, and getSelectedLinkUserList
 * exposes the selection. Type and link-user lists are requested at start and arrive through
 * setClassCircleTypeList and getLinkUser. A horizontal progress dialog reports video compression
 * through showProgressDialog, setProgressDialog and dismissProgressDialog.
 */
package cn.evnemex.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ClassListTypeEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.presenter.PublishClassCircleVideoPresenter;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.adapter.NewCircleLinkUserAdapter;
import cn.evnemex.view.dialog.ClassCircleTypeDialog;
import cn.evnemex.view.dialog.VideoSelectDialog;
import cn.evnemex.view.media.MediaPickerActivity;
import cn.evnemex.view.media.model.MediaEntity;
import cn.evnemex.view.widget.OnClickRecyclerViewItemListener;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteavsdk.record.VideoRecordActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布班级圈视频: 内容、视频(录制或选择)、圈子类型、关联的班级或人员
 */
public class PublishClassCircleVideoActivity extends BaseActivity<PublishClassCircleVideoPresenter> implements View.OnClickListener,
        VideoSelectDialog.OnSelectVideoListener, OnClickRecyclerViewItemListener, ClassCircleTypeDialog.OnClassCirclePublishListener {

    private EditText etContent;
    private FrameLayout layoutVideo;
    private ImageView ivVideoThumb;
    private TextView tvCircleType;
    private NewCircleLinkUserAdapter adapter;
    private VideoSelectDialog videoSelectDialog;
    private ClassCircleTypeDialog typeDialog;
    /**
     * This list starts empty and is replaced only by a non-null list, so the isEmpty check in
     * onClick never meets null.
     */
    private List<ClassListTypeEntity.LISTBean> circleTypeList = new ArrayList<>();
    /**
     * It holds the same entity objects as the adapter, added and removed as their selected flag
     * toggles.
     */
    private List<LinkUserEntity> selectedLinkUserList = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * This is the id of the chosen circle type. It stays 0 until the user picks one, and it is
     * also 0 when the dialog reports a null id.
     */
    private long circleType = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_publish_class_circle_video;
    }

    @Override
    public PublishClassCircleVideoPresenter newPresenter() {
        return new PublishClassCircleVideoPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("发布班级圈视频");
        titleBar.setRightText("发布");
        titleBar.setOnClickRightListener(this);
        etContent = findViewById(R.id.edit_content);
        layoutVideo = findViewById(R.id.layout_video);
        ivVideoThumb = findViewById(R.id.video_img);
        tvCircleType = findViewById(R.id.tv_circle_type);
        findViewById(R.id.iv_video).setOnClickListener(this);
        findViewById(R.id.delet_btn).setOnClickListener(this);
        layoutVideo.setOnClickListener(this);
        tvCircleType.setOnClickListener(this);

        RecyclerView rvLinkUser = findViewById(R.id.rv_link_user);
        rvLinkUser.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewCircleLinkUserAdapter();
        adapter.setOnClickItemListener(this);
        rvLinkUser.setAdapter(adapter);

        // Both lists are requested here, and until the type list arrives, taps on the type field
        // do nothing.
        persenter.getCircleTypeList();
        persenter.getCircleLinkUser();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video:
                // The dialog is built once and reused, and this activity receives its record and
                // select callbacks.
                if (videoSelectDialog == null) {
                    videoSelectDialog = new VideoSelectDialog(this);
                    videoSelectDialog.setOnSelectVideoListener(this);
                }
                videoSelectDialog.show();
                break;
            case R.id.delet_btn:
                // Both paths are cleared in the presenter as well as hiding the preview, so a
                // later publish no longer carries the removed video.
                persenter.setVideoPath("");
                persenter.setVideoThumbPath("");
                layoutVideo.setVisibility(View.GONE);
                break;
            case R.id.layout_video:
                persenter.previewVideo();
                break;
            case R.id.tv_circle_type:
                // No types are loaded yet, so there is nothing to show.
                if (circleTypeList.isEmpty()) {
                    return;
                }
                if (typeDialog == null) {
                    // The dialog is built from the list present at the first tap and reused
                    // afterwards.
                    typeDialog = new ClassCircleTypeDialog(this, circleTypeList);
                    typeDialog.setOnClassCirclePublishListener(this);
                }
                typeDialog.show();
                break;
            default:
                // 标题栏的发布
                persenter.publishClassCircleVideo(etContent.getText().toString(), circleType);
                break;
        }
    }

    @Override
    public void onQueryCircleListType(Long cardId, String name) {
        // A null id falls back to 0, the same value used when no type is chosen.
        circleType = cardId == null ? 0 : cardId;
        tvCircleType.setText(name);
        typeDialog.dismiss();
    }

    @Override
    public void onClickItem(int position) {
        LinkUserEntity linkUser = adapter.getLinkUser(position);
        // The flag is flipped first, so its new value decides whether the entity joins or leaves
        // the selection list. The removal relies on the entity's equality to find it.
        linkUser.setSelected(!linkUser.isSelected());
        if (linkUser.isSelected()) {
            selectedLinkUserList.add(linkUser);
        } else {
            selectedLinkUserList.remove(linkUser);
        }
        // Only the tapped row is redrawn.
        adapter.updateLinkUserItem(position);
    }

    public List<LinkUserEntity> getSelectedLinkUserList() {
        return selectedLinkUserList;
    }

    public void getLinkUser(LinkUserEntity.ResponseEntity responseEntity) {
        adapter.setDataList(responseEntity.getLIST());
    }

    public void setClassCircleTypeList(List<ClassListTypeEntity.LISTBean> list) {
        if (list != null) {
            circleTypeList = list;
        }
    }

    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }

    /**
     * 视频压缩进度
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在压缩视频...");
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
        }
        // Progress is reset to 0 each time the dialog opens, because the same instance is reused.
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    public void setProgressDialog(float progress) {
        if (progressDialog != null) {
            // Progress arrives as a fraction and is scaled to the 0 to 100 range set by setMax.
            // For example, 0.37 becomes 37, and the cast drops any remainder.
            progressDialog.setProgress((int) (progress * 100));
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRecordVideo() {
        // Camera and audio permissions are requested together, and the emitted boolean is true
        // only when both are granted. Only then does the recorder start, writing into the app
        // video directory.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    VideoRecordActivity.startVideoRecordActivity(PublishClassCircleVideoActivity.this, AppConfigInfo.APP_VIDEO_DIR_PATH);
                } else {
                    ToastUtil.toastMessage(PublishClassCircleVideoActivity.this, "没有开启打开摄像头及录制音频的权限");
                }
            }
        });
    }

    @Override
    public void onSelectVideo() {
        MediaPickerActivity.startMediaVideoPicker(this, 1, 1, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, leaves the current video untouched.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String videoPath = null;
        String videoThumbPath = null;
        // The recorder's result carries the video and cover paths as string extras.
        if (requestCode == 21845) {
            // 录制的视频
            videoPath = data.getStringExtra("video_data");
            videoThumbPath = data.getStringExtra("video_cover_data");
        } else if (requestCode == 2) {
            // The picker returns a list of media entities, and only the first is used.
            ArrayList<MediaEntity> list = data.getParcelableArrayListExtra("media_picker_result_list");
            if (list != null && !list.isEmpty()) {
                videoPath = list.get(0).getMediaPath();
                videoThumbPath = list.get(0).getThumbPath();
            }
        }
        // Nothing changes unless a path was found, so an empty picker list keeps the earlier
        // video.
        if (!TextUtils.isEmpty(videoPath)) {
            persenter.setVideoPath(videoPath);
            persenter.setVideoThumbPath(videoThumbPath);
            layoutVideo.setVisibility(View.VISIBLE);
            // When no thumbnail path exists, the video path itself is handed to the image loader
            // as the preview source.
            GlideImageLoader.loadImage(Glide.with(this), TextUtils.isEmpty(videoThumbPath) ? videoPath : videoThumbPath,
                    R.color.colorLine, ivVideoThumb);
        }
    }
}
