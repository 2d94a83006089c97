/*
 * A teacher grades a homework answer here, adds a comment, sets its visibility and attaches
 * images, a voice note or a video before submitting. initViewData reads the answer and the publish
 * data from the intent. It parses the correction images already uploaded from JSON and gives the
 * presenter a copy as its image list. It then asks for the saved common comments and sets the
 * recorder to MP3. Each attachment is uploaded through persenter.getuploadFilesAction, and
 * setFiles takes the upload results. Two fields link events that happen at different times.
 * isDeleteVoice tells the asynchronous recording result to throw the file away.
 * deleteEvaluatePosition carries a confirmed deletion over to delEvaluate.
 */
package cn.evnemex.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnemex.R;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.app.ZhiHuiJiaoYuApplication;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.CommonListEntity;
import cn.evnemex.model.FileListEntity;
import cn.evnemex.model.HomeDetailEntity;
import cn.evnemex.presenter.HomeworkCommitCorrectionPresenter;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.adapter.CorrectImgItemAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.VideoSelectDialog;
import cn.evnemex.view.media.MediaPickerActivity;
import cn.evnemex.view.media.model.MediaEntity;
import cn.evnemex.view.publishview.PublishPicturePreviewerCopy;
import cn.evnemex.view.widget.AudioPlayView;
import cn.evnemex.view.widget.DigitalTimer;
import cn.evnemex.view.widget.TitleBar;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteavsdk.record.VideoRecordActivity;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 提交批改: 评价等级(优秀~差)、评语(可选常用评语)、是否公开, 以及批改的图片、语音、视频
 */
public class HomeworkCommitCorrectionActivity extends BaseActivity<HomeworkCommitCorrectionPresenter> implements VideoSelectDialog.OnSelectVideoListener {

    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.tv_homework_name_hint)
    TextView tv_homework_name_hint;
    @BindView(R.id.audioplay)
    AudioPlayView audioplay;
    @BindView(R.id.picture_preview)
    RecyclerView picture_preview;
    @BindView(R.id.tv_correction)
    TextView tv_correction;
    @BindView(R.id.iv_camer)
    ImageView iv_camer;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.ItemText_private)
    TextView ItemText_private;
    @BindView(R.id.tv_publick)
    TextView tv_publick;
    @BindView(R.id.tv_comment_look)
    TextView tv_comment_look;
    @BindView(R.id.mycheck_publick)
    CheckBox mycheck_publick;
    @BindView(R.id.mycheck_private)
    CheckBox mycheck_private;
    @BindView(R.id.iv_five)
    ImageView iv_five;
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_three)
    ImageView iv_three;
    @BindView(R.id.iv_four)
    ImageView iv_four;
    @BindView(R.id.ll_private)
    LinearLayout llPrivate;
    @BindView(R.id.ll_publick)
    LinearLayout llPublick;
    @BindView(R.id.mycheck_one)
    ImageView mycheckOne;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.mycheck_two)
    ImageView mycheckTwo;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.mycheck_three)
    ImageView mycheckThree;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.mycheck_four)
    ImageView mycheckFour;
    @BindView(R.id.rl_four)
    RelativeLayout rlFour;
    @BindView(R.id.mycheck_five)
    ImageView mycheckFive;
    @BindView(R.id.rl_five)
    RelativeLayout rlFive;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.select_video)
    ImageView selectVideo;
    @BindView(R.id.video_img)
    ImageView ivVideoThumb;
    @BindView(R.id.delet_btn)
    ImageView deletBtn;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_delete_record)
    ImageView ivDeleteRecord;
    @BindView(R.id.digi_times)
    DigitalTimer digi_timer;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.iv_complete)
    ImageView ivComplete;
    @BindView(R.id.tv_comlete)
    TextView tvComlete;
    @BindView(R.id.ll_complite)
    LinearLayout llComplite;
    @BindView(R.id.container_record)
    LinearLayout containerRecord;
    @BindView(R.id.picture_preview_copy)
    PublishPicturePreviewerCopy picture_preview_copy;
    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;

    /**
     * Required intent extra; if it is missing, initViewData throws when it reads the child name.
     */
    private HomeDetailEntity.LISTBean info;
    /**
     * Passed through unchanged to saveTeacherCorAction when the correction is submitted.
     */
    private String publishdata;
    /**
     * 作业评价 1优秀、2良好、3一般、4较差、5差
     */
    private int score = 0;
    /**
     * Holds "1" or "0" as a string, set only through setPublic; initViewData starts it public.
     */
    private String isPublic = "1";
    /**
     * 老师在上一页画好的批改图片(已上传)
     */
    private List<FileListEntity.FILELISTBean> correctImgList = new ArrayList<>();
    /**
     * Same order as the rows built in showEvaluateDialog, so a dialog row position indexes
     * straight into this list.
     */
    private final List<CommonListEntity.LISTBean> evaluateList = new ArrayList<>();
    /**
     * Rebuilt each time the dialog opens; delEvaluate also removes from it so an open dialog
     * updates at once.
     */
    private ArrayAdapter<String> evaluateAdapter;
    /**
     * -1 means no deletion is pending; it is set when a delete is confirmed and reset by
     * delEvaluate.
     */
    private int deleteEvaluatePosition = -1;
    /**
     * Set before the recorder is stopped, so the result listener deletes the file instead of
     * playing and uploading it.
     */
    private boolean isDeleteVoice = false;
    private final RecordManager recordManager = RecordManager.getInstance();
    /**
     * Created on first use and reused; this activity is its listener for onRecordVideo and
     * onSelectVideo.
     */
    private VideoSelectDialog videoSelectDialog;

    /**
     * info is read back with getSerializableExtra, so it travels as a Serializable extra; the
     * caller argument is not used to start the screen.
     */
    public static void startHomeworkCommitCorrectionActivity(HomeworkCorrectionActivity activity, HomeDetailEntity.LISTBean info, String publishdata) {
        Intent intent = new Intent(activity, HomeworkCommitCorrectionActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("publishdata", publishdata);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_commit_correction;
    }

    @Override
    public HomeworkCommitCorrectionPresenter newPresenter() {
        return new HomeworkCommitCorrectionPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        info = (HomeDetailEntity.LISTBean) intent.getSerializableExtra("info");
        publishdata = intent.getStringExtra("publishdata");
        titleBar.setTitleText("作业批改");
        tv_homework_name_hint.setText(info.getCHILDNAME() + "的作业");
        // The player stays hidden until a recording finishes in the result listener.
        audioplay.setShowPlay(false);
        // The video box's visibility also marks whether a video is attached, which the video click
        // checks.
        layoutVideo.setVisibility(View.GONE);
        containerRecord.setVisibility(View.GONE);
        setPublic(true);
        String correctFiles = info.getCorrectFILELIST();
        if (!TextUtils.isEmpty(correctFiles)) {
            // A null parse result leaves correctImgList as the empty list it started as.
            List<FileListEntity.FILELISTBean> list = new Gson().fromJson(correctFiles,
                    new TypeToken<List<FileListEntity.FILELISTBean>>() {
                    }.getType());
            if (list != null) {
                correctImgList = list;
            }
        }
        // The presenter gets its own copy, so setFiles can later rebuild its list as the
        // correction images plus new uploads without changing the grid's list.
        persenter.setImgFilelist(new ArrayList<>(correctImgList));
        picture_preview.setLayoutManager(new GridLayoutManager(this, 3));
        picture_preview.setAdapter(new CorrectImgItemAdapter(this, correctImgList, R.layout.correct_img_item));
        // The common comments arrive later through getEvaluate.
        persenter.getEvaluateAction(info.getSANSID());
        // The recorder is set up and switched to MP3 here, before any startRecord can begin
        // recording.
        recordManager.init(ZhiHuiJiaoYuApplication.getInstance(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
    }

    /**
     * Grades three to five react only to their row ids; one and two also react to their check
     * images.
     */
    @OnClick({R.id.tv_correction, R.id.iv_camer, R.id.iv_voice, R.id.iv_video, R.id.tv_comment_look, R.id.ll_private,
            R.id.ll_publick, R.id.mycheck_one, R.id.rl_one, R.id.mycheck_two, R.id.rl_two, R.id.rl_three, R.id.rl_four,
            R.id.rl_five, R.id.select_video, R.id.video_img, R.id.delet_btn, R.id.iv_play, R.id.iv_delete_record,
            R.id.ll_complite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_correction:
                // score 0 means no grade has been picked yet, so nothing is sent.
                if (score == 0) {
                    ToastUtil.toastMessage(this, "请选择作业评价");
                    return;
                }
                // The comment is trimmed and may be empty; only the grade is enforced.
                persenter.saveTeacherCorAction(info.getSANSID(), String.valueOf(score),
                        etContent.getText().toString().trim(), isPublic, publishdata);
                break;
            case R.id.rl_one:
            case R.id.mycheck_one:
                setScore(1);
                break;
            case R.id.rl_two:
            case R.id.mycheck_two:
                setScore(2);
                break;
            case R.id.rl_three:
                setScore(3);
                break;
            case R.id.rl_four:
                setScore(4);
                break;
            case R.id.rl_five:
                setScore(5);
                break;
            case R.id.ll_publick:
                setPublic(true);
                break;
            case R.id.ll_private:
                setPublic(false);
                break;
            case R.id.tv_comment_look:
                showEvaluateDialog();
                break;
            case R.id.iv_camer:
                picture_preview_copy.selectPicture();
                break;
            case R.id.iv_video:
            case R.id.select_video:
                // A visible video box means a video is already attached, so a second one is
                // refused until it is deleted.
                if (layoutVideo.getVisibility() == View.VISIBLE) {
                    ToastUtil.toastMessage(this, "请删除当前视频后再重新选择视频");
                    return;
                }
                if (videoSelectDialog == null) {
                    videoSelectDialog = new VideoSelectDialog(this);
                    videoSelectDialog.setOnSelectVideoListener(this);
                }
                videoSelectDialog.show();
                break;
            case R.id.video_img:
                persenter.previewVideo();
                break;
            case R.id.delet_btn:
                // Hides the box, which allows a new video to be picked, and resets the presenter's
                // video path and entry.
                layoutVideo.setVisibility(View.GONE);
                persenter.setVideoPath("");
                persenter.removeVideo(0, "");
                break;
            case R.id.iv_voice:
                startRecord();
                break;
            case R.id.ll_complite:
                // Stopping ends the recording; the listener set in startRecord then receives the
                // file.
                recordManager.stop();
                containerRecord.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_record:
                // The flag must be set before stop so the result listener discards this file.
                isDeleteVoice = true;
                recordManager.stop();
                containerRecord.setVisibility(View.GONE);
                break;
            case R.id.iv_play:
                audioplay.setIsPlaying(true);
                break;
        }
    }

    /**
     * Example: setScore(3) selects and shows only mycheckThree (index 2); the other four become
     * INVISIBLE, so they still take up layout space.
     */
    private void setScore(int score) {
        this.score = score;
        ImageView[] checks = new ImageView[]{mycheckOne, mycheckTwo, mycheckThree, mycheckFour, mycheckFive};
        for (int i = 0; i < checks.length; i++) {
            checks[i].setSelected(i + 1 == score);
            checks[i].setVisibility(i + 1 == score ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Keeps the two check boxes opposite to each other and to isPublic.
     */
    private void setPublic(boolean isPublick) {
        isPublic = isPublick ? "1" : "0";
        mycheck_publick.setChecked(isPublick);
        mycheck_private.setChecked(!isPublick);
    }

    /**
     * Asks for microphone permission; if it is denied, the user gets a toast and nothing is
     * recorded.
     */
    private void startRecord() {
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (!granted) {
                    ToastUtil.toastMessage(HomeworkCommitCorrectionActivity.this, "没有开启录制音频的权限");
                    return;
                }
                recordManager.changeRecordDir(String.format(Locale.getDefault(), "%s/Record/cn.evnemex/",
                        Environment.getExternalStorageDirectory().getAbsolutePath()));
                // The listener is replaced on every start, so only the latest recording session's
                // views and flag are used.
                recordManager.setRecordResultListener(new RecordResultListener() {
                    @Override
                    public void onResult(File file) {
                        // The timer text is read before reset, and that value becomes the player's
                        // initial duration.
                        String timeStr = digi_timer.getText().toString();
                        digi_timer.reset();
                        // The flag is cleared here so the next recording is kept.
                        if (isDeleteVoice) {
                            isDeleteVoice = false;
                            file.delete();
                            return;
                        }
                        audioplay.initMediaPlayer(HomeworkCommitCorrectionActivity.this);
                        audioplay.setPlayUrl(file.getAbsolutePath());
                        audioplay.setInitTime(timeStr);
                        audioplay.setShowPlay(true);
                        // Only the voice path is given; the image list is null and the video and
                        // cover arguments are empty.
                        persenter.getuploadFilesAction(null, "", "", file.getAbsolutePath(), "voice");
                    }
                });
                // The panel and timer start just before the recorder, so the shown time tracks the
                // recording.
                containerRecord.setVisibility(View.VISIBLE);
                digi_timer.start();
                recordManager.start();
            }
        });
    }

    /**
     * 常用评语: 点一条填入评语, 长按删除, 可把当前评语保存为常用评语
     */
    private void showEvaluateDialog() {
        // Built in evaluateList order so that row positions match list indexes.
        List<String> contents = new ArrayList<>();
        for (CommonListEntity.LISTBean bean : evaluateList) {
            contents.add(bean.getCONTENT());
        }
        evaluateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, contents);
        ListView listView = new ListView(this);
        listView.setAdapter(evaluateAdapter);
        // The save button sends the trimmed comment text, refusing empty text; saveEvaluate then
        // reloads the list.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("常用评语")
                .setView(listView)
                .setPositiveButton("保存当前评语", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = etContent.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.toastMessage(HomeworkCommitCorrectionActivity.this, "评语不能为空");
                        } else {
                            persenter.saveEvaluateAction(info.getSANSID(), content);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fills both the editable comment and the displayed comment text.
                etContent.setText(evaluateList.get(position).getCONTENT());
                tvCommentContent.setText(evaluateList.get(position).getCONTENT());
                dialog.dismiss();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogHelper.getConfirmDialog(HomeworkCommitCorrectionActivity.this, "是否删除该评语?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The position is remembered so delEvaluate can remove the same row once
                        // the server deletion is done.
                        deleteEvaluatePosition = position;
                        persenter.delEvaluateAction(evaluateList.get(position).getEVAID());
                    }
                }).show();
                // Returning true consumes the long press, so the item click does not also fill the
                // comment.
                return true;
            }
        });
        dialog.show();
    }

    /**
     * 常用评语列表
     */
    public void getEvaluate(CommonListEntity entity) {
        // The list is cleared first, so a null LIST leaves no comments; an already open dialog is
        // not refreshed.
        evaluateList.clear();
        if (entity.getLIST() != null) {
            evaluateList.addAll(entity.getLIST());
        }
    }

    /**
     * 评语已保存, 重新取常用评语
     */
    public void saveEvaluate(String evaid) {
        // Reloads the whole list rather than inserting the saved item.
        persenter.getEvaluateAction(info.getSANSID());
    }

    public void delEvaluate() {
        // The bounds check skips removal if the remembered index no longer fits the current list.
        if (deleteEvaluatePosition >= 0 && deleteEvaluatePosition < evaluateList.size()) {
            evaluateList.remove(deleteEvaluatePosition);
            if (evaluateAdapter != null) {
                // Removed by value, so with duplicate texts the first equal row goes, which looks
                // the same.
                evaluateAdapter.remove(evaluateAdapter.getItem(deleteEvaluatePosition));
            }
        }
        // Always reset, so a later delete cannot reuse an old position.
        deleteEvaluatePosition = -1;
    }

    /**
     * 上传完成: 图片加在已画好的批改图片之后, 语音和视频替换原来的
     */
    public void setFiles(String type, List<FileListEntity.FILELISTBean> files) {
        // Example: with 2 correction images and 3 new uploads, the presenter's list becomes those
        // 5; with null files it becomes just the 2.
        if ("img".equals(type)) {
            List<FileListEntity.FILELISTBean> all = new ArrayList<>(correctImgList);
            if (files != null) {
                all.addAll(files);
            }
            persenter.setImgFilelist(all);
        } else if ("video".equals(type) && files != null && !files.isEmpty()) {
            layoutVideo.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImage(Glide.with(this), files.get(0).getTHUMBNAILPATH(), R.color.colorLine, ivVideoThumb);
        }
    }

    @Override
    public void onRecordVideo() {
        // One Boolean arrives for both permissions together; recording opens only if it is true.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    VideoRecordActivity.startVideoRecordActivity(HomeworkCommitCorrectionActivity.this, AppConfigInfo.APP_VIDEO_DIR_PATH);
                } else {
                    ToastUtil.toastMessage(HomeworkCommitCorrectionActivity.this, "没有开启打开摄像头及录制音频的权限");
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
        // Cancelled results or ones without data change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == MediaPickerActivity.REQUEST_CODE_PICK_IMAGE) {
            // The previewer takes the picked items, and its resulting paths are uploaded as "img".
            ArrayList<MediaEntity> images = data.getParcelableArrayListExtra(MediaPickerActivity.EXTRA_RESULT_LIST);
            picture_preview_copy.setMediaData(images);
            persenter.getuploadFilesAction(picture_preview_copy.getPaths(), "", "", "", "img");
        } else if (requestCode == VideoRecordActivity.REQUEST_CODE_RECORD_VIDEO) {
            String videoPath = data.getStringExtra(VideoRecordActivity.EXTRA_VIDEO_PATH);
            // An empty recorded path is ignored; the cover path is passed as the thumbnail
            // argument.
            if (!TextUtils.isEmpty(videoPath)) {
                persenter.setVideoPath(videoPath);
                persenter.getuploadFilesAction(null, videoPath, data.getStringExtra(VideoRecordActivity.EXTRA_COVER_PATH), "", "video");
            }
        } else if (requestCode == MediaPickerActivity.REQUEST_CODE_PICK_VIDEO) {
            ArrayList<MediaEntity> videos = data.getParcelableArrayListExtra(MediaPickerActivity.EXTRA_RESULT_LIST);
            // Only the first picked video is used.
            if (videos != null && !videos.isEmpty()) {
                persenter.setVideoPath(videos.get(0).getMediaPath());
                persenter.getuploadFilesAction(null, videos.get(0).getMediaPath(), videos.get(0).getThumbPath(), "", "video");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A visible panel means recording is still running, so the flag makes its result be
        // discarded.
        if (containerRecord != null && containerRecord.getVisibility() == View.VISIBLE) {
            isDeleteVoice = true;
            recordManager.stop();
            digi_timer.reset();
        }
        // The listener is detached so no later result reaches this activity's views.
        recordManager.setRecordResultListener(null);
        super.onDestroy();
    }
}
