/*
 * Runs the screen where a teacher composes a new homework item or edits an existing one. The
 * screen has two parallel media areas: the question area (unsuffixed fields) and the answer area
 * (fields ending in Copy or _copy). The shared fileType field ("1" or "2") decides which area a
 * picker result, recording, deletion or upload belongs to. When a quesid extra is present, the
 * screen first asks the presenter for the stored item, and setHomeworkData then fills every
 * control and loads subjects and linked classes. All chosen values, uploads and the final save go
 * through persenter, while recordManager, EventBus events and onActivityResult feed media back
 * into the view.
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
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.evnemex.R;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.app.ZhiHuiJiaoYuApplication;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.Childbean;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.ClassListTypeEntity;
import cn.evnemex.model.FileListEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.NewHomeworkDetailEntity;
import cn.evnemex.model.NewHomeworkSubjectEntity;
import cn.evnemex.model.ProjectTypeEntity;
import cn.evnemex.model.TimesBean;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.NewHomeworkPublishPresenter;
import cn.evnemex.selectfile.activity.MediaStoreActivity;
import cn.evnemex.util.AudioUtils;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.AttachFileAddAdapter;
import cn.evnemex.view.adapter.AttachFileAddAdapterCopy;
import cn.evnemex.view.adapter.AttachFileQuesAddAdapter;
import cn.evnemex.view.adapter.ClassSpinnerAdapter;
import cn.evnemex.view.adapter.NewCircleLinkUserAdapter;
import cn.evnemex.view.adapter.ProjectAndTypeSpinnerAdapter;
import cn.evnemex.view.adapter.VoiceFileAddAdapter;
import cn.evnemex.view.dialog.ClassCircleTypeDialogHomework;
import cn.evnemex.view.dialog.DatePickerDialog;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.dialog.VideoSelectDialog;
import cn.evnemex.view.media.MediaPickerActivity;
import cn.evnemex.view.media.model.MediaEntity;
import cn.evnemex.view.publishview.PublishPicturePreviewer;
import cn.evnemex.view.publishview.PublishPicturePreviewerCopy;
import cn.evnemex.view.widget.AppVideoPlayer;
import cn.evnemex.view.widget.AudioController;
import cn.evnemex.view.widget.AudioPlayView;
import cn.evnemex.view.widget.AudioPlayViewCopy;
import cn.evnemex.view.widget.CustomerEnjoyView;
import cn.evnemex.view.widget.DigitalTimer;
import cn.evnemex.view.widget.NoScrollListView;
import cn.evnemex.view.widget.OnClickRecyclerViewItemListener;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.ScrollLinearLayoutManager;
import cn.evnemex.view.widget.TitleBar;
import cn.evnemex.view.widget.emoji.EmojiEditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides handling clicks, the activity receives callbacks from the video source dialog
 * (onRecordVideo, onSelectVideo), from rows of the linked-class list (onClickItem), from the
 * deadline picker (onDateSet) and from the option dialog (onQueryCircleListType). Each callback
 * writes its result both into a visible control and into persenter, so the view and the presenter
 * stay in step.
 */
public class NewHomeworkPublishActivity extends BaseActivity<NewHomeworkPublishPresenter> implements View.OnClickListener, VideoSelectDialog.OnSelectVideoListener, RadioGroup.OnCheckedChangeListener, OnClickRecyclerViewItemListener, DatePickerDialog.OnSelectedDateListener, ClassCircleTypeDialogHomework.OnClassCirclePublishListener,OnDateSetListener {

    private static int NotifyType = 6;
    @BindView(R.id.toolbar)
    TitleBar toolbar;          //标题栏
    @BindView(R.id.edit_content)
    EmojiEditText etContent;        //作业内容
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPreviewer;       //图片预览
    @BindView(R.id.lv_files)
    NoScrollListView lvFiles;       //作业附件
    @BindView(R.id.lv_voices)
    NoScrollListView lvVoices;      //作业语音
    @BindView(R.id.iv_camer)
    ImageView ivCamer;              //媒体拍摄模块
    @BindView(R.id.iv_video)
    ImageView ivVideo;              //拍摄本地视频
    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;        //视频展示容器
    @BindView(R.id.video_img)
    ImageView ivVideoThumb;         //视频封面
    @BindView(R.id.delet_btn)
    ImageView ivDelete;             //删除视频
    @BindView(R.id.iv_voice)
    ImageView ivVoice;              //录制声音

    /**
     * Recording panel for the question area. It is made visible when a question recording starts.
     * It is hidden on the complete tap, on the delete tap and on the event_stop_record_voice event
     * when fileType is not "2".
     */
    @BindView(R.id.container_record)
    LinearLayout containerRecord;   //录音容器
    @BindView(R.id.container_play)
    LinearLayout containerPlay;
    @BindView(R.id.ll_complite)
    LinearLayout llComplite;        //录音完成
    @BindView(R.id.iv_delete_record)
    ImageView iv_delete_record;     //删除录音
    @BindView(R.id.digi_times)
    DigitalTimer digi_timer;        //音频时长
    @BindView(R.id.iv_add_file)
    ImageView ivAddFile;
    @BindView(R.id.ll_support_call_card)
    LinearLayout ll_container;
    @BindView(R.id.ll_commit_root)
    LinearLayout ll_commit_root;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.iv_complete)
    ImageView iv_complete;
    @BindView(R.id.tv_comlete)
    TextView tv_comlete;

    /**
     * Player for the question audio clip. It starts hidden and is shown only once a clip exists,
     * either recorded in onResult or loaded from a type-1 question file in setHomeworkData.
     */
    @BindView(R.id.audioplay)
    AudioPlayView audioPlay;
    @BindView(R.id.digi_times_copy)
    DigitalTimer digi_timer_copy;
    @BindView(R.id.edit_answer)
    EditText edit_answer;
    @BindView(R.id.iv_camer_copy)
    ImageView iv_camer_copy;
    @BindView(R.id.iv_video_copy)
    ImageView iv_video_copy;
    @BindView(R.id.video_img_copy)
    ImageView ivVideoThumbCopy;
    @BindView(R.id.layout_video_copy)
    FrameLayout layoutVideoCopy;
    @BindView(R.id.iv_voice_copy)
    ImageView iv_voice_copy;
    @BindView(R.id.ll_complite_copy)
    LinearLayout llCompliteCopy;
    /**
     * Answer-area counterpart of audioPlay. It is driven the same way, but only when fileType is
     * "2" or when an answer file of type 1 is loaded.
     */
    @BindView(R.id.audioplay_copy)
    AudioPlayViewCopy audioplay_copy;
    @BindView(R.id.container_record_copy)
    LinearLayout containerRecordCopy;
    @BindView(R.id.iv_delete_record_copy)
    ImageView iv_delete_record_copy;
    @BindView(R.id.delet_btn_copy)
    ImageView ivDeleteCopy;
    /**
     * Image previewer for the answer area. Its getPaths result is what getPublishImagesCopy
     * returns, and it is what the requestCode 4369 branch uploads when fileType is "2".
     */
    @BindView(R.id.picture_preview_copy)
    PublishPicturePreviewerCopy picture_preview_copy;
    @BindView(R.id.lv_files_copy)
    NoScrollListView lvFilesCopy;                //编辑明细作业答案单独附件
    @BindView(R.id.iv_add_file_copy)
    ImageView iv_add_file_copy;
    @BindView(R.id.enjoy_view_copy)
    CustomerEnjoyView inputView2;

    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.hint2)
    TextView hint2;
    @BindView(R.id.hint_eight)
    TextView hint_eight;


    /*********************************Spinner容器******************************************/

    @BindView(R.id.spinner_subject)
    MaterialSpinner typeSpinner;

    /*********************************时间类*****************************************/
    @BindView(R.id.tv_times)
    TextView tv_times;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.scroll_layout)
    NestedScrollView scroll_layout;

    /*********************************控件*****************************************/
    @BindView(R.id.rl_commit_num)
    RelativeLayout rl_commit_num;
    @BindView(R.id.rl_answers_item)
    RelativeLayout rl_answers_item;
    @BindView(R.id.ll_homework_anwers_item)
    LinearLayout ll_homework_anwers_item;

    @BindView(R.id.tv_feedback_num)
    TextView tv_feedback_num;
    @BindView(R.id.ll_file)
    LinearLayout llFile;

    /**
     * List of classes the homework can be linked to. A refresh calls persenter.getLinkUserList,
     * and setRefreshFinish ends the refresh indicator.
     */
    @BindView(R.id.rv_link_user)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * Select-all box for the linked classes. Its listener works together with isAllSelect and
     * onClickItem, so that unticking one class clears the box without unselecting the others.
     */
    @BindView(R.id.ck_box_all)
    CheckBox ck_box_all;



    @BindView(R.id.btn_save_publish)
    TextView btn_save_publish;
    @BindView(R.id.btn_commit_publish)
    TextView btn_commit_publish;

    /**
     * The five switches are handed to persenter.initCheckOnclisk at the end of initViewData.
     * setHomeworkData presets their checked state from the loaded item.
     */
    @BindView(R.id.sw_is_commit)
    Switch sw_is_commit;
    @BindView(R.id.sw_take_effect)
    Switch sw_take_effect;
    @BindView(R.id.sw_visible)
    Switch sw_visible;
    @BindView(R.id.sw_is_comment)
    Switch sw_is_comment;
    @BindView(R.id.sw_is_anwers)
    Switch sw_is_anwers;
    @BindView(R.id.rl_pigai)
    RelativeLayout rl_pigai;
    @BindView(R.id.tv_correct_way)
    TextView tv_correct_way;
    @BindView(R.id.rgoup)
    RadioGroup rgoup;
    @BindView(R.id.tv_feedback_date)
    TextView tv_feedback_date;
    @BindView(R.id.enjoy_view)
    CustomerEnjoyView inputView;
    /***************************文字提示*********************************/
    @BindView(R.id.title_one)
    TextView title_one;
    @BindView(R.id.title_two)
    TextView title_two;
    @BindView(R.id.title_three)
    TextView title_three;
    @BindView(R.id.title_four)
    TextView title_four;
    @BindView(R.id.title_five)
    TextView title_five;
    @BindView(R.id.title_six)
    TextView title_six;
    @BindView(R.id.title_seven)
    TextView title_seven;
    @BindView(R.id.tv_hint_ten)
    TextView tv_hint_ten;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.tv_effect)
    TextView tv_effect;
    @BindView(R.id.tv_comments)
    TextView tv_comments;
    @BindView(R.id.hint_nine)
    TextView hint_nine;
    @BindView(R.id.tv_look_way)
    TextView tv_look_way;
    @BindView(R.id.tv_view_class)
    TextView tv_view_class;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    private TimePickerDialog timePickerDialog = null;
    /**
     * Must be set before showCircleTypeDialog is called. onQueryCircleListType reads it again, so
     * the option picked in the shared dialog lands in the row that opened it.
     */
    private String DialogType = "";                                      //DialogType:1：批改方式 2：提交次数 3：查看设置
    /**
     * Every picker result, recording result and deletion reads this one field. The click that
     * opens a picker or recorder sets it first, so the result goes to the area clicked last. The
     * event_select_pic_copy event can also overwrite it.
     */
    private String fileType = "1";// 1表示添加作业媒体 2表示添加答案媒体
    private LoadingDialog loadingDialog;
    private ProjectAndTypeSpinnerAdapter projectAdapter;
    private ClassSpinnerAdapter classAdapter;
    private AttachFileAddAdapter fileAdapter;
    private AttachFileAddAdapterCopy fileAdapterCopy;
    private AttachFileQuesAddAdapter quesAdapter;
    private VoiceFileAddAdapter voiceAdapter;
    private DatePickerDialog datePickerDialog;
    private AudioUtils audioUtils;
    private String desc;
    private long kindid = 0;
    private VideoSelectDialog videoSelectDialog = null;
    /**
     * The four selection flags enforce the media rules of each area. Images and a video cannot
     * both be present, and audio and a video cannot both be present. The click handlers check
     * these flags before opening a picker.
     */
    private boolean isSelectImg = false;
    private boolean isSelectImgCopy = false;
    private boolean isSelectVideo = false;
    private boolean isSelectVideoCopy = false;
    private String theName;
    /**
     * Local path of the last recorded question clip. When not editing, the event_delete_play_voice
     * handler deletes this file.
     */
    private String voiceurl;         //保存语音路径
    private String voiceurlCopy;     //保存答案语音路径
    /**
     * Shared recorder. It is configured once in initViewData. Its listeners are attached again
     * before each recording and detached in onDestroy.
     */
    final RecordManager recordManager = RecordManager.getInstance();
    /**
     * Set only by the state listener: true in RECORDING, false in STOP, FINISH and any other state
     * except PAUSE and IDLE, which leave it unchanged. isRecording reads it to block other media
     * actions while recording.
     */
    private boolean isrecording = false;
    private boolean isrecordingCopy = false;
    boolean isPlaying = false;
    private MediaPlayer mp;
    private Handler mHandler = new Handler();
    private String icon;
    /**
     * True while the question area holds an audio clip, either recorded or loaded. It blocks a
     * second recording and a video until the clip is deleted.
     */
    private boolean isexitstplaer = false;
    private boolean isexitstplaerCopy = false;
    private boolean isCallCard = false;
    List<ProjectTypeEntity> projectList;
    List<ClassEntity> classEntityList;
    List<TimesBean.LISTBean> datelist;
    /**
     * Options for the shared choice dialog. The list is cleared and rebuilt every time
     * showCircleTypeDialog runs.
     */
    List<ClassListTypeEntity.LISTBean> listBeans = new ArrayList<>();
    ClassCircleTypeDialogHomework typeDialog;
    private NewCircleLinkUserAdapter adapter;
    private List<Childbean.LISTBean> childList;
    /**
     * Set to "1" when select-all ticks every class and back to "0" when select-all clears them.
     */
    String auth = "0";

    /**
     * Starts false. The first select-all callback only sets it to true, and acts only if the box
     * became checked. onClickItem resets it to false whenever a class is deselected.
     */
    private boolean isAllSelect = false;
    String[] split;
    /**
     * Raised before the recorder is stopped for a discarded recording. onResult then deletes the
     * produced file instead of keeping it, and lowers the flag again.
     */
    private boolean isDeleteVoice = false;
    private boolean isDeleteVoiceCopy = false;
    /**
     * Detail of the item being edited, stored by setHomeworkData. It stays null in create mode.
     * setProjectAndType and setLinkUserList read it only when quesid is not empty.
     */
    NewHomeworkDetailEntity.DATABean responseDATA;
    /**
     * Question video that plays when layoutVideo is tapped. It is filled by setHomeworkData for a
     * loaded type-2 file or by setVideBean.
     */
    FileListEntity.FILELISTBean Videobean;
    /**
     * Answer id taken from the loaded detail when ANSSET is "1". It is passed on both save paths.
     * Otherwise it stays null.
     */
    private String cansid;
    FileListEntity.FILELISTBean AnsVideobean;
    /**
     * Paths read back from the question previewer. In edit mode they are narrowed to local paths
     * before upload, see onActivityResult.
     */
    String[] itemArrays;
    String[] itemArraysCopy;
    /**
     * Document attachments of the answer area (ansdocFileList) and of the question area
     * (quesdocFileList). Each one grows by one bean per docDownload or docQuesDownload call, and
     * the whole list is handed to the presenter again each time.
     */
    List<FileListEntity.FILELISTBean> ansdocFileList = new ArrayList<>();
    List<FileListEntity.FILELISTBean> quesdocFileList = new ArrayList<>();
    private String jumpType;
    private String topicjumpType;
    private String PublishTime;
    private String actionid;
    private String schoolType;
    private String topicid;

    /**
     * Empty means the screen creates a new item. Any other value means the screen edits that item,
     * and many branches below test for this.
     */
    String quesid = "";

    /**
     * Puts the item id in the "quesid" extra. A null or empty id opens the screen in create mode.
     */
    public static void startNewHomeworkPublishActivity(Activity activity, String quesId)

    {
        Intent intent = new Intent(activity, NewHomeworkPublishActivity.class);
        intent.putExtra("quesid",quesId);
        ActivityUtils.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // In edit mode the subject spinner and linked classes are not loaded here. setHomeworkData
        // loads them once the detail arrives, because setProjectAndType and setLinkUserList read
        // responseDATA.
        quesid = getIntent().getStringExtra("quesid");
        if (!TextUtils.isEmpty(quesid)) {
            //说明是编辑班级作业页面
            persenter.getHomeworkDetail(quesid);
            persenter.setQuesid(quesid);
        } else {
            initSpinner();
            persenter.getProjectAndTypeList();
            //获取作业关联班级
            persenter.getHomeLinkUser();
        }
        // Both players stay hidden until a clip is recorded or loaded.
        audioPlay.setShowPlay(false);
        //编辑答案单独显示的音频播放控件
        audioplay_copy.setShowPlay(false);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        etContent.setHint("请输入作业内容");

        titleBar.setTitleText("发布作业");
        //初始化关联班级列表
        initRefreshRecyclerView("1");
        //自动刷新
        refreshRecyclerView.autoRefresh();

        titleBar.setOnClickRightListener(this);
        // Links the emoji input bar to the content field. A tap on the field then opens that bar
        // through showCommentInputView.
        inputView.setEditexView(etContent, inputView);       //关联编辑表情栏
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView(etContent);
            }
        });
        // Lets the content field scroll its own text inside the NestedScrollView. While the field
        // can scroll, the parent is told not to intercept touches. On finger up, interception is
        // handed back. Returning false keeps the field's normal touch handling.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edit_content) {
                    //触摸的是EditText并且当前EditText可以滚动则讲事件交给EditText处理；否则讲事件交由ScrollView处理
                    if (UIUtils.canVerticalScrollEmojiEdit(etContent)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // The action is masked because multi-touch actions carry a pointer index in
                    // their upper bits, and comparing the raw value would miss ACTION_UP.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        setEditeContentListerner();

        //明细单独文件
        fileAdapterCopy = new AttachFileAddAdapterCopy();
        fileAdapterCopy.setListener(this);
        lvFilesCopy.setAdapter(fileAdapterCopy);
        //作业的文件
        quesAdapter=new AttachFileQuesAddAdapter();
        quesAdapter.setListener(this);
        lvFiles.setAdapter(quesAdapter);

        //添加作业附件
        RxClickUtil.handleViewClick(findViewById(R.id.iv_add_file), this);
        //添加语音附件
        voiceAdapter = new VoiceFileAddAdapter();
        voiceAdapter.setListener(this);
        lvVoices.setAdapter(voiceAdapter);
        //监听CheckBox
        ck_box_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (!isAllSelect){
                    isAllSelect =true;//第一次进来编辑班级，将全选的状态设置给选中状态
                    if (b){
                        setSelectAllChange(b);
                    }
                }else {
                    setSelectAllChange(b);
                }
            }
        });

        //拍照
        RxClickUtil.handleViewClick(findViewById(R.id.iv_camer), this);
        //拍视频
        RxClickUtil.handleViewClick(findViewById(R.id.iv_video), this);
        //视频播放
        RxClickUtil.handleViewClick(layoutVideo, this);

        //编辑明细作业答案时视频播放
        RxClickUtil.handleViewClick(layoutVideoCopy, this);
        //删除视频
        RxClickUtil.handleViewClick(ivDelete, this);
        //删除视频
        RxClickUtil.handleViewClick(ivDeleteCopy, this);
        //录制音频
        RxClickUtil.handleViewClick(ivVoice, this);
        //删除音频
        RxClickUtil.handleViewClick(iv_delete_record, this);
        //音频完成
        RxClickUtil.handleViewClick(llComplite, this);

        //编辑明细答案复制部分删除语音
        RxClickUtil.handleViewClick(iv_delete_record_copy, this);
        // 编辑明细复制删除部分的录制音频完成
        RxClickUtil.handleViewClick(llCompliteCopy, this);

        //保存编辑界面的提交按钮
        RxClickUtil.handleViewClick(btn_commit_publish, this);

        RxClickUtil.handleViewClick(btn_save_publish, this);

        //作业的提交时间点击
        RxClickUtil.handleViewClick(rlDate, this);
        //提交数目点击
        RxClickUtil.handleViewClick(rl_commit_num, this);
        //批改方式点击
        RxClickUtil.handleViewClick(rl_pigai, this);

        //是否开启答案，显示答案条目活动
        RxClickUtil.handleViewClick(rl_answers_item,this);

        //下面的复制
        //编辑明细复制部分拍照
        RxClickUtil.handleViewClick(findViewById(R.id.iv_camer_copy), this);
        //编辑明细复制部分拍视频
        RxClickUtil.handleViewClick(findViewById(R.id.iv_video_copy), this);
        //编辑明细复制部分录制音频
        RxClickUtil.handleViewClick(findViewById(R.id.iv_voice_copy), this);
        //编辑明细复制部分添加文件
        RxClickUtil.handleViewClick(findViewById(R.id.iv_add_file_copy), this);
        //初始化录音机
        recordManager.init(ZhiHuiJiaoYuApplication.getInstance(), false);//第二个参数：是否打印日志，在debug下建议打开日志
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);//设置文件的格式。MP3，PCM,WAV,AAC

        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(8000));//设置采样率
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));//录音编码(位宽)
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));//设置通道,MONO单声道,STEREO立体声
        // initHintText also stores the current time in the presenter as the default deadline.
        initHintText();
        // The presenter receives the switches together with the containers they show or hide, so
        // toggling is handled there.
        persenter.initCheckOnclisk(sw_is_commit,sw_is_anwers,ll_commit_root,ll_homework_anwers_item,rl_answers_item,sw_take_effect
        ,sw_visible,sw_is_comment);
    }

    private void setEditeContentListerner() {

    }

    /**
     * The layout manager has vertical scrolling turned off and load-more is disabled, so the list
     * lays out fully inside the outer scroll view. Only pull-to-refresh loads data. The type
     * argument is not read.
     */
    private void initRefreshRecyclerView(String type) {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);        //设置不需要加载更多
        ScrollLinearLayoutManager linearLayoutManager = new ScrollLinearLayoutManager(this);
        linearLayoutManager.setmCanVerticalScroll(false);                       //控制RecyclerView禁止滑动
        refreshRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewCircleLinkUserAdapter();
        adapter.setOnClickItemListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getLinkUserList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * 初始化Spinner,此Spinner只用于发布作业添加项目
     */
    private void initSpinner() {
        typeSpinner.setGravity(Gravity.LEFT);
        typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        typeSpinner.setTextColor(getResources().getColor(R.color.colorText));
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner spinner, final int position, long i, Object o) {
                if (projectAdapter != null) {
                    ProjectTypeEntity typeEntity = projectAdapter.getItemEntity(typeSpinner.getSelectedIndex());
                    persenter.setSubjectId(typeEntity.getId(), typeEntity.getName());
                }
            }
        });


    }
    /**
     * 设置项目科目列表
     *
     */
    public void setProjectAndType(List<NewHomeworkSubjectEntity.ListBean> entityList) {
        projectList = new ArrayList<>();
        for (int i = 0; i < entityList.size(); i++) {
            ProjectTypeEntity projectEntity = new ProjectTypeEntity();
            projectEntity.setId(entityList.get(i).getCOURSEID());
            projectEntity.setName(entityList.get(i).getCOURSENAME());
            projectList.add(projectEntity);

        }


        if (projectList != null && !projectList.isEmpty()) {
            projectAdapter = new ProjectAndTypeSpinnerAdapter(this, projectList);
            typeSpinner.setAdapter(projectAdapter);
            persenter.setSubjectId(projectList.get(0).getId(), projectList.get(0).getName());
            if (!TextUtils.isEmpty(quesid)){
                // Relies on setHomeworkData having stored responseDATA, which is the only place
                // this screen loads subjects in edit mode.
                coursename = responseDATA.getQUES().getCOURSENAME();
                if (!UIUtils.isListEmpty(projectList)){
                    for (int i = 0; i < projectList.size(); i++) {
                        if(projectList.get(i).getName().equals(coursename)){
                            typeSpinner.setSelectedIndex(i);
                        }
                    }
                }
            }
        }


    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(this);

    }

    /**
     * Handles every click routed here by id. Media entries set fileType before doing anything
     * else, so a later result, recording or deletion is applied to the same area.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*
             * 预览
             */
            case R.id.bt_preview:
                // Preview taps come from the attachment rows, which carry their row position as
                // the view tag.
                if (isRecording()) return;
                previewFile(v, "1");
                break;
            case R.id.bt_preview_copy:
                if (isRecording()) return;
                previewFile(v, "2");
                break;


            // The title bar's right menu and the commit button both save with status "1", and the
            // save button uses "0". Both send the trimmed content, cansid and the answer text.
            case R.id.layout_right_menu:
            case R.id.btn_commit_publish:
                //点击编辑界面的确认
                String contentPublish = etContent.getText().toString().trim();
                String yan = edit_answer.getText().toString().trim();
                persenter.saveHomeworkAction(quesid,contentPublish,"1",cansid,yan);
                break;
            case R.id.btn_save_publish:
                //点击编辑界面的确认
                String contentSave = etContent.getText().toString().trim();
                String ya = edit_answer.getText().toString().trim();
                persenter.saveHomeworkAction(quesid,contentSave,"0",cansid,ya);
                break;

            /*
             * 展示预览视频
             */
            case R.id.layout_video:
                // Plays Videobean full screen, so setHomeworkData or setVideBean must have filled
                // it first. The share callback builds its message from the user's unit name and
                // the video's file name.
                AppVideoPlayer.startFullScreenPlayVideo(v.getContext(), Videobean.getFILEPATH(), true, new AppVideoPlayer.OnClickShareListener() {
                    @Override
                    public void onClickShare() {
                        //点击分享
                        ShareDialog dialog = new ShareDialog(v.getContext());
                        String content = "我正在"+AppUserCacheInfo.getUserInfo().getUNITNAME()+"里面看"+Videobean.getFILENAME()+"视频，赶紧下载注册进来观看";
                        dialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(content).setIcon(Videobean.getTHUMBNAILPATH()).setLink("http://download.example/app/index.html");
                        dialog.show();
                    }
                }, "视频预览");
                break;

            /*
             * 展示答案的视频
             */
            case R.id.layout_video_copy:
                // Same flow as the question video, using AnsVideobean, which setAnsVideBean fills.
                AppVideoPlayer.startFullScreenPlayVideo(v.getContext(), AnsVideobean.getFILEPATH(), true, new AppVideoPlayer.OnClickShareListener() {
                    @Override
                    public void onClickShare() {
                        //点击分享
                        ShareDialog dialog = new ShareDialog(v.getContext());
                        String content = "我正在"+AppUserCacheInfo.getUserInfo().getUNITNAME()+"里面看"+AnsVideobean.getFILENAME()+"视频，赶紧下载注册进来观看";
                        dialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(content).setIcon(AnsVideobean.getTHUMBNAILPATH()).setLink("http://download.example/app/index.html");
                        dialog.show();
                    }
                }, "视频预览");
                break;

            /*
             * 删除视频
             */
            case R.id.delet_btn:
                // Clears the stored paths, hides the tile and drops isSelectVideo so that images
                // and audio are allowed again. The presenter is then told to remove video index 0
                // of the question area.
                persenter.setVideoPath("");
                persenter.setVideoThumbPath("");
                layoutVideo.setVisibility(View.GONE);
                isSelectVideo = false;
                persenter.removeVideo(0, "1");
                break;
            case R.id.delet_btn_copy:
                persenter.setVideoPathCopy("");
                persenter.setVideoThumbPathCopy("");
                layoutVideoCopy.setVisibility(View.GONE);
                isSelectVideoCopy = false;
                persenter.removeVideo(0, "2");
                break;
            /*
             * 选择文件
             */
            case R.id.iv_add_file:
                // fileType is set before the file chooser opens, so the requestCode 3 result
                // uploads into the matching area.
                fileType = "1";
                chooseFile();
                break;
            case R.id.iv_add_file_copy:
                fileType = "2";
                chooseFile();
                break;
            /*
             * 点击拍照
             */
            case R.id.iv_camer:
                // fileType changes even if the recording or video checks then stop the click.
                fileType = "1";
                if (isRecording()) return;
                if (isSelectVideo) {
                    Toast.makeText(this, "图片和视频不能同时组合发布", Toast.LENGTH_SHORT).show();
                    return;
                }
                publishPreviewer.selectPicture();
                break;
            case R.id.iv_camer_copy:
                fileType = "2";
                if (isRecording()) return;
                if (isSelectVideoCopy) {
                    Toast.makeText(this, "图片和视频不能同时组合发布", Toast.LENGTH_SHORT).show();
                    return;
                }
                picture_preview_copy.selectPicture();
                break;
            // The checks run in this order: an existing audio clip, then selected images, then an
            // existing video. The first one that matches shows its toast and ends the click.
            case R.id.iv_video:
                fileType = "1";
                if (isRecording()) return;
                if (isexitstplaer){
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
            case R.id.iv_video_copy:
                fileType = "2";
                if (isRecording()) return;
                if (isexitstplaerCopy){
                    Toast.makeText(this, "音频和视频不能同时组合发布", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isSelectImgCopy) {
                    Toast.makeText(this, "图片和视频不能同时组合发布", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isSelectVideoCopy) {
                    Toast.makeText(this, "请删除当前视频后再重新选择视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                showVideoSelectDialog();
                break;

            /*
             * 点击录音
             */
            case R.id.iv_voice:
                fileType = "1";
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
                containerRecord.setVisibility(View.VISIBLE);
                digi_timer.start();
                break;
            // Answer-area recording follows the same rules with the Copy flags. It is also blocked
            // through isRecording, whose flag is set by the shared state listener for either area.
            case R.id.iv_voice_copy:
                fileType="2";
                if (isRecording()) return;
                if (isSelectVideoCopy) {
                    Toast.makeText(this, "音频和视频不能同时组合发布", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isexitstplaerCopy) {
                    Toast.makeText(this, "已存在一段音频，请先删除后再操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                getInitRecordManger();
                containerRecordCopy.setVisibility(View.VISIBLE);
                digi_timer_copy.start();

                break;

            /*
             * 删除正在录制的语音
             */
            case R.id.iv_delete_record:
            case R.id.iv_delete_record_copy:
                if ("2".equals(fileType)){
                    isDeleteVoiceCopy = true;
                    recordManager.stop();
                    persenter.setVoiceUrlCopy("");
                    containerRecordCopy.setVisibility(View.GONE);
                }else {
                    isDeleteVoice = true;
                    recordManager.stop();
                    persenter.setVoiceUrl("");
                    containerRecord.setVisibility(View.GONE);
                }
                break;
            // Stopping makes the recorder deliver the file to onResult, which shows the player and
            // uploads the clip.
            case R.id.ll_complite:
                //音频完成
                fileType="1";
                recordManager.stop();
                containerRecord.setVisibility(View.GONE);
                audioPlay.setIsPlaying(false);
                break;
            case R.id.ll_complite_copy:
                //录制音频完成
                fileType="2";
                recordManager.stop();
                containerRecordCopy.setVisibility(View.GONE);
                audioplay_copy.setIsPlaying(false);

                break;

            /*
             * 设置作业截止日期
             */
            case R.id.rl_date:
                showTimePickerDialog();
                break;

            /*
             * 进入提交数
             */
            case R.id.rl_commit_num:
                DialogType = "2";
                showCircleTypeDialog();
                break;
            /*
             * 批改方式
             */
            case R.id.rl_pigai:
                DialogType = "1";
                showCircleTypeDialog();
                break;
            /*
             * 答案查看方式
             */

            case R.id.rl_answers_item:
                DialogType = "3";
                showCircleTypeDialog();
                break;

            /*
             * 点击删除附件
             */

            case R.id.tv_delete:
                deleteAddAttachFile(v);
                break;
            case R.id.tv_delete_copy:
                deleteAddAttachFileCopy(v);
                break;

        }
    }

    /**
     * Ensures Videobean is never null after the call. The first element of a non-empty list
     * replaces it. An empty or null list keeps whatever bean was there.
     */
    public void setVideBean(List<FileListEntity.FILELISTBean> bean){
        if (Videobean==null)
        Videobean = new FileListEntity.FILELISTBean();
        if (!UIUtils.isListEmpty(bean)){
            Videobean = bean.get(0);
        }
    }
    public void setAnsVideBean(List<FileListEntity.FILELISTBean> bean){
        if (AnsVideobean==null)
            AnsVideobean= new FileListEntity.FILELISTBean();
        if (!UIUtils.isListEmpty(bean)){
            AnsVideobean = bean.get(0);

        }
    }

    /**
     * Course name of the item being edited. setProjectAndType fills it and uses it to select the
     * matching spinner entry.
     */
    String coursename;
    /**
     * Fills the whole form from a loaded item. It then starts the subject and class loads that
     * were skipped in initViewData. Fields are often compared after appending "" so that numeric
     * and string fields can be tested against "1" the same way. Each flag is also written into the
     * presenter, so saving without touching a control sends back the stored value.
     */
    public void setHomeworkData(NewHomeworkDetailEntity.DATABean data){
        responseDATA = data;
        initSpinner();
        persenter.getProjectAndTypeList();
        persenter.getHomeLinkUser();
        // The deadline is rebuilt from the stored date and time joined by a space, for example
        // "2020-01-02" and "08:00:00" give "2020-01-02 08:00:00".
        persenter.setDateTime(responseDATA.getQUES().getHANDDATE()+" "+responseDATA.getQUES().getHANDTIME());
        sw_is_commit.setChecked("1".equals(responseDATA.getQUES().getISHAND()));
        // The submit settings block is shown only when ISHAND is "1". Its inner switches and
        // deadline text are filled only in that case.
        if ("1".equals(responseDATA.getQUES().getISHAND()+"")){
            //否则隐藏
            ll_commit_root.setVisibility(View.VISIBLE);
            if ("1".equals(responseDATA.getQUES().getEFFECT()+"")){
                sw_take_effect.setChecked(true);
            }else {
                sw_take_effect.setChecked(false);
            }
                if ("1".equals(responseDATA.getQUES().getISVIEW()+"")){
                    sw_visible.setChecked(true);
                }else {
                    sw_visible.setChecked(false);
                }

            tv_feedback_date.setText(responseDATA.getQUES().getHANDDATE()+" "+responseDATA.getQUES().getHANDTIME());
            sw_is_commit.setChecked(true);
            if ("1".equals(responseDATA.getQUES().getISCOMMENTS()+"")){
                sw_is_comment.setChecked(true);
            }else {
                sw_is_comment.setChecked(false);
            }
        }else {
            //如果是开关关闭
            ll_commit_root.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(responseDATA.getQUES().getQUESVAL())){
            etContent.setText(responseDATA.getQUES().getQUESVAL());
        }
        persenter.setIshand(responseDATA.getQUES().getISHAND()+"");
        persenter.setEffect(responseDATA.getQUES().getEFFECT()+"");
        persenter.setIsview(responseDATA.getQUES().getISVIEW()+"");
        persenter.setIscomments(responseDATA.getQUES().getISCOMMENTS()+"");
        persenter.sethandnum(responseDATA.getQUES().getHANDNUM()+"");

        // HANDNUM "0" means a single submission. Any other value shows the daily submission text.
        // These match the ids built in showCircleTypeDialog for DialogType "2".
        if ("0".equals(responseDATA.getQUES().getHANDNUM() + "")){
            tv_feedback_num.setText("需要学生提交一份作业");
        }else {
            tv_feedback_num.setText("需要学生每天提交一份作业");
        }
        persenter.setCheckway(responseDATA.getQUES().getCHECKWAY()+"");
        // CHECKWAY "0" means no online correction and "1" means the teacher corrects online. Any
        // other value falls through to self-correction by students or parents, which matches id 2
        // in the options dialog.
        if ("0".equals(responseDATA.getQUES().getCHECKWAY() + "")){
            tv_correct_way.setText("不采用线上批改");
        }else if ("1".equals(responseDATA.getQUES().getCHECKWAY()+"")){
            tv_correct_way.setText("教师线上批改");
        }else {
            tv_correct_way.setText("学生家长自行批改");
        }
        persenter.setAnsset(responseDATA.getQUES().getANSSET()+"");
        persenter.setansview(responseDATA.getQUES().getANSVIEW()+"");
        // ANSVIEW "0" lets the answer be compared after submission and "1" only after the
        // deadline. Anything else makes the answer visible once the item is published.
        if ("0".equals(responseDATA.getQUES().getANSVIEW())){
            tv_look_way.setText("学生作业提交后对照正确答案");
        }else if ("1".equals(responseDATA.getQUES().getANSVIEW()+"")){
            tv_look_way.setText("提交日期截止后才能对照答案");
        }else {
            tv_look_way.setText("作业发布后就可查看正确答案");
        }
        // Only when ANSSET is "1" are the answer rows shown and the answer id and text read from
        // getANS().
        if ("1".equals(responseDATA.getQUES().getANSSET()+"")){
            sw_is_anwers.setChecked(true);
            rl_answers_item.setVisibility(View.VISIBLE);
            ll_homework_anwers_item.setVisibility(View.VISIBLE);
            cansid = responseDATA.getANS().getCANSID()+"";
            if (!TextUtils.isEmpty(responseDATA.getANS().getCANSVAL())){
                edit_answer.setText(responseDATA.getANS().getCANSVAL());
            }
        }else {
            rl_answers_item.setVisibility(View.GONE);
            ll_homework_anwers_item.setVisibility(View.GONE);
        }
        // The TYPE codes handled below are 0 for images, 1 for audio, 2 for video and any other
        // value for a document attachment.
        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> quesFiles = responseDATA.getQUESFILES();
        List<NewHomeworkDetailEntity.DATABean.ANSFILESBean> ansfiles = responseDATA.getANSFILES();
        List<FileListEntity.FILELISTBean> quelist = new ArrayList<>();
        List<FileListEntity.FILELISTBean> ansLixt = new ArrayList<>();
        if (!UIUtils.isListEmpty(quesFiles)){
            ArrayList<MediaEntity> mArrays = new ArrayList<>();
            for (int i = 0; i < quesFiles.size(); i++) {
                if (quesFiles.get(i).getTYPE() == 0){
                    MediaEntity showEntity = new MediaEntity();
                    showEntity.setMediaPath(quesFiles.get(i).getFILEPATH());
                    mArrays.add(showEntity);
                    NewHomeworkDetailEntity.DATABean.QUESFILESBean bean1 = quesFiles.get(i);
                    FileListEntity.FILELISTBean filebean = new FileListEntity.FILELISTBean();
                    filebean.setFILEPATH(bean1.getFILEPATH());
                    filebean.setFILENAME(bean1.getFILENAME());
                    filebean.setRESID(bean1.getRESID());
                    filebean.setSUFFIX(bean1.getSUFFIX());
                    filebean.setCREATETIME(bean1.getCREATETIME());
                    filebean.setTHUMBNAILPATH(bean1.getTHUMBNAILPATH());
                    filebean.setTYPE(bean1.getTYPE());
                    quelist.add(filebean);
                }else if (1 == quesFiles.get(i).getTYPE()){
                    String voiceUrl = quesFiles.get(i).getFILEPATH();
                    audioPlay.setPlayUrl(voiceUrl);
                    audioPlay.setShowPlay(true);
                    isexitstplaer = true;
                    persenter.setVoiceUrl(voiceUrl);
                    AudioController mediaPlayer = audioPlay.getMediaPlayer();
                    if (mediaPlayer==null){
                        audioPlay.initMediaPlayer(UIUtils.getContext());
                    }
                    List<FileListEntity.FILELISTBean> filepathVoiceList = new ArrayList<>();
                    NewHomeworkDetailEntity.DATABean.QUESFILESBean bean1 = quesFiles.get(i);
                    FileListEntity.FILELISTBean fileBean = new FileListEntity.FILELISTBean();
                    fileBean.setFILEPATH(bean1.getFILEPATH());
                    fileBean.setSUFFIX(bean1.getSUFFIX());
                    fileBean.setTYPE(bean1.getTYPE());
                    fileBean.setRESID(bean1.getRESID());
                    filepathVoiceList.add(fileBean);
                    persenter.setVoicefilelist(filepathVoiceList);
                }else if (2 == quesFiles.get(i).getTYPE()){
                    String filePath = quesFiles.get(i).getFILEPATH();
                    String thumPath = quesFiles.get(i).getTHUMBNAILPATH();
                    String filename = quesFiles.get(i).getFILENAME();
                    long resid = quesFiles.get(i).getRESID();
                    int type = quesFiles.get(i).getTYPE();

                    layoutVideo.setVisibility(View.VISIBLE);
                    persenter.setVideoPath(filePath);
                    persenter.setVideoThumbPath(thumPath);
                    isSelectVideo = true;
                    List<FileListEntity.FILELISTBean> quesVideoList = new ArrayList<>();
                    // Videobean is rebuilt from the loaded file so that tapping the video tile
                    // plays it and shares its name and thumbnail.
                    Videobean = new FileListEntity.FILELISTBean();
                    Videobean.setFILENAME(filename);
                    Videobean.setFILEPATH(filePath);
                    Videobean.setTHUMBNAILPATH(thumPath);
                    Videobean.setRESID(resid);
                    Videobean.setTYPE(type);
                    quesVideoList.add(Videobean);
                    persenter.setVideoFilelist(quesVideoList);

                    GlideImageLoader.loadImage(Glide.with(this), thumPath, R.color.colorLine, ivVideoThumb);
                }else {
                    Log.d("aaa", "setHomeworkData: "+quesFiles.get(i).getSUFFIX());
                    FileListEntity.FILELISTBean shareBean = new FileListEntity.FILELISTBean();
                    shareBean.setFILEPATH(quesFiles.get(i).getFILEPATH());
                    shareBean.setFILENAME(quesFiles.get(i).getFILENAME());
                    shareBean.setRESID(quesFiles.get(i).getRESID());
                    shareBean.setDOCID(quesFiles.get(i).getDOCID());
                    shareBean.setSUFFIX(quesFiles.get(i).getSUFFIX());
                    shareBean.setTYPE(quesFiles.get(i).getTYPE());
                    docQuesDownload(shareBean);
                }
            }
            // Images are handed to the previewer in one batch after the loop. isSelectImg is set,
            // which blocks adding a video to the question area.
            if (!UIUtils.isListEmpty(mArrays)){
                publishPreviewer.setMediaData(mArrays);
                isSelectImg = true;
                publishPreviewer.setVisibility(View.VISIBLE);
                persenter.setImgFilelist(quelist);
            }
        }
        // Answer files are handled the same way as question files, but fill the Copy widgets, the
        // Copy flags and the presenter's answer lists.
        if (!UIUtils.isListEmpty(ansfiles)){
            ArrayList<MediaEntity> mArrays = new ArrayList<>();
            for (int i = 0; i < ansfiles.size(); i++) {
                if (ansfiles.get(i).getTYPE() == 0){
                    MediaEntity mediaEntity = new MediaEntity();
                    mediaEntity.setMediaPath(ansfiles.get(i).getFILEPATH());
                    mArrays.add(mediaEntity);

                    NewHomeworkDetailEntity.DATABean.ANSFILESBean bean = ansfiles.get(i);
                    FileListEntity.FILELISTBean filebean = new FileListEntity.FILELISTBean();
                    filebean.setFILEPATH(bean.getFILEPATH());
                    filebean.setFILENAME(bean.getFILENAME());
                    filebean.setRESID(bean.getRESID());
                    filebean.setSUFFIX(bean.getSUFFIX());
                    filebean.setTYPE(bean.getTYPE());
                    ansLixt.add(filebean);
                }else if (1 == ansfiles.get(i).getTYPE()){
                    String voiceUrl = ansfiles.get(i).getFILEPATH();
                    audioplay_copy.setPlayUrl(voiceUrl);
                    audioplay_copy.setShowPlay(true);
                    isexitstplaerCopy = true;
                    persenter.setVoiceUrlCopy(voiceUrl);
                    AudioController mediaPlayer = audioplay_copy.getMediaPlayer();
                    if (mediaPlayer==null){
                        audioplay_copy.initMediaPlayer(UIUtils.getContext());
                    }
                    Log.d("ppp", "onResult: "+mediaPlayer);
                    List<FileListEntity.FILELISTBean> filepathVoiceList = new ArrayList<>();
                    NewHomeworkDetailEntity.DATABean.ANSFILESBean bean1 = ansfiles.get(i);
                    FileListEntity.FILELISTBean fileBean = new FileListEntity.FILELISTBean();
                    fileBean.setFILEPATH(bean1.getFILEPATH());
                    fileBean.setSUFFIX(bean1.getSUFFIX());
                    fileBean.setRESID(bean1.getRESID());
                    fileBean.setTYPE(bean1.getTYPE());
                    filepathVoiceList.add(fileBean);
                    persenter.setAnswerVoiceFilelist(filepathVoiceList);
                }else if (2 == ansfiles.get(i).getTYPE()){
                    Log.d("aaa", "setHomeworkData: "+ansfiles.get(i).getSUFFIX());

                    String filePath = ansfiles.get(i).getFILEPATH();
                    String thumbnailpath = ansfiles.get(i).getTHUMBNAILPATH();
                    String filename = ansfiles.get(i).getFILENAME();
                    long resid = ansfiles.get(i).getRESID();
                    int type = ansfiles.get(i).getTYPE();
                    layoutVideoCopy.setVisibility(View.VISIBLE);
                    persenter.setVideoPathCopy(filePath);
                    persenter.setVideoThumbPathCopy(thumbnailpath);
                    isSelectVideoCopy = true;
                    GlideImageLoader.loadImage(Glide.with(this), thumbnailpath, R.color.colorLine, ivVideoThumbCopy);
                    List<FileListEntity.FILELISTBean> quesVideoList = new ArrayList<>();
                    FileListEntity.FILELISTBean fileBean = new FileListEntity.FILELISTBean();
                    fileBean.setFILENAME(filename);
                    fileBean.setFILEPATH(filePath);
                    fileBean.setTHUMBNAILPATH(thumbnailpath);
                    fileBean.setRESID(resid);
                    fileBean.setTYPE(type);
                    quesVideoList.add(fileBean);
                    persenter.setAnswerVideoFilelist(quesVideoList);
                }else {
                    Log.d("aaa", "setHomeworkData: "+ansfiles.get(i).getSUFFIX());

                    FileListEntity.FILELISTBean shareBean = new FileListEntity.FILELISTBean();
                    shareBean.setFILEPATH(ansfiles.get(i).getFILEPATH());
                    shareBean.setFILENAME(ansfiles.get(i).getFILENAME());
                    shareBean.setRESID(ansfiles.get(i).getRESID());
                    shareBean.setDOCID(ansfiles.get(i).getDOCID());
                    shareBean.setTYPE(ansfiles.get(i).getTYPE());
                    docDownload(shareBean);
                }
            }

            if (!UIUtils.isListEmpty(mArrays)){
                picture_preview_copy.setMediaData(mArrays);
                isSelectImgCopy = true;
                picture_preview_copy.setVisibility(View.VISIBLE);
                persenter.setAnswerImgfilelist(ansLixt);
            }
        }


    }
    /**
     * 正在录音时提示并拦截其他操作
     */
    private boolean isRecording() {
        if (isrecording) {
            Toast.makeText(this, "正在录制音频，请勿进行其他操作", Toast.LENGTH_SHORT).show();
            return isrecording;
        }
        return isrecording;
    }

    private boolean isRecordingCopy() {
        if (isrecordingCopy) {
            Toast.makeText(this, "正在录制音频，请勿进行其他操作", Toast.LENGTH_SHORT).show();
            return isrecordingCopy;
        }

        return isrecordingCopy;
    }

    public String getThemeID() {
        return topicid;
    }

    /**
     * 初始化录音ManageHelp
     */
    public void getInitRecordManger() {
        //动态申请录音权限
        RxPermissions permission = new RxPermissions(this);
        permission.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // 配置录制文件保存的文件夹目录
                            String recordDir = String.format(Locale.getDefault(),
                                    "%s/Record/cn.evnemex/",
                                    Environment.getExternalStorageDirectory().getAbsolutePath());
                            recordManager.changeRecordDir(recordDir);
                            // 初始化录制
                            initRecordEvent();
                            // 开始录制
                            recordManager.start();
                        } else {
                            ToastUtil.toastMessage(NewHomeworkPublishActivity.this, "没有开启录制音频的权限");
                            DialogHelper.getConfirmDialog(NewHomeworkPublishActivity.this, "权限设置", "没有打开录制音频的权限, 你需要去设置中开启录制音频.", "去设置", "取消", false,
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
     * 初始化录制
     */
    private void initRecordEvent() {
        // 设置录音状态监听
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.i("", "onStateChange %s", state.name());
                switch (state) {
                    case PAUSE: //PAUSE:暂停状态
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
        // 设置录音声量大小监听
        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int volume) {

            }
        });
        // 设置录音结果文件监听
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File file) {

                if ("2".equals(fileType)){
                    String timeStr = digi_timer_copy.getText().toString();
                    digi_timer_copy.reset();
                    if (isDeleteVoiceCopy){
                        isDeleteVoiceCopy = false;
                        UIUtils.deleteSingleFile(file.getAbsolutePath());
                    }else {
                        voiceurlCopy = file.getAbsolutePath();
                        audioplay_copy.setPlayUrl(voiceurlCopy);
                        audioplay_copy.setShowPlay(true);
                        audioplay_copy.setInitTime(timeStr);
                        isexitstplaerCopy = true;
                        persenter.setVoiceUrlCopy(voiceurlCopy);
                        Log.d("ppp", "onResult: "+file.getAbsolutePath());
                        persenter.getuploadFilesAction(null,"",""
                                ,file.getAbsolutePath(), null,"2","voice");
                        AudioController mediaPlayer = audioplay_copy.getMediaPlayer();
                        if (mediaPlayer==null){
                            audioplay_copy.initMediaPlayer(UIUtils.getContext());
                        }
                        Log.d("ppp", "onResult: "+mediaPlayer);
                    }
                }else {
                    String timeStr = digi_timer.getText().toString();
                    digi_timer.reset();
                    if (isDeleteVoice){
                        isDeleteVoice = false;
                        UIUtils.deleteSingleFile(file.getAbsolutePath());
                    }else {
                        voiceurl = file.getAbsolutePath();
                        audioPlay.setPlayUrl(voiceurl);
                        audioPlay.setShowPlay(true);
                        audioPlay.setInitTime(timeStr);
                        isexitstplaer = true;
                        persenter.setVoiceUrl(voiceurl);
                        Log.d("ppp", "onResult: "+file.getAbsolutePath());
                        persenter.getuploadFilesAction(null,"",""
                                ,file.getAbsolutePath(), null, "1","voice");
                        AudioController mediaPlayer = audioPlay.getMediaPlayer();
                        if (mediaPlayer==null){
                            audioPlay.initMediaPlayer(UIUtils.getContext());
                        }
                        Log.d("ppp", "onResult: "+mediaPlayer);
                    }
                }
            }
        });

        // 设置录音FFT数据大小监听
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {

            }
        });
    }


    /**
     * 选择文件
     */
    private void chooseFile() {
        ActivityUtils.startActivityForResult(this, MediaStoreActivity.class, 3);
    }


    /**
     * EventBus handler, run on the main thread, for actions sent by the previewers, players and
     * link list. It switches on the action string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        if ("event_select_link_user".equals(event.getAction())) {
            event.getData();
        } else if ("event_hide_pic".equals(event.getAction())) {
            publishPreviewer.setVisibility(View.GONE);
            isSelectImg = false;
        } else if ("event_hide_pic_copy".equals(event.getAction())){
            picture_preview_copy.setVisibility(View.GONE);
            isSelectImgCopy = false;

        } else if ("event_select_pic_copy".equals(event.getAction())) {
            Object ob = event.getData();

            if (ob != null) {
                try {
                    fileType = (String) ob;
                } catch (Exception ignored) {

                }
            }
        } else if ("event_delete_play_voice".equals(event.getAction())) {
            if (!TextUtils.isEmpty(quesid)){
                isDeleteVoice = false;
                persenter.setVoiceUrl("");
                audioPlay.setShowPlay(false);
                isexitstplaer = false;
                persenter.removeVoice(0,"1");
            }else {
                UIUtils.deleteSingleFile(voiceurl);
                isDeleteVoice = false;
                persenter.setVoiceUrl("");
                audioPlay.setShowPlay(false);
                isexitstplaer = false;
                persenter.removeVoice(0,"1");
            }
        }else if ("event_delete_play_voice_copy".equals(event.getAction())) {
            // The answer clip follows the same rule: the file at voiceurlCopy is deleted only when
            // quesid is empty.
            if (!TextUtils.isEmpty(quesid)){
                isDeleteVoiceCopy = false;
                persenter.setVoiceUrlCopy("");
                audioplay_copy.setShowPlay(false);
                isexitstplaerCopy = false;
                persenter.removeVoice(0,"2");
            }else {
                UIUtils.deleteSingleFile(voiceurlCopy);
                isDeleteVoiceCopy = false;
                persenter.setVoiceUrlCopy("");
                audioplay_copy.setShowPlay(false);
                isexitstplaerCopy = false;
                persenter.removeVoice(0,"2");
            }
        }else if ("event_stop_record_voice".equals(event.getAction())) {
            if (recordManager!=null){
                recordManager.stop();
                //点击播放控件回调后台播放修改状态
                if ("2".equals(fileType)){
                    containerRecordCopy.setVisibility(View.GONE);
                    audioplay_copy.setIsPlaying(false);
                }else {
                    containerRecord.setVisibility(View.GONE);
                    audioPlay.setIsPlaying(false);
                }
            }
        } else if ("event_delete_pic".equals(event.getAction())) {
            //图片删除事件
            Object ob = event.getData();
            if (ob != null) {
                try {
                    int index = (Integer) ob;
                    KLog.i(index + index);
                   persenter.removePic(index,"1");
                } catch (Exception ignored) {

                }
            }
        }else if ("event_delete_pic_copy".equals(event.getAction())) {
            //图片删除事件
            Object ob = event.getData();
            if (ob != null) {
                try {
                    int index = (Integer) ob;
                    KLog.i(index + index);
                   persenter.removePic(index,"2");
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Only successful results are handled. Each branch reads fileType to decide whether the
     * question area or the answer area receives the media.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Request code 4369 returns the picked images in "media_picker_result_list". The
            // previewer is updated first, and its full path list is then read back for upload.
            if (requestCode == 4369) {
                if ("2".equals(fileType)) {
                    List<String> filepathCopyList = new ArrayList<>();
                    ArrayList<MediaEntity> array = data.getParcelableArrayListExtra("media_picker_result_list");
                    picture_preview_copy.setMediaData(array);
                    itemArraysCopy = picture_preview_copy.getPaths();

                    // In edit mode, paths containing "http" already belong to the stored item, so
                    // only the others are uploaded. Example: of three paths where one contains
                    // "http", the other two are copied into a new array and sent.
                    if (!TextUtils.isEmpty(quesid)){
                        if (itemArraysCopy != null && itemArraysCopy.length !=0){
                            for (int i = 0; i < itemArraysCopy.length; i++) {
                                if (!itemArraysCopy[i].contains("http")){
                                    filepathCopyList.add(itemArraysCopy[i]);
                                }
                            }
                            itemArraysCopy = new String[filepathCopyList.size()];
                            int m = 0;
                            for (String image:filepathCopyList) {
                                itemArraysCopy[m]=image;
                                m++;
                            }
                        }
                    }
                    persenter.getuploadFilesAction(itemArraysCopy,"","","",null,"2","img");

                    isSelectImgCopy = true;
                    picture_preview_copy.setVisibility(View.VISIBLE);
                } else {
                    List<String> filepathList = new ArrayList<>();
                    ArrayList<MediaEntity> array = data.getParcelableArrayListExtra("media_picker_result_list");
                    publishPreviewer.setMediaData(array);
                    itemArrays = publishPreviewer.getPaths();
                    if (!TextUtils.isEmpty(quesid)){
                        List<String>  filepathList2 = new ArrayList<>();
                        if (itemArrays!=null && itemArrays.length != 0){
                            for (int i = 0; i < itemArrays.length; i++) {
                                if (!itemArrays[i].contains("http")){
                                    filepathList.add(itemArrays[i]);
                                }
                            }
                            itemArrays = new String[filepathList.size()];
                            int n = 0;
                            for (String image:filepathList) {
                                itemArrays[n]=image;
                                n++;
                            }
                        }
                    }
                    // In create mode every previewer path is uploaded. In both modes isSelectImg
                    // is set afterwards, which blocks a video.
                    persenter.getuploadFilesAction(itemArrays,"","","", null,"1","img");

                    isSelectImg = true;
                    publishPreviewer.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == 3) {
                if ("2".equals(fileType)) {
                    String filepath_addFile = data.getStringExtra("filePath");
                    final File file = new File(filepath_addFile);
                    if (file.exists()) {
                        //存储文档
                        List<File> fileArray = new ArrayList<>();
                        fileArray.add(file);
                        persenter.getuploadFilesAction(null,"","","",fileArray,"2","filedoc");

                    } else {
                        KLog.i("文件不存在:" + file.getName());
                    }
                } else {
                    String filepath_addFile = data.getStringExtra("filePath");
                    final File file = new File(filepath_addFile);
                    if (file.exists()) {
                        //存储文档
                        List<File> fileArray = new ArrayList<>();
                        fileArray.add(file);
                        handleAddFile("1");
                        persenter.getuploadFilesAction(null,"","","",fileArray,"1","filedoc");
                    } else {
                        KLog.i("文件不存在:" + file.getName());
                    }
                }
            } else if (requestCode == 21845) {
                if ("2".equals(fileType)) {
                    isSelectVideoCopy = true;
                    String videoData = data.getStringExtra("video_data");
                    String videoThumbData = data.getStringExtra("video_cover_data");
                    KLog.i("videoPath:" + videoData);
                    KLog.i("videoThumbPath:" + videoThumbData);

                    if (!TextUtils.isEmpty(videoData)) {

                        layoutVideoCopy.setVisibility(View.VISIBLE);
                        persenter.setVideoPathCopy(videoData);
                        persenter.setVideoThumbPathCopy(videoThumbData);
                        // With no cover image, the video path itself is given to the image loader
                        // for the tile.
                        String coverPath = TextUtils.isEmpty(videoThumbData) ? videoData : videoThumbData;
                        GlideImageLoader.loadImage(Glide.with(this), coverPath, R.color.colorLine, ivVideoThumbCopy);
                        persenter.getuploadFilesAction(null,videoData,videoThumbData,"",null,"2","video");

                    }

                } else {
                    isSelectVideo = true;
                    String videoData = data.getStringExtra("video_data");
                    String videoThumbData = data.getStringExtra("video_cover_data");
                    KLog.i("videoPath:" + videoData);
                    KLog.i("videoThumbPath:" + videoThumbData);

                    if (!TextUtils.isEmpty(videoData)) {

                        layoutVideo.setVisibility(View.VISIBLE);
                        persenter.setVideoPath(videoData);
                        persenter.setVideoThumbPath(videoThumbData);
                        String coverPath = TextUtils.isEmpty(videoThumbData) ? videoData : videoThumbData;
                        GlideImageLoader.loadImage(Glide.with(this), coverPath, R.color.colorLine, ivVideoThumb);
                        persenter.getuploadFilesAction(null,videoData,videoThumbData,"",null,"1","video");

                    }
                }
            } else if (requestCode == 2) {
                if ("2".equals(fileType)) {
                    isSelectVideoCopy = true;
                    ArrayList<MediaEntity> array = data.getParcelableArrayListExtra("media_picker_result_list");
                    if (array != null && !array.isEmpty()) {
                        MediaEntity mediaEntity = array.get(0);
                        persenter.setVideoPathCopy(mediaEntity.getMediaPath());
                        persenter.setVideoThumbPathCopy(mediaEntity.getThumbPath());
                        layoutVideoCopy.setVisibility(View.VISIBLE);

                        String coverPath = mediaEntity.getThumbPath();
                        coverPath = TextUtils.isEmpty(coverPath) ? mediaEntity.getMediaPath() : coverPath;
                        GlideImageLoader.loadImage(Glide.with(this), coverPath, R.color.colorLine, ivVideoThumbCopy);
                        persenter.getuploadFilesAction(null,mediaEntity.getMediaPath(),mediaEntity.getThumbPath(),"",null,"2","video");
                    }
                } else {
                    isSelectVideo = true;
                    ArrayList<MediaEntity> array = data.getParcelableArrayListExtra("media_picker_result_list");
                    if (array != null && !array.isEmpty()) {
                        MediaEntity mediaEntity = array.get(0);
                        persenter.setVideoPath(mediaEntity.getMediaPath());
                        persenter.setVideoThumbPath(mediaEntity.getThumbPath());
                        layoutVideo.setVisibility(View.VISIBLE);

                        String coverPath = mediaEntity.getThumbPath();
                        coverPath = TextUtils.isEmpty(coverPath) ? mediaEntity.getMediaPath() : coverPath;
                        GlideImageLoader.loadImage(Glide.with(this), coverPath, R.color.colorLine, ivVideoThumb);
                        persenter.getuploadFilesAction(null,mediaEntity.getMediaPath(),mediaEntity.getThumbPath(),"", null,"1","video");
                    }

                }
            }

        }

    }

    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * Returns the question previewer's current paths, which can mix stored remote paths and new
     * local ones.
     */
    public String[] getPublishImages() {
        return publishPreviewer.getPaths();
    }

    public String[] getPublishImagesCopy() {
        //明细作业答案图片
        return picture_preview_copy.getPaths();
    }

    /**
     * 删除单个附件
     *
     * @param v
     */
    private void deleteAddAttachFile(View v) {
        KLog.i("点击删除...");
        Object obj = v.getTag();
        KLog.i("obj:" + obj);
        if (obj instanceof Integer) {
            final int position = (int) obj;
            DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    quesAdapter.deleteFile(position);
                    handleAddFile("1");
                    persenter.removeDocFile(position,"1");
                }
            }).show();
        }
    }
    private void deleteAddAttachFileCopy(View v) {
        KLog.i("点击删除...");
        Object obj = v.getTag();
        KLog.i("obj:" + obj);
        if (obj instanceof Integer) {
            final int position = (int) obj;
            DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fileAdapterCopy.deleteFile(position);
                    handleAddFile("2");
                    persenter.removeDocFile(position,"2");
                }
            }).show();
        }
    }
    /**
     * 预览文件
     *
     * @param v
     */
    private void previewFile(View v,String fileType) {
        if ("2".equals(fileType)) {
            Object obj = v.getTag();
            if (obj instanceof Integer) {
                int position = (int) obj;
                if (fileAdapterCopy.getItem(position) != null) {
                    FileListEntity.FILELISTBean file = (FileListEntity.FILELISTBean) fileAdapterCopy.getItem(position);
                    BDocViewActivity.startDocViewActivity(this, "BCEDOC", file.getDOCID(), "doc", "TOKEN", AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, file.getFILENAME());
                }
            }
        } else {
            Object obj = v.getTag();
            if (obj instanceof Integer) {
                int position = (int) obj;
                if (quesAdapter.getItem(position) != null) {
                    FileListEntity.FILELISTBean file = (FileListEntity.FILELISTBean) quesAdapter.getItem(position);
                    BDocViewActivity.startDocViewActivity(this, "BCEDOC", file.getDOCID(), "doc", "TOKEN", AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, file.getFILENAME());
                }
            }
        }

    }
    /**
     * 处理附件显示
     */
    private void handleAddFile(String fileType) {
        if ("2".equals(fileType)){
            if (fileAdapterCopy.getCount() == 9) {
                if (iv_add_file_copy.getVisibility() == View.VISIBLE) {
                    iv_add_file_copy.setVisibility(View.GONE);
                }
            } else {
                if (iv_add_file_copy.getVisibility() == View.GONE) {
                    iv_add_file_copy.setVisibility(View.VISIBLE);
                }
            }
        }else {
            if (quesAdapter.getCount() == 9) {
                if (ivAddFile.getVisibility() == View.VISIBLE) {
                    ivAddFile.setVisibility(View.GONE);
                }
            } else {
                if (ivAddFile.getVisibility() == View.GONE) {
                    ivAddFile.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Created once and reused. Its two choices come back as onRecordVideo and onSelectVideo.
     */
    private void showVideoSelectDialog() {
        if (videoSelectDialog == null) {
            videoSelectDialog = new VideoSelectDialog(this);
            videoSelectDialog.setOnSelectVideoListener(this);
        }

        videoSelectDialog.show();
    }


    /**
     * Adds one answer document to the answer list and hands the whole list to the presenter, then
     * shows it in the answer adapter.
     */
    public void docDownload(FileListEntity.FILELISTBean bean){
        ansdocFileList.add(bean);
        persenter.setAnswerDocFilelist(ansdocFileList);
        fileAdapterCopy.addFile(bean);
        fileAdapterCopy.notifyDataSetChanged();
    }

    public void docQuesDownload(FileListEntity.FILELISTBean bean){
        quesdocFileList.add(bean);
        persenter.setDocFilelist(quesdocFileList);
        quesAdapter.addFile(bean);
        quesAdapter.notifyDataSetChanged();
    }





    /**
     * Needs both camera and microphone permission before opening the video recorder with the app's
     * video folder. A refusal shows the same settings prompt as audio recording.
     */
    @Override
    public void onRecordVideo() {
        RxPermissions permission = new RxPermissions(this);
        permission.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        //启动录制视频界面
                        if (aBoolean) {
                            VideoRecordActivity.startVideoRecordActivity(NewHomeworkPublishActivity.this, AppConfigInfo.APP_VIDEO_DIR_PATH);
                        } else {
                            ToastUtil.toastMessage(NewHomeworkPublishActivity.this, "没有开启打开摄像头及录制音频的权限");
                            DialogHelper.getConfirmDialog(NewHomeworkPublishActivity.this, "权限设置", "没有打开摄像头及录制音频的权限, 你需要去设置中开启打开摄像头及录制音频.", "去设置", "取消", false,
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
        MediaPickerActivity.startMediaVideoPicker(this, 1, 1, null);
    }

    /**
     * Listeners are removed before stop so that a late onResult cannot touch views of a screen
     * that is being destroyed.
     */
    @Override
    protected void onDestroy() {
        recordManager.setRecordStateListener(null);
        recordManager.setRecordSoundSizeListener(null);
        recordManager.setRecordResultListener(null);
        recordManager.setRecordFftDataListener(null);
        recordManager.stop();
        super.onDestroy();
    }

    @Override
    public NewHomeworkPublishPresenter newPresenter() {
        return new NewHomeworkPublishPresenter();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_homework_publish;
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }


    /**
     * 判断当前是否为主线程
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
    /**
     * Toggles one class and updates the presenter's selection. Deselecting also resets isAllSelect
     * and unticks the box, which the checkbox listener then treats as a no-op. Selecting the last
     * remaining class does not tick the box.
     */
    @Override
    public void onClickItem(int position) {
        LinkUserEntity item = adapter.getLinkUser(position);
        if (item.isSelected()) {
            item.setSelected(false);
            persenter.removeSelectedUser(item);
            isAllSelect =false;
            ck_box_all.setChecked(isAllSelect);
        } else {
            item.setSelected(true);
            persenter.addSelectedUser(item);

        }
        adapter.updateLinkUserItem(position);

    }
    /**
     * In edit mode, GROUPIDS is matched against each row's GID to preselect the stored classes.
     * Example: "12,15" selects the rows with GID 12 and 15. A value without a comma must equal one
     * GID exactly. A null or empty list shows a no-content toast instead.
     */
    public void setLinkUserList(List<LinkUserEntity> linkUserList) {

        if (linkUserList != null && !linkUserList.isEmpty()) {


            //编辑作业时默认选中已关联班级
            adapter.setDataList(linkUserList);
            if (!TextUtils.isEmpty(quesid)){
                String useridList = responseDATA.getQUES().getGROUPIDS();
                boolean isContainsSign;
                isContainsSign = useridList.contains(",");
                if (isContainsSign){
                     split = useridList.split(",");
                    List<LinkUserEntity> linkUserList1 = adapter.getLinkUserList();
                    if (!UIUtils.isListEmpty(linkUserList1)){
                        for (int i = 0; i < linkUserList1.size(); i++) {
                            LinkUserEntity linkUserEntity = linkUserList1.get(i);
                            String theId = linkUserEntity.getGID()+"";
                            for (int j = 0; j < split.length; j++) {
                                if (theId.equals(split[j])){
                                    linkUserEntity.setSelected(true);
                                    persenter.addSelectedUser(linkUserEntity);
                                }
                            }
                        }
                    }

                }else {
                    List<LinkUserEntity> linkUserList1 = adapter.getLinkUserList();
                    if (!UIUtils.isListEmpty(linkUserList1)){
                        for (int i = 0; i < linkUserList1.size(); i++) {
                            LinkUserEntity linkUserEntity = linkUserList1.get(i);
                            String theId = linkUserEntity.getGID()+"";
                                if (theId.equals(useridList)){
                                    linkUserEntity.setSelected(true);
                                    persenter.addSelectedUser(linkUserEntity);
                                }
                            }
                        }
                    }
                adapter.notifyDataSetChanged();
            }

        } else {
            ToastUtil.toastMessage(this, "抱歉，没有相关内容");
        }

    }

    /**
     * Each child becomes a radio button whose id equals its index, so check(0) selects the first
     * child. The bottom padding keeps the last rows clear of the bottom of the scroll view.
     */
    public void setChildList(List<Childbean.LISTBean> data) {
        scroll_layout.setPadding(0,0,0,130);
        this.childList =data;
        for (int i = 0; i<data.size();i++) {
            RadioButton button = new RadioButton(this);
            button.setText(data.get(i).getSTUDENTNAME());
            button.setId(i);
            rgoup.addView(button);
        }
        rgoup.check(0);
    }
    /**
     * Does nothing when the list is empty. Otherwise all rows and the presenter's selection are
     * set or cleared together, and auth records which way.
     */
    private void setSelectAllChange(boolean b){
        if (adapter.getItemCount() > 0) {
            if (b) {
                auth = "1";
                adapter.setSelectedAll(true);
                persenter.addAllSelectedUserList(adapter.getLinkUserList());
            } else {
                persenter.removeAllSelectedUserList();
                adapter.setSelectedAll(false);
                auth="0";
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, final  int checkedId) {

    }
    @Override
    public void onSelectedDate(CalendarDay date) {
        String format = DateFormat.format("yyyy-MM-dd", date.getDate()).toString();

    }

    /**
     * The dialog is closed and the result is applied to the row named by DialogType. Choosing
     * daily submission (id 1) also turns off the take-effect switch and stores "0" for it.
     */
    @Override
    public void onQueryCircleListType(Long typeId, String typeName) {
        //点击第几个typeId=几
        typeDialog.dismiss();
        if ("1".equals(DialogType)) {
            tv_correct_way.setText(typeName);
            persenter.setCheckway(typeId+"");
        }else if ("2".equals(DialogType)){
            tv_feedback_num.setText(typeName);
            if (typeId== 1){
                sw_take_effect.setChecked(false);
                persenter.setEffect("0");
            }
            persenter.sethandnum(typeId + "");

        }else if ("3".equals(DialogType)){
            tv_look_way.setText(typeName);
            persenter.setansview(typeId + "");
        }

    }

/**
 * Sets the static labels and the default texts. The current time is formatted as yyyy-MM-dd
 * HH:mm:ss and stored as the starting deadline.
 */
private void initHintText() {
    hint.setText("作业提交");
    title_one.setText("提交设置");
    title_two.setText("反馈截止");
    title_three.setText("生效设置");
    title_four.setText("可见设置");
    title_five.setText("提交次数");
    title_six.setText("点赞评论");
    title_seven.setText("批改方式");
    tv_hint_ten.setText("需要学生线上提交作业");
    tv_line.setText("允许线上查看正确答案");
    tv_effect.setText("提交日期截止后允许提交");
    tv_comments.setText("允许学生相互点赞&评论");
    tv_view_class.setText("提交作业后班级内互相可见");
    hint_eight.setText("查看设置");
    hint_nine.setText("查看方式");
    hint2.setText("作业正确答案");
    tv_look_way.setText("学生提交作业后允许对照答案");

    //获取日期
    Date d = new Date(System.currentTimeMillis());
    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String format = simpleDate.format(d);
    persenter.setDateTime(format);

    tv_feedback_date.setText(format);
    tv_feedback_num.setText("只允许学生提交一次作业");
    tv_correct_way.setText("不采用线上批改模式");
}


    /**
     * A new picker is built on every tap. It allows any moment from now up to 31536000000 ms
     * later, which is 365 days. The chosen value comes back through onDateSet.
     */
    public void showTimePickerDialog() {
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("关闭")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)          //是否是循环模式
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 31536000000L)     //最多可选一年后
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "year_month");
    }

    /**
     * Uses the same yyyy-MM-dd HH:mm:ss pattern as initHintText, so the presenter always receives
     * one date format.
     */
    @Override
    public void onDateSet(TimePickerDialog d, long millseconds) {
        String text = DateFormat.format("yyyy-MM-dd HH:mm:ss", millseconds).toString();
        KLog.i("date:" + text);
        persenter.setDateTime(text);

        tv_feedback_date.setText(text);
    }

    /**
     * The option ids match the codes read in setHomeworkData. For correction mode, 1 is teacher, 2
     * is self-correction and 0 is none. For submission count, 0 is once and 1 is daily. For answer
     * viewing, 0, 1 and 2 run from after submission to on publish.
     */
    private void showCircleTypeDialog() {
        listBeans.clear();
        if ("1".equals(DialogType)){
            ClassListTypeEntity.LISTBean entity = new ClassListTypeEntity.LISTBean();
            entity.setName("教师线上批改模式");
            entity.setId(1L);
            ClassListTypeEntity.LISTBean entity2 = new ClassListTypeEntity.LISTBean();
            entity2.setName("学生家长自行批改");
            entity2.setId(2L);
            ClassListTypeEntity.LISTBean entity3 = new ClassListTypeEntity.LISTBean();
            entity3.setName("不采用线上批改");
            entity3.setId(0L);
            listBeans.add(entity);
            listBeans.add(entity2);
            listBeans.add(entity3);

        }else if ("2".equals(DialogType)){
            ClassListTypeEntity.LISTBean entity = new ClassListTypeEntity.LISTBean();
            entity.setName("需要学生提交一份作业");
            entity.setId(0L);
            ClassListTypeEntity.LISTBean entity2 = new ClassListTypeEntity.LISTBean();
            entity2.setName("需要学生每天提交一份作业");
            entity2.setId(1L);
            listBeans.add(entity);
            listBeans.add(entity2);
        }else if ("3".equals(DialogType)){
            ClassListTypeEntity.LISTBean entity = new ClassListTypeEntity.LISTBean();
            entity.setName("学生作业提交后对照正确答案");
            entity.setId(0L);
            ClassListTypeEntity.LISTBean entity2 = new ClassListTypeEntity.LISTBean();
            entity2.setName("提交日期截止后才能对照答案");
            entity2.setId(1L);
            ClassListTypeEntity.LISTBean entity3 = new ClassListTypeEntity.LISTBean();
            entity3.setName("作业发布后就可查看正确答案");
            entity3.setId(2L);
            listBeans.add(entity);
            listBeans.add(entity2);
            listBeans.add(entity3);

        }
        typeDialog = new ClassCircleTypeDialogHomework(this, listBeans);
        typeDialog.setOnClassCirclePublishListener(this);
        typeDialog.show();

    }
    /**
     * A full-screen video player gets the back press first. Otherwise a full-screen player view
     * still in the content area is cleared, and only when none exists does the screen go back.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        ViewGroup vp = (JZUtils.scanForActivity(this)).findViewById(Window.ID_ANDROID_CONTENT);
        final JZVideoPlayer jzVideoPlayer = vp.findViewById(R.id.jz_fullscreen_id);
        if (jzVideoPlayer != null){
            jzVideoPlayer.clearFloatScreen();
        }else {
            back();
        }
    }

}
