/*
 * Lets a student compose and submit a homework answer made of text plus either pictures or one
 * video, with at most one voice recording that cannot be combined with a video. Callers start it
 * through one of the two static launchers, and initViewData copies their extras into fields and
 * the presenter, routes the clickable views to onClick and configures the shared audio recorder.
 * Each picture, video or recording is handed to the presenter for upload as soon as it arrives,
 * from onActivityResult or the recorder's result listener, and EventBus events from child views
 * remove it again. The flags isSelectImg, isSelectVideo, isexitstplaer and isrecording are shared
 * state that onClick reads to refuse incompatible combinations. Submitting makes the button
 * unclickable until setClickTrue is called.
 */
package cn.evnemex.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.app.ZhiHuiJiaoYuApplication;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.NewHomeworkDetailEntity;
import cn.evnemex.model.ProjectTypeEntity;
import cn.evnemex.model.TimesBean;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.NewHomeworkCommitPresenter;
import cn.evnemex.util.AudioUtils;
import cn.evnemex.util.MobileUtil;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.AttachFileQuesAddAdapter;
import cn.evnemex.view.adapter.ClassSpinnerAdapter;
import cn.evnemex.view.adapter.ProjectAndTypeSpinnerAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.dialog.VideoSelectDialog;
import cn.evnemex.view.media.MediaPickerActivity;
import cn.evnemex.view.media.model.MediaEntity;
import cn.evnemex.view.publishview.PublishPicturePreviewer;
import cn.evnemex.view.widget.AudioController;
import cn.evnemex.view.widget.AudioPlayView;
import cn.evnemex.view.widget.DigitalTimer;
import cn.evnemex.view.widget.emoji.EmojiEditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteavsdk.record.VideoRecordActivity;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener for every view registered in initViewData and for the title bar's
 * right button, and OnSelectVideoListener so the video source dialog reports back through
 * onRecordVideo and onSelectVideo.
 */
public class NewHomeworkStudentCommitActivity extends BaseActivity<NewHomeworkCommitPresenter> implements View.OnClickListener, VideoSelectDialog.OnSelectVideoListener

{
    @BindView(R.id.scroll_layout)
    NestedScrollView scroll_layout;
    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;
    @BindView(R.id.video_img)
    ImageView ivVideoThumb;

    @BindView(R.id.delet_btn)
    ImageView ivDelete;
    @BindView(R.id.iv_camer)
    ImageView ivCamer;
    @BindView(R.id.iv_video)
    ImageView ivVideo;

    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPreviewer;
    @BindView(R.id.edit_content)
    EmojiEditText etContent;

    private TimePickerDialog timePickerDialog = null;
    private String PublishTime;
    private String desc;

    private String DialogType = "";
    /**
     * Every click branch that assigns this field sets "1", and the upload calls below pass the
     * literal "1" rather than reading it.
     */
    private String fileType = "1";
    private ProjectAndTypeSpinnerAdapter projectAdapter;
    List<ProjectTypeEntity> projectList;
    private ClassSpinnerAdapter classAdapter;
    List<ClassEntity> classEntityList;
    private AttachFileQuesAddAdapter quesAdapter;

    private long kindid = 0;
    String teacher;
    String teacherId;

    private String icon;
    private String theName;

    private AudioUtils audioUtils;
    private MediaPlayer mp;

    List<TimesBean.LISTBean> datelist;
    String childid;
    String childicon;
    String childname;
    String groupid;
    String groupname;
    String publishdata;
    String coursename;
    String sansid;
    String quesid = "";
    String ansid = "";
    private String cansid;


    String courseid;
    NewHomeworkDetailEntity.DATABean responseDATA;
    String[] split;


    /**
     * Opens the screen for a first submission. No ansid extra is put, so initViewData reads null
     * and turns it into "" before it reaches the presenter's save call.
     */
    public static void startNewHomeworkStudentCommitActivity(Activity activity,String quesid, String childid, String childicon, String childname, String groupid, String groupname, String sansid, String courseid,
                                                             String teacher, String teacherId, String publishdata, String coursename) {


        Intent intent = new Intent(activity, NewHomeworkStudentCommitActivity.class);
        intent.putExtra("quesid", quesid);
        intent.putExtra("childid", childid);
        intent.putExtra("childicon", childicon);
        intent.putExtra("childname", childname);
        intent.putExtra("groupid", groupid);
        intent.putExtra("groupname", groupname);
        intent.putExtra("sansid", sansid);
        intent.putExtra("courseid", courseid);
        intent.putExtra("teacher", teacher);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("publishdata", publishdata);
        intent.putExtra("coursename", coursename);
        ActivityUtils.startActivity(intent);


    }

    /**
     * Opens the screen to resubmit an existing answer with the same extras as the first launcher
     * plus ansid, which onClick passes on to saveStuAnsAction. Note that quesid comes last in this
     * parameter list but first in the other launcher.
     */
    public static void startNewHomeworkStudentRepeaceCommitActivity(Activity activity, String ansid, String childid, String childicon, String childname, String groupid, String groupname, String sansid, String courseid,
                                                             String teacher, String teacherId, String publishdata, String coursename,String quesid) {


        Intent intent = new Intent(activity, NewHomeworkStudentCommitActivity.class);
        intent.putExtra("quesid",quesid);
        intent.putExtra("ansid", ansid);
        intent.putExtra("childid", childid);
        intent.putExtra("childicon", childicon);
        intent.putExtra("childname", childname);
        intent.putExtra("groupid", groupid);
        intent.putExtra("groupname", groupname);
        intent.putExtra("sansid", sansid);
        intent.putExtra("courseid", courseid);
        intent.putExtra("teacher", teacher);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("publishdata", publishdata);
        intent.putExtra("coursename", coursename);
        ActivityUtils.startActivity(intent);


    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        quesid = getIntent().getStringExtra("quesid");
        ansid = getIntent().getStringExtra("ansid");
        //学生提交作业数据
        childid = intent.getStringExtra("childid");
        childicon = intent.getStringExtra("childicon");
        groupid = intent.getStringExtra("groupid");
        groupname = intent.getStringExtra("groupname");
        childname = intent.getStringExtra("childname");
        sansid = intent.getStringExtra("sansid");
        courseid = intent.getStringExtra("courseid");
        teacher = intent.getStringExtra("teacher");
        teacherId = intent.getStringExtra("teacherId");
        publishdata = intent.getStringExtra("publishdata");
        coursename = intent.getStringExtra("coursename");
        persenter.setPublishdata(publishdata);
        // Both branches give the presenter the same question id. The else branch only replaces a
        // null or empty ansid with "", so a first submission sends an empty answer id rather than
        // null.
        if (!TextUtils.isEmpty(ansid)) {
            persenter.setQuesid(quesid);
        } else {
            ansid = "";
            persenter.setQuesid(quesid);
        }
        // No recording exists yet, so the playback view starts hidden; the recorder's result
        // listener shows it once a clip is kept.
        audioPlay.setShowPlay(false);
        // 进入页面时软键盘保持隐藏
        getWindow().setSoftInputMode(3);
        etContent.setHint("请输入作业内容");
        titleBar.setTitleText("发布作业");
        titleBar.setOnClickRightListener(this);
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // getparent, 即父窗体不处理Touch, 否则Touch的上下滚动会让外窗体滚动!!!
                if (view.getId() == R.id.edit_content) {
                    // Only an edit text whose content can scroll claims the gesture, so a short
                    // text still lets the outer scroll view move. ACTION_UP hands interception
                    // back, and returning false leaves cursor and selection handling to the edit
                    // text.
                    if (UIUtils.canVerticalScrollEmojiEdit(etContent)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        // These views all land in onClick. The title bar's right button is set directly, so both
        // it and btn_commit_publish reach the commit branch.
        RxClickUtil.handleViewClick(findViewById(R.id.iv_camer), this);
        RxClickUtil.handleViewClick(findViewById(R.id.iv_video), this);
        RxClickUtil.handleViewClick(layoutVideo, this);
        RxClickUtil.handleViewClick(ivDelete, this);
        RxClickUtil.handleViewClick(ivVoice, this);
        RxClickUtil.handleViewClick(iv_delete_record, this);
        RxClickUtil.handleViewClick(llComplite, this);
        RxClickUtil.handleViewClick(btn_commit_publish, this);
        // The recorder is configured here for MP3 at 8000 Hz, 16-bit PCM, mono, but not started;
        // recording begins in getInitRecordManger after the microphone permission is granted. Each
        // changeRecordConfig call reapplies the object from getRecordConfig with one more setting
        // changed.
        recordManager.init(ZhiHuiJiaoYuApplication.getInstance(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(8000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
       
    }




    @Override
    public NewHomeworkCommitPresenter newPresenter() {
        return new NewHomeworkCommitPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_homework_commit;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(this);
    }

    @BindView(R.id.btn_commit_publish)
    TextView btn_commit_publish;
    /**
     * Re-enables submission, which the commit branch of onClick disables to block repeated taps
     * while the save request runs.
     */
    public void setClickTrue() {
        btn_commit_publish.setClickable(true);
    }

    /**
     * True once a finished recording has been kept by the result listener. It blocks choosing a
     * video and starting a second recording until event_delete_play_voice clears it.
     */
    private boolean isexitstplaer = false;
    private boolean isexitstplaerCopy = false;




    private Handler mHandler = new Handler();

    /**
     * Most branches begin with isRecording(), so while audio is captured a toast is shown and the
     * tap is ignored. The commit, video preview, delete-record and finish branches skip that
     * check, so a running recording can still be stopped or discarded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_preview:

                if (isRecording()) return;
                previewFile(v, "1");

                break;


            case R.id.btn_commit_publish:
            case R.id.layout_right_menu:
                // The button is made unclickable before the request so repeated taps cannot send
                // duplicate answers. The presenter receives the trimmed text, the ids read in
                // initViewData, and ansid, which is empty for a first submission.
                btn_commit_publish.setClickable(false);
                showLoadingDialog("请求中");
                // Only the ends are trimmed: "a b c" stays as it is typed.
                String commitContent = etContent.getText().toString().trim();
                persenter.saveStuAnsAction(commitContent, sansid, groupid, groupname, childid, childname, childicon, ansid,
                        teacher, teacherId, coursename);
                break;
            case R.id.delet_btn:
                // Clears the presenter's video paths, hides the thumbnail and resets
                // isSelectVideo, so pictures, a recording or another video can be chosen again.
                persenter.setVideoPath("");
                persenter.setVideoThumbPath("");
                layoutVideo.setVisibility(View.GONE);
                isSelectVideo = false;
                //加入上传集合的视频移除刷新状态
                persenter.removeVideo(0, "1");

                break;
            case R.id.iv_camer://判断按钮被点击
                // Only an attached video blocks pictures. Pictures can be combined with a voice
                // recording, since isexitstplaer is not checked here.
                fileType = "1";
                if (isRecording()) return;
                if (isSelectVideo) {
                    Toast.makeText(this, "图片和视频不能同时组合发布", Toast.LENGTH_SHORT).show();
                    return;
                }

                publishPreviewer.selectPicture();
                break;

            case R.id.iv_video:
                fileType = "1";

                // The checks run in order: recording in progress, existing audio, selected
                // pictures, existing video. The first that applies shows its toast, and the source
                // dialog is not opened.
                if (isRecording()) return;
                if (isexitstplaer) {
                    Toast.makeText(this, "音频和视频不能同时组合发布", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isSelectImg) {
                    Toast.makeText(this, "图片和视频不能同时组合发布", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isSelectVideo) {
                    Toast.makeText(this, "请删除当前视频后再重新选择视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                showVideoSelectDialog();

                break;

            // The record panel, the timer and the recorder start only after the asynchronous
            // permission grant in getInitRecordManger.
            case R.id.iv_voice:
                fileType = "1";
                // A recording is refused while a video is attached or a recording already exists;
                // selected pictures do not block it.
                if (isRecording()) return;
                if (isSelectVideo) {
                    Toast.makeText(this, "音频和视频不能同时组合发布", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isexitstplaer) {
                    Toast.makeText(this, "已存在一段音频，请先删除后再操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                getInitRecordManger();
                break;
            
            case R.id.layout_video:
                // Tapping the video thumbnail asks the presenter to preview the chosen video.
                persenter.previewVideo();
                break;

          
            case R.id.iv_delete_record:
           case R.id.iv_delete_record_copy:
                // isDeleteVoice must be set before stop(). When the recorder reports the finished
                // file to the result listener, this flag makes the listener delete the file
                // instead of attaching it.
                isDeleteVoice = true;
                recordManager.stop();
                persenter.setVoiceUrl("");

                container_record.setVisibility(View.GONE);



                break;
            case R.id.ll_complite:
                fileType = "1";
                // Finishing stops the recorder without setting isDeleteVoice, so the result
                // listener keeps the file, shows it in audioPlay and uploads it.
                recordManager.stop();
                container_record.setVisibility(View.GONE);
                audioPlay.setIsPlaying(false);

              

                break;
            default:
                break;
        }
    }

    /**
     * 检测录音的状态
     */
    private boolean isRecording() {
        // Guard used at the start of clicks. It returns the flag kept by the recorder's state
        // listener and shows a toast only when that flag is true.
        if (isrecording) {
            Toast.makeText(this, "正在录制音频，请勿进行其他操作", Toast.LENGTH_SHORT).show();
            return isrecording;
        } else {
            return isrecording;
        }
    }


    /**
     * Set when pictures come back from the picker and cleared by event_hide_pic; while true,
     * choosing a video is refused.
     */
    private boolean isSelectImg = false;

    private boolean isSelectImgCopy = false;
    /**
     * Set by both video result branches and cleared by the thumbnail delete button. While true,
     * pictures, a voice recording and a second video are refused.
     */
    private boolean isSelectVideo = false;
    private boolean isSelectVideoCopy = false;



    //判断录音权限
    public void getInitRecordManger() {
        // The permission result arrives asynchronously. On grant, files go to
        // "Record/cn.evnemex/" under external storage. On denial, the user is offered the
        // application settings screen.
        new RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The directory is rebuilt from the external storage root on every
                            // grant. changeRecordDir, initRecordEvent and start run in this order
                            // so the listeners are in place before recording reports a state
                            // change or a result. The timer's text later becomes the clip's shown
                            // duration.
                            String recordDir = String.format(Locale.getDefault(), "%s/Record/cn.evnemex/", Environment.getExternalStorageDirectory().getAbsolutePath());
                            recordManager.changeRecordDir(recordDir);
                            initRecordEvent();
                            recordManager.start();
                            container_record.setVisibility(View.VISIBLE);
                            digi_timer.start();

                        } else {
                            ToastUtil.toastMessage(NewHomeworkStudentCommitActivity.this, "没有开启录制音频的权限");
                            DialogHelper.getConfirmDialog(NewHomeworkStudentCommitActivity.this, "权限设置",
                                    "没有打开录制音频的权限, 你需要去设置中开启录制音频.",
                                    "去设置", "取消", false,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ActivityUtils.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        }
                    }
                });

    }

    /**
     * Obtained through RecordManager.getInstance, so the recorder and its listeners can outlive
     * this activity; onDestroy clears the listeners.
     */
    final RecordManager recordManager = RecordManager.getInstance();

    /**
     * 初始化录制结果等
     */
    private void initRecordEvent() {
        // Each recording start installs all four listeners again, replacing any set before; only
        // the state and result listeners do any work.
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.i("", "onStateChange %s", state.name());
                // isrecording follows the recorder. RECORDING sets it; STOP, FINISH and any state
                // not named here clear it; PAUSE and IDLE leave it as it was.
                switch (state) {
                    case PAUSE:
                        break;
                    case IDLE:
                        break;
                    case RECORDING:
                        isrecording = true;
                        break;
                    case STOP:
                        isrecording = false;
                        break;
                    case FINISH:
                        isrecording = false;
                        break;
                    default:
                        isrecording = false;
                        break;
                }

            }

            @Override
            public void onError(String error) {
                Logger.i("", "onError %s", error);
            }
        });

        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
            }
        });

        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(final File result) {
                //将播放路径添加到自定义view中,以并播放用户添加的语音文件
                String recordTime = digi_timer.getText().toString();
                
                // The timer text is read before reset(), so the clip shows the time counted during
                // recording. If the timer reads "00:15" when finish is tapped, setInitTime
                // receives "00:15".
                digi_timer.reset();

                // A file stopped by the delete button or by onDestroy is removed from storage, and
                // the flag is cleared for the next recording. Any other file becomes the single
                // voice answer.
                if (isDeleteVoice) {
                    isDeleteVoice = false;
                    UIUtils.deleteSingleFile(result.getAbsolutePath());
                } else {

                    // The path is stored in voiceurl so event_delete_play_voice can delete it
                    // later. It is also given to audioPlay for playback and to the presenter,
                    // which uploads it as the fourth argument with type "voice".
                    voiceurl = result.getAbsolutePath();
                    audioPlay.setPlayUrl(voiceurl);
                    audioPlay.setShowPlay(true);
                    audioPlay.setInitTime(recordTime);
                    isexitstplaer = true;
                    persenter.setVoiceUrl(voiceurl);

                    Log.d("ppp", "onResult: "+result.getAbsolutePath());
                    persenter.getuploadFilesAction(null, "", "", result.getAbsolutePath(), null, "1", "voice");
                    // A playback controller is created only when audioPlay has none yet; the
                    // logged value is the one read before that creation.
                    AudioController mediaPlayers = audioPlay.getMediaPlayer();
                    if (mediaPlayers == null) {
                        audioPlay.initMediaPlayer(UIUtils.getContext());

                    }
                    Log.d("ppp", "onResult: "+mediaPlayers);
                }
            }
        });

        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
            }
        });
    }





    @BindView(R.id.tv_comlete)
    TextView tv_comlete;
    @BindView(R.id.ll_complite)
    LinearLayout llComplite;
    @BindView(R.id.iv_complete)
    ImageView iv_complete;

    @BindView(R.id.container_record)
    LinearLayout container_record;
    @BindView(R.id.container_play)
    LinearLayout container_play;

    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.digi_times)
    DigitalTimer digi_timer;
    private boolean isrecording = false;
    private boolean isrecordingCopy = false;
    private boolean isDeleteVoice = false;
    private boolean isDeleteVoiceCopy = false;

   @BindView(R.id.audioplay)
    AudioPlayView audioPlay;
    private String voiceurl;
   
    
    @BindView(R.id.iv_delete_record)
    ImageView iv_delete_record;
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        // EventBus delivers these on the main thread. The action string selects the branch, and
        // unknown actions are ignored.
        if ("event_select_link_user".equals(event.getAction())) {
            Object userData = event.getData();

        }else if("event_hide_pic".equals(event.getAction())){
            // Hiding the previewer clears isSelectImg, so choosing a video is allowed again.
            publishPreviewer.setVisibility(View.GONE);
            isSelectImg = false;

        }else if("event_delete_play_voice".equals(event.getAction())){

            // Deletes the recorded file, clears the presenter's voice URL, hides playback and
            // resets isexitstplaer, so a new recording or a video can be chosen.
            UIUtils.deleteSingleFile(voiceurl);
            isDeleteVoice = false;
            persenter.setVoiceUrl("");
            audioPlay.setShowPlay(false);
            isexitstplaer =false;
            //加入上传集合的音频移除刷新状态
            persenter.removeVoice(0, "1");


        }else if("event_stop_record_voice".equals(event.getAction())){

            // Stops without setting isDeleteVoice, so, as with the finish button, the recording is
            // kept and attached by the result listener.
            if (recordManager != null) {
                recordManager.stop();
                container_record.setVisibility(View.GONE);
                audioPlay.setIsPlaying(false);
            }

        }else if("event_delete_pic".equals(event.getAction())){

            Object data = event.getData();

            if (data != null) {

                // The event data must be an Integer index. Any other type makes the cast throw,
                // and the catch leaves the presenter's picture list unchanged.
                try {
                        int id = (int) data;
                       KLog.i(id+id);

                        persenter.removePic(id, "1");
                }catch (Exception e){
                }

            }

        }

    }
 

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Each branch reads its extras from data and starts
        // the upload right away.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4369) {

                ArrayList<MediaEntity> mediaList = data.getParcelableArrayListExtra("media_picker_result_list");
                // Replaces the previewer's media with the picker result and then uploads every
                // path from getPaths as "img", so the upload reflects the new selection.
                publishPreviewer.setMediaData(mediaList);
                persenter.getuploadFilesAction(publishPreviewer.getPaths(), "", "", "", null, "1", "img");
                isSelectImg = true;
                publishPreviewer.setVisibility(View.VISIBLE);
                //视频剪辑、视频录制
            } else if (requestCode == 21845) {
                isSelectVideo = true;
                String videoPath = data.getStringExtra("video_data");
                String videoThumbPath = data.getStringExtra("video_cover_data");
                KLog.i("videoPath:" + videoPath);
                KLog.i("videoThumbPath:" + videoThumbPath);
                if (!TextUtils.isEmpty(videoPath)) {
                    layoutVideo.setVisibility(View.VISIBLE);
                    persenter.setVideoPath(videoPath);
                    persenter.setVideoThumbPath(videoThumbPath);
                    // When the cover path is empty, the video file itself is loaded as the
                    // thumbnail. Only the video path goes to the upload here, with "" for the
                    // thumbnail.
                    String imagePath = TextUtils.isEmpty(videoThumbPath) ? videoPath : videoThumbPath;
                    GlideImageLoader.loadImage(Glide.with(this), imagePath, R.color.colorLine, ivVideoThumb);
                    //视频上传
                    persenter.getuploadFilesAction(null, videoPath, "", "", null, "1", "video");

                }

            } else if (requestCode == 2) {
                isSelectVideo = true;
                ArrayList<MediaEntity> mediaList = data.getParcelableArrayListExtra("media_picker_result_list");
                // Only the first picked entry is used. The thumbnail falls back to the media path
                // when the thumb path is empty, and unlike the branch above, the thumb path is
                // also passed to the upload call.
                if (mediaList != null && !mediaList.isEmpty()) {
                    MediaEntity mediaEntity = mediaList.get(0);
                    persenter.setVideoPath(mediaEntity.getMediaPath());
                    persenter.setVideoThumbPath(mediaEntity.getThumbPath());
                    layoutVideo.setVisibility(View.VISIBLE);
                    String imagePath = mediaEntity.getThumbPath();
                    imagePath = TextUtils.isEmpty(imagePath) ? mediaEntity.getMediaPath() : imagePath;
                    GlideImageLoader.loadImage(Glide.with(this), imagePath, R.color.colorLine, ivVideoThumb);
                    persenter.getuploadFilesAction(null, mediaEntity.getMediaPath(), mediaEntity.getThumbPath(), "", null, "1", "video");
                }
            }


        }
    }

    public void contentEditRequestFocus(){
        etContent.requestFocus();
    }

    private LoadingDialog loadingDialog;

    /**
     * 显示ProgressDialog
     */
    public void showLoadingDialog(String title) {
        // The dialog is created once and reused, so later calls only show it again with the new
        // title.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(title);
    }

    /**
     * 隐藏ProgressDialog
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public String[] getPublishImages() {
        return publishPreviewer.getPaths();
    }

    private void previewFile(View v, String isTeacher) {
        // The file is looked up by the Integer index stored in the view's tag; a tag of any other
        // type leaves index at -1, and nothing is opened.
        Object tag = v.getTag();
        int index = -1;
        if (tag instanceof Integer) {
            index = (int) tag;
            if (quesAdapter.getItem(index) != null) {
                MobileUtil.openFile((File) quesAdapter.getItem(index));
            }
        }


    }

    private VideoSelectDialog videoSelectDialog = null;

    private void showVideoSelectDialog() {
        // Created lazily with this activity as listener, so the dialog's two choices arrive in
        // onRecordVideo and onSelectVideo; later calls reuse the same dialog.
        if (videoSelectDialog == null) {
            videoSelectDialog = new VideoSelectDialog(NewHomeworkStudentCommitActivity.this);
            videoSelectDialog.setOnSelectVideoListener(this);
        }
        videoSelectDialog.show();
    }

    @Override
    public void onRecordVideo() {
        //开启视频录制
        new RxPermissions(this)
                .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // RxPermissions passes true for this combined request only when both
                        // camera and microphone are granted. Only then does the recording screen
                        // open, writing into the app's video directory.
                        if (aBoolean) {
                            VideoRecordActivity.startVideoRecordActivity(NewHomeworkStudentCommitActivity.this, AppConfigInfo.APP_VIDEO_DIR_PATH);

                        } else {
                            ToastUtil.toastMessage(NewHomeworkStudentCommitActivity.this, "没有开启打开摄像头及录制音频的权限");
                            DialogHelper.getConfirmDialog(NewHomeworkStudentCommitActivity.this, "权限设置",
                                    "没有打开摄像头及录制音频的权限, 你需要去设置中开启打开摄像头及录制音频.",
                                    "去设置", "取消", false,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ActivityUtils.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        }
                    }
                });


    }

    @Override
    public void onSelectVideo() {
        // Opens the video picker; onActivityResult reads the picked media list from its result.
        MediaPickerActivity.startMediaVideoPicker(this, 1, 1, null);
    }

    @Override
    protected void onDestroy() {
        // A recording still running is stopped with isDeleteVoice set, so its file is deleted
        // rather than attached. The listeners are then cleared so the shared recorder stops
        // calling back into this destroyed activity.
        if (isrecording) {
            isDeleteVoice = true;
            recordManager.stop();
        }
        recordManager.setRecordStateListener(null);
        recordManager.setRecordSoundSizeListener(null);
        recordManager.setRecordResultListener(null);
        recordManager.setRecordFftDataListener(null);
        super.onDestroy();
        
    }

    /**
     * 判断是否在主线程中执行
     *
     * @return
     */
    public boolean isMainThread() {
        // True only on the thread whose Looper is the main one; a thread without a Looper gets
        // null from myLooper and so false.
        return Looper.getMainLooper() == Looper.myLooper();
    }


 
}
