/*
 * Lets a user write and publish a post in one of three modes, chosen by the "jump_type" extra:
 * "themecircle", "callcardcircle", or a plain circle post for anything else. The user can add
 * text, pictures, a video, one recorded voice clip, attached files, link users, a child and a
 * catch-up date. These choices are handed to the inherited presenter, and the publish click calls
 * its getPublishCircle. The flags isSelectImg, isSelectVideo, isexitstplaer and isrecording keep
 * media combinations apart: pictures never go with a video, a voice clip never goes with a video,
 * and media actions are refused while recording. The presenter answers through setLinkUserList,
 * setChildList, setDateSelete and setRefreshFinish, and EventBus UserEvents from the media widgets
 * clear picture or voice state.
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
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.app.ZhiHuiJiaoYuApplication;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.Childbean;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.ClassListTypeEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.TimesBean;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.NewClassCirclePublishPresenter;
import cn.evnemex.selectfile.activity.MediaStoreActivity;
import cn.evnemex.util.AudioUtils;
import cn.evnemex.util.MobileUtil;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.AttachFileAddAdapter;
import cn.evnemex.view.adapter.ClassSpinnerAdapter;
import cn.evnemex.view.adapter.NewCircleLinkUserAdapter;
import cn.evnemex.view.dialog.ClassCircleTypeDialog;
import cn.evnemex.view.dialog.DatePickerDialog;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.dialog.VideoSelectDialog;
import cn.evnemex.view.media.MediaPickerActivity;
import cn.evnemex.view.media.model.MediaEntity;
import cn.evnemex.view.publishview.PublishPicturePreviewer;
import cn.evnemex.view.widget.AudioController;
import cn.evnemex.view.widget.AudioPlayView;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the click, video dialog, radio group, list item, date and type dialog listeners, so
 * every one of those callbacks arrives on this activity.
 */
public class NewClassCirclePublishActivity extends BaseActivity<NewClassCirclePublishPresenter> implements
        View.OnClickListener, VideoSelectDialog.OnSelectVideoListener, RadioGroup.OnCheckedChangeListener,
        OnClickRecyclerViewItemListener, DatePickerDialog.OnSelectedDateListener,
        ClassCircleTypeDialog.OnClassCirclePublishListener {

    private static int NotifyType = 6;

    /**
     * ButterKnife injects these views by id from the layout returned by getContentLayoutId.
     */
    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.edit_content)
    EmojiEditText etContent;
    @BindView(R.id.delet_btn)
    ImageView ivDelete;//删除视频封面
    @BindView(R.id.video_img)
    ImageView ivVideoThumb;//视频缩略图
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPreviewer;//图片预览
    @BindView(R.id.theme_desc)
    TextView themeDesc;
    @BindView(R.id.theme_title)
    TextView themeTitle;
    @BindView(R.id.theme_icover)
    ImageView themeIcover;
    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;//视频框
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.ll_theme)
    LinearLayout ll_theme;
    @BindView(R.id.enjoy_view)
    CustomerEnjoyView inputView;
    @BindView(R.id.iv_camer)
    ImageView ivCamer;//拍照
    @BindView(R.id.iv_video)
    ImageView ivVideo;//视频
    @BindView(R.id.iv_add_file)
    ImageView ivAddFile;//文件
    @BindView(R.id.ll_file)
    LinearLayout llFile;//文件容器

    @BindView(R.id.ll_complite)
    LinearLayout llComplite;//语音
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.audioplay)
    AudioPlayView audioPlay;
    @BindView(R.id.container_record)
    LinearLayout containerRecord;
    @BindView(R.id.container_play)
    LinearLayout containerPlay;
    @BindView(R.id.digi_times)
    DigitalTimer digi_timer;//计时器
    @BindView(R.id.tv_comlete)
    TextView tv_comlete;//完成
    @BindView(R.id.iv_delete_record)
    ImageView iv_delete_record;//删除录音
    @BindView(R.id.iv_complete)
    ImageView iv_complete;//完成录音
    @BindView(R.id.btn_commit_card)
    Button btn_commit_card;
    @BindView(R.id.ll_support_call_card)
    LinearLayout ll_container;
    /**
     * Holds the link users the post can be shared with; callcard mode hides it.
     */
    @BindView(R.id.rv_link_user)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.lv_files)
    NoScrollListView lvFiles;
    /**
     * Gets one radio button per child from setChildList, with each button id equal to its index in
     * childList.
     */
    @BindView(R.id.rgoup)
    RadioGroup rgoup;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.ll_call_card)
    LinearLayout ll_call_card;

    /**
     * Shows the seconds counted by runnable, formatted as "00:ss".
     */
    @BindView(R.id.tv_times)
    TextView tv_times;
    @BindView(R.id.scroll_layout)
    NestedScrollView scroll_layout;

    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    /**
     * Select-all box; its listener works together with isAllSelect so that unchecking it from
     * onClickItem keeps the other selections.
     */
    @BindView(R.id.ck_box_all)
    CheckBox ck_box_all;


    @BindView(R.id.ll_all)
    LinearLayout ll_all;


    @BindView(R.id.spinner_subject)
    MaterialSpinner typeSpinner;


    private long kindid = 0;
    private NewCircleLinkUserAdapter adapter;
    private AttachFileAddAdapter fileAdapter;
    private AudioUtils audioUtils;
    private VideoSelectDialog videoSelectDialog = null;
    /**
     * isSelectImg and isSelectVideo record whether pictures or a video are attached; onClick
     * checks them to keep the two apart.
     */
    private boolean isSelectImg = false;
    private boolean isSelectVideo = false;
    private String jumpType;
    private String schoolType;
    private String topicjumpType;
    private String icon;
    private String theName;
    private String desc;
    private String topicid;
    private String actionid;
    private String PublishTime;
    /**
     * GID of the link user with GTYPE 99, stored when that item is selected in onClickItem.
     */
    private String AllpersonlinkUserGID;

    /**
     * Shared recorder singleton; the listeners set on it by initRecordEvent are removed again in
     * onDestroy.
     */
    final RecordManager recordManager = RecordManager.getInstance();
    /**
     * Written only by the state listener from initRecordEvent: true in RECORDING, false in STOP,
     * FINISH and any unlisted state, and unchanged in PAUSE and IDLE.
     */
    private boolean isrecording = false;
    boolean isPlaying = false;
    private Handler mHandler = new Handler();
    private MediaPlayer mp;
    private boolean isCallCard = false;
    private ClassSpinnerAdapter classAdapter;
    ClassCircleTypeDialog typeDialog;
    /**
     * Catch-up date entries for the type dialog, built in setDateSelete; it stays null when the
     * server returns one date or none.
     */
    List<ClassListTypeEntity.LISTBean> listBeans;
    List<ClassEntity> classEntityList;
    List<TimesBean.LISTBean> datelist;
    /**
     * Share scope sent with the post: "0" by default and after deselection, "1" after select-all,
     * or the GID of the GTYPE 99 item when that item is chosen.
     */
    String auth = "0";
    private LoadingDialog loadingDialog;
    /**
     * False means the next checkbox change only arms the flag, and an uncheck is then ignored;
     * this stops setChecked(false) in onClickItem from clearing every selection.
     */
    private boolean isAllSelect = false;

    /**
     * Set just before recordManager.stop() when the user discards a recording, so onResult deletes
     * the file instead of keeping it.
     */
    private boolean isDeleteVoice = false;
    private DatePickerDialog datePickerDialog;
    String seleteDate;
    private boolean allPerson = false;
    /**
     * Seconds counter used by runnable; it is incremented after each display.
     */
    private int times = 0;

    //时间值，默认1秒
    private int TIME = 1000;
    /**
     * Its callback only logs msg.arg1 and returns false, so the message goes on to the default
     * handling.
     */
    private Handler timehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            Log.d("aaa", "handleMessage: " + msg.arg1);
            return false;
        }
    });

    /**
     * Reposts itself every TIME ms and writes the count into tv_times. With times 9 it shows
     * "00:09" and moves on to 10, which then shows as "00:10". When times reaches 60 it stops
     * reposting, so the last text shown is "00:59".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (times >= 60) {
                    timehandler.removeCallbacks(this);

                    // Clearing the field does not stop the current call, because it keeps running
                    // through this; onDestroy then has no runnable to remove.
                    runnable = null;
                    Log.d("aaa", "run: 移除当前");

                } else {
                    timehandler.postDelayed(this, TIME);
                    if (times < 10) {
                        tv_times.setText("00:0" + times++);
                    } else {
                        tv_times.setText("00:" + times++);
                    }
                    Log.d("aaa", "run:" + times);
                }

            } catch (Exception e) {
                e.printStackTrace();
                //捕获异常，防止界面销毁后排队中的延时任务引起崩溃
                System.out.println("exception...");
            }
        }
    };
    /**
     * Absolute path of the last recording kept by onResult; it goes to getPublishCircle and is
     * cleared when the clip is deleted by event.
     */
    private String voiceurl;

    /**
     * Packs the arguments into the extras read by initViewData; "time" becomes
     * "topic_publish_time" and "type" becomes "schooltype". Only the callcard mode reads
     * "topic_action_id".
     */
    public static void startNewClassCirclePublishActivity(Activity mActivity, String jumpType, String title, String
            topicName, String icon, String topicDesc, String topicid, String actionid, String topicjumpType,
                                                          String type, String time) {

        Intent intent = new Intent(mActivity, NewClassCirclePublishActivity.class);
        intent.putExtra("jump_type", jumpType);
        intent.putExtra("title", title);
        intent.putExtra("topicname", topicName);
        intent.putExtra("topicicon", icon);
        intent.putExtra("topicdesc", topicDesc);
        intent.putExtra("topicid", topicid);
        intent.putExtra("topic_action_id", actionid);
        intent.putExtra("topic_jump_type", topicjumpType);
        intent.putExtra("topic_publish_time", time);
        intent.putExtra("schooltype", type);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_class_circle_publish;
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViewData(Intent mIntent, Bundle mBundle) {
        // The player widget stays hidden until onResult keeps a recording.
        audioPlay.setShowPlay(false);

        String title = mIntent.getStringExtra("title");
        jumpType = mIntent.getStringExtra("jump_type");
        schoolType = mIntent.getStringExtra("schooltype");
        topicjumpType = mIntent.getStringExtra("topic_jump_type");
        PublishTime = mIntent.getStringExtra("topic_publish_time");
        titleBar.setTitleText(title);
        // Theme mode shows the topic cover, title and description above the editor, and loads link
        // users with edition "0".
        if ("themecircle".equals(jumpType)) {

            icon = mIntent.getStringExtra("topicicon");
            theName = mIntent.getStringExtra("topicname");
            desc = mIntent.getStringExtra("topicdesc");
            topicid = mIntent.getStringExtra("topicid");
            GlideImageLoader.loadImage(Glide.with(this), icon, R.mipmap.theme_default, themeIcover);
            themeTitle.setText(theName);
            themeDesc.setText(desc);
            titleBar.setRightText("发布");
            etContent.setHint("可对本次主题打卡进行简要描述哦");
            hint.setVisibility(View.VISIBLE);
            ll_theme.setVisibility(View.VISIBLE);
            initRefreshRecyclerView("0");
            refreshRecyclerView.autoRefresh();
        } else if ("callcardcircle".equals(jumpType)) {
            icon = mIntent.getStringExtra("topicicon");
            theName = mIntent.getStringExtra("topicname");
            desc = mIntent.getStringExtra("topicdesc");
            topicid = mIntent.getStringExtra("topicid");
            actionid = mIntent.getStringExtra("topic_action_id");
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                // When topic_jump_type is "1": with a schoolType, children are fetched by topic id
                // and the catch-up row is hidden; without one, catch-up dates are fetched from
                // PublishTime and actionid, and children are fetched by actionid.
                if ("1".equals(topicjumpType)) {

                    if (!TextUtils.isEmpty(schoolType)) {
                        ll_container.setVisibility(View.VISIBLE);
                        ll_call_card.setVisibility(View.GONE);
                        persenter.getChildFormParentId("", topicid);
                    } else {
                        ll_container.setVisibility(View.VISIBLE);
                        ll_call_card.setVisibility(View.VISIBLE);
                        persenter.getNowToFirstSevenDays(PublishTime, actionid);
                        persenter.getChildFormParentId(actionid, "");
                    }

                    ll_container.setVisibility(View.VISIBLE);
                } else {
                    persenter.getChildFormParentId("", topicid);
                    ll_container.setVisibility(View.GONE);
                }
                // Registered so that rgoup.check(0) in setChildList passes the first child to the
                // presenter; for other login types no listener is attached.
                rgoup.setOnCheckedChangeListener(this);
            } else {
                ll_container.setVisibility(View.GONE);
            }
            // In callcard mode publishing goes through the bottom commit button, and the link user
            // list and the select-all controls are hidden.
            llSelect.setVisibility(View.GONE);
            refreshRecyclerView.setVisibility(View.GONE);
            btn_commit_card.setVisibility(View.VISIBLE);
            RxClickUtil.handleViewClick(btn_commit_card, this);
            tvSelectAll.setVisibility(View.GONE);
            // actionid is set only in this branch, so in other modes the presenter never receives
            // it here.
            persenter.setActionid(actionid);
            etContent.setHint("说说今天的收获和感动吧~");
            initRefreshRecyclerView("0");
            refreshRecyclerView.autoRefresh();

        } else {
            titleBar.setRightText("发布");
            etContent.setHint("记录此刻精彩");
            titleBar.setTitleText("发布圈子");
            initRefreshRecyclerView("1");
            refreshRecyclerView.autoRefresh();
        }
        titleBar.setOnClickRightListener(this);
        typeSpinner.setVisibility(View.GONE);

        // Ties the emoji input panel to the editor; tapping the editor opens the panel.
        inputView.setEditexView(etContent, inputView);
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView(etContent);
            }
        });
        // While the editor can still scroll its own text, the parent is asked not to intercept
        // touches, so a drag scrolls the text rather than the page. ACTION_UP gives the touches
        // back. Returning false lets normal clicks and cursor placement continue.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.edit_content:
                        if (UIUtils.canVerticalScrollEmojiEdit(etContent)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                return false;
            }
        });

        //初始化文件适配器
        fileAdapter = new AttachFileAddAdapter();
        // File rows report back through onClick: tv_delete and bt_preview read the row position
        // from the view's tag.
        fileAdapter.setListener(this);
        lvFiles.setAdapter(fileAdapter);

        RxClickUtil.handleViewClick(findViewById(R.id.iv_add_file), this);
        RxClickUtil.handleViewClick(findViewById(R.id.iv_camer), this);
        RxClickUtil.handleViewClick(findViewById(R.id.iv_video), this);
        RxClickUtil.handleViewClick(layoutVideo, this);
        RxClickUtil.handleViewClick(ivDelete, this);
        RxClickUtil.handleViewClick(ivVoice, this);
        RxClickUtil.handleViewClick(iv_delete_record, this);
        RxClickUtil.handleViewClick(llComplite, this);
        RxClickUtil.handleViewClick(ll_call_card, this);


        // First change while isAllSelect is false: arm the flag and act only on a check. Once
        // armed, both check and uncheck go to setSelectAllChange.
        ck_box_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isAllSelect) {
                    isAllSelect = true;
                    if (isChecked) {
                        setSelectAllChange(isChecked);
                    }
                } else {
                    setSelectAllChange(isChecked);
                }
            }
        });
        RxClickUtil.handleViewClick(tvSelectAll, this);
        // The shared recorder is reconfigured on every initViewData to MP3 at 8000 Hz, 16-bit PCM,
        // mono, before any recording starts.
        recordManager.init(ZhiHuiJiaoYuApplication.getInstance(), false);
        //format 录制语音格式
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        //采样频率 一般 8000就行， 录制高品质音乐的话，则建议 44100
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(8000));
        //编码制式 ENCODING_PCM_16BIT 16位检测，  ENCODING_PCM_8BIT 8位检测
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        //声音通道 MONO 单声道 ， STEREO 立体声
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));

    }

    /**
     * Sets up the link user list as a non-scrolling list inside the outer scroll view, with
     * load-more off. Each pull to refresh calls getLinkUserList with the given edition. Each call
     * builds a new adapter.
     */
    private void initRefreshRecyclerView(String edtition) {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        ScrollLinearLayoutManager linearLayoutManager = new ScrollLinearLayoutManager(this);
        linearLayoutManager.setmCanVerticalScroll(false);//禁止滚动
        refreshRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewCircleLinkUserAdapter();
        adapter.setOnClickItemListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getLinkUserList(edtition);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }


    @Override
    public NewClassCirclePublishPresenter newPresenter() {
        return new NewClassCirclePublishPresenter();
    }

    /**
     * Returning true subscribes this activity to EventBus, so handleSelectLinkEvent receives
     * UserEvents.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Registers the right title action again after the base listeners; the publish path handles it
     * under layout_right_menu.
     */
    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(this);
    }

    /**
     * Every media action first calls isRecording, which shows a toast and returns true while
     * recording, so nothing changes mid-recording.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_preview:
                if (isRecording()) return;
                previewFile(v);
                break;
            case R.id.iv_camer:
                if (isRecording()) return;
                if (isSelectVideo) {
                    Toast.makeText(NewClassCirclePublishActivity.this, "图片和视频不能同时组合发布", Toast
                            .LENGTH_SHORT).show();
                    return;
                }
                // Pictures are refused while a video is attached; isSelectImg is set only when the
                // picker result arrives in onActivityResult.
                publishPreviewer.selectPicture();
                previewFile(v);

                break;
            case R.id.iv_video:
                if (isRecording()) return;
                // A video needs no voice clip, no pictures and no existing video; the last one
                // must first be removed with delet_btn.
                if (isexitstplaer) {
                    Toast.makeText(this, "音频和视频不能同时组合发布", Toast
                            .LENGTH_SHORT).show();
                    return;
                }
                if (isSelectImg) {
                    Toast.makeText(this, "图片和视频不能同时组合发布", Toast.LENGTH_SHORT).show();
                } else {
                    if (isSelectVideo) {
                        Toast.makeText(NewClassCirclePublishActivity.this, "请删除当前视频后再重新选择视频", Toast
                                .LENGTH_SHORT).show();
                        return;
                    }
                    showVideoSelectDialog();

                }

                break;
            case R.id.iv_add_file:
                break;
            case R.id.layout_video:
                persenter.previewVideo();
                break;

            // Clears the video paths in the presenter and the flag, so pictures or a voice clip
            // are allowed again.
            case R.id.delet_btn:
                //删除视频选择
                persenter.setVideoPath("");
                persenter.setVideoThumbPath("");
                layoutVideo.setVisibility(View.GONE);
                isSelectVideo = false;
                break;
            // Publish path shared by the commit button and the title's right action. A callcard
            // post by a login type 3 user needs at least one bound child. The presenter receives
            // the text, auth, topicjumpType, schoolType, voiceurl and allPerson.
            case R.id.btn_commit_card:
            case R.id.layout_right_menu:
                //如果是点击在任务打卡上
                if ("callcardcircle".equals(jumpType) && AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    if (UIUtils.isListEmpty(childList)) {
                        Toast.makeText(NewClassCirclePublishActivity.this, "您暂未绑定小孩，请先绑定孩子再继续打卡", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                String pushTxt = etContent.getText().toString();

                persenter.getPublishCircle(jumpType, pushTxt, auth, topicjumpType, schoolType, voiceurl, allPerson);

                inputView.closeCommentInputView(etContent);
                if ("themecircle".equals(jumpType)) {
                } else if ("callcardcircle".equals(jumpType)) {
                }
                break;
            // Recording is refused while a video is attached or a clip is already kept; otherwise
            // permission is requested and recording starts.
            case R.id.iv_voice:
                if (isRecording()) return;
                if (isSelectVideo) {
                    Toast.makeText(this, "音频和视频不能同时组合发布", Toast
                            .LENGTH_SHORT).show();
                    return;
                }
                if (isexitstplaer) {
                    Toast.makeText(NewClassCirclePublishActivity.this, "已存在一段音频，请先删除后再操作", Toast
                            .LENGTH_SHORT).show();
                    return;
                }
                // 开始录音
                getInitRecordManger();
                break;
            // The flag must be set before stop(): when the result file arrives, onResult sees it
            // and deletes the file.
            case R.id.iv_delete_record:
                isDeleteVoice = true;
                // 删除
                recordManager.stop();


                persenter.setVoiceUrl("");

                containerRecord.setVisibility(View.GONE);
                break;
            case R.id.tv_delete:
                deleteAddAttachFile(v);
                break;

            // 完成录音
            case R.id.ll_complite:
                // 停止录音
                recordManager.stop();
                containerRecord.setVisibility(View.GONE);
                audioPlay.setIsPlaying(false);
                break;
            // Opens the catch-up date dialog, which does nothing unless setDateSelete built
            // listBeans.
            case R.id.ll_call_card:
                showCircleTypeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Set by setChildList; onCheckedChanged and the publish check read it, and it stays null until
     * the presenter delivers children.
     */
    private List<Childbean.LISTBean> childList;

    /**
     * With exactly one date marked ISTODAY 1, the catch-up row is hidden. With several dates,
     * dialog entries are built: for dates [d0, d1, d2] the names are ["今日", d1, d2]. One date that
     * is not today leaves listBeans unset.
     */
    public void setDateSelete(TimesBean times_list) {
        datelist = times_list.getLIST();
        if (!UIUtils.isListEmpty(datelist)) {
            if (datelist.size() == 1) {
                if (datelist.get(0).getISTODAY() == 1) {
                    ll_container.setVisibility(View.VISIBLE);
                    ll_call_card.setVisibility(View.GONE);
                }
            } else {
                listBeans = new ArrayList<>();
                datelist = times_list.getLIST();
                for (int i = 0; i < datelist.size(); i++) {
                    ClassListTypeEntity.LISTBean bean = new ClassListTypeEntity.LISTBean();
                    if (i == 0) {
                        bean.setName("今日");
                    } else {
                        bean.setName(datelist.get(i).getDATE());
                    }
                    listBeans.add(bean);
                }
            }

        }

    }

    /**
     * Builds a new dialog on every call; the user's choice returns through onQueryCircleListType.
     */
    private void showCircleTypeDialog() {
        if (UIUtils.isListEmpty(listBeans)) {
            return;
        }
        typeDialog = new ClassCircleTypeDialog(this, listBeans);
        typeDialog.setOnClassCirclePublishListener(this);

        typeDialog.show();
    }

    /**
     * Created once and reused; the picked day comes back through onSelectedDate.
     */
    public void showDatePickerDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this);
            datePickerDialog.setOnSelectedDateListener(this);
        }

        datePickerDialog.show();

    }


    /**
     * 获取当前选中的文件
     *
     * @return
     */
    public List<File> getSelectedFile() {
        return fileAdapter.getFileList();
    }


    /**
     * 获取当前是否正在录制
     */
    private boolean isRecording() {
        if (isrecording) {
            Toast.makeText(this, "正在录制音频，请勿进行其他操作", Toast.LENGTH_SHORT).show();
            return isrecording;
        }
        return isrecording;
    }

    /**
     * Null unless the activity was opened in theme or callcard mode.
     */
    public String getThemeID() {
        return topicid;
    }


    /**
     * On grant, the directory and listeners are set before start() and the digital timer runs
     * alongside; onResult later reads the timer's text as the clip length. On denial, a toast and
     * a dialog offer to open the app settings, and cancel does nothing.
     */
    public void getInitRecordManger() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    //录音存储的地址
                    String rootPath = String.format(Locale.getDefault(),
                            "%s/Record/cn.evnemex/", Environment.getExternalStorageDirectory().getAbsolutePath());
                    // Recordings go under Record/cn.evnemex/ on external storage. The
                    // directory and listeners are set before start() so this screen receives the
                    // callbacks.
                    recordManager.changeRecordDir(rootPath);
                    initRecordEvent();
                    recordManager.start();
                    // 显示音频录制
                    containerRecord.setVisibility(View.VISIBLE);
                    //启动计时器
                    digi_timer.start();

                } else {
                    ToastUtil.toastMessage(NewClassCirclePublishActivity.this, "没有开启录制音频的权限");
                    DialogHelper.getConfirmDialog(NewClassCirclePublishActivity.this, "权限设置", "没有打开录制音频的权限, 你需要去设置中开启录制音频.", "去设置", "取消", false, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //打开权限设置界面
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
     * Replaces all four listeners on the shared recorder before each start; the sound size and FFT
     * listeners do nothing.
     */
    private void initRecordEvent() {
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.i("", "onStateChange %s", state.name());
                switch (state) {
                    case PAUSE:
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
        // Reads the timer text before resetting it, so the kept clip shows the recorded length. A
        // discarded clip is deleted and only clears isDeleteVoice. A kept clip sets isexitstplaer,
        // goes to the player and the presenter, and gets a media player if the view has none.
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(final File result) {
                String time = digi_timer.getText().toString();
                digi_timer.reset();
                if (isDeleteVoice) {
                    isDeleteVoice = false;
                    UIUtils.deleteSingleFile(result.getAbsolutePath());
                } else {

                    voiceurl = result.getAbsolutePath();
                    audioPlay.setPlayUrl(voiceurl);
                    audioPlay.setShowPlay(true);
                    audioPlay.setInitTime(time);
                    isexitstplaer = true;
                    persenter.setVoiceUrl(voiceurl);
                    Log.d("ppp", "onResult: " + result.getAbsolutePath());
                    AudioController audioController = audioPlay.getMediaPlayer();
                    if (audioController == null) {
                        audioPlay.initMediaPlayer(UIUtils.getContext());
                    }
                    Log.d("ppp", "onResult: " + audioController);
                }
            }
        });
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
            }
        });
    }

    /**
     * True while a kept voice clip exists; it blocks a new recording and a video, and is cleared
     * by event_delete_play_voice.
     */
    private boolean isexitstplaer;

    /**
     * 选择文件
     */
    private void chooseFile() {
        // The chosen path returns in onActivityResult under request code 3.
        ActivityUtils.startActivityForResult(this, MediaStoreActivity.class, 3);
    }

    /**
     * Runs on the main thread. event_hide_pic clears isSelectImg so a video is allowed again.
     * event_delete_play_voice deletes the file and clears every voice state.
     * event_stop_record_voice ends recording like ll_complite.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent userEvent) {
        if ("event_select_link_user".equals(userEvent.getAction())) {
            userEvent.getData();

        } else if ("event_hide_pic".equals(userEvent.getAction())) {
            publishPreviewer.setVisibility(View.GONE);
            isSelectImg = false;
        } else if ("event_delete_play_voice".equals(userEvent.getAction())) {
            // 声音删除掉
            UIUtils.deleteSingleFile(voiceurl);
            voiceurl = null;
            isDeleteVoice = false;

            persenter.setVoiceUrl("");
            audioPlay.setShowPlay(false);
            isexitstplaer = false;
        } else if ("event_stop_record_voice".equals(userEvent.getAction())) {
            if (recordManager != null) {
                recordManager.stop();
                containerRecord.setVisibility(View.GONE);
                audioPlay.setIsPlaying(false);
            }
        }
    }

    /**
     * Only RESULT_OK results count. 4369 brings a picture list, 3 a file path, 21845 the video and
     * cover path extras, and 2 a picker list, of which only the first item is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4369) {
                ArrayList<MediaEntity> list = data.getParcelableArrayListExtra("media_picker_result_list");
                publishPreviewer.setMediaData(list);
                isSelectImg = true;
                this.publishPreviewer.setVisibility(View.VISIBLE);
            } else if (requestCode == 3) {//选择文件

                String filePath = data.getStringExtra("filePath");
                File chooseFile = new File(filePath);
                // Only files that exist are added, and the add button is then updated for the new
                // count.
                if (chooseFile.exists()) {
                    fileAdapter.addFile(chooseFile);
                    handleAddFile();
                } else {
                    KLog.i("文件不存在:" + chooseFile.getName());
                }

            } else if (requestCode == 21845) { //视频录制
                isSelectVideo = true;
                String videoPath = data.getStringExtra("video_data");
                String videoThumbPath = data.getStringExtra("video_cover_data");
                KLog.i("videoPath:" + videoPath);
                KLog.i("videoThumbPath:" + videoThumbPath);
                if (!TextUtils.isEmpty(videoPath)) {
                    layoutVideo.setVisibility(View.VISIBLE);
                    persenter.setVideoPath(videoPath);
                    persenter.setVideoThumbPath(videoThumbPath);
                    // When no cover image came back, the thumbnail is loaded from the video path
                    // itself.
                    String springurl = TextUtils.isEmpty(videoThumbPath) ? videoPath : videoThumbPath;
                    GlideImageLoader.loadImage(Glide.with(this), springurl, R.color.colorLine, ivVideoThumb);
                }

            } else if (requestCode == 2) {
                isSelectVideo = true;
                ArrayList<MediaEntity> selectList = data.getParcelableArrayListExtra("media_picker_result_list");
                if (selectList != null && !selectList.isEmpty()) {
                    MediaEntity media = selectList.get(0);
                    persenter.setVideoPath(media.getMediaPath());
                    persenter.setVideoThumbPath(media.getThumbPath());
                    layoutVideo.setVisibility(View.VISIBLE);

                    String videoThumbPath = media.getThumbPath();
                    String springurl = TextUtils.isEmpty(videoThumbPath) ? media.getMediaPath() : videoThumbPath;

                    GlideImageLoader.loadImage(Glide.with(this), springurl, R.color.colorLine, ivVideoThumb);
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

    /**
     * Created on first use and reused on later calls.
     */
    public void showLoadingDialog(String message) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        this.loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismissLoadingDialog();
        }

    }

    /**
     * Cancels the pending counter and detaches every recorder listener, so the singleton stops
     * calling back into this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timehandler != null) {
            timehandler.removeCallbacks(runnable);
            runnable = null;
        }
        recordManager.setRecordStateListener(null);
        recordManager.setRecordSoundSizeListener(null);
        recordManager.setRecordResultListener(null);
        recordManager.setRecordFftDataListener(null);
        super.onDestroy();
    }

    public String[] getPublishImages() {
        return publishPreviewer.getPaths();
    }


    /**
     * True when the calling thread's looper is the main looper.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Radio ids equal list indexes (see setChildList), so checkedId picks the child directly; the
     * second button, id 1, selects childList.get(1).
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Childbean.LISTBean selectChild = childList.get(checkedId);
        persenter.setSelectChild(selectChild);

    }

    /**
     * Toggles a link user. The GTYPE 99 item never enters the presenter's list: choosing it sets
     * allPerson and sets auth to its GID, and deselecting it resets auth to "0". Any deselection
     * also unchecks select-all, and because isAllSelect is cleared first, that uncheck keeps the
     * other selections.
     */
    @Override
    public void onClickItem(int position) {
        LinkUserEntity linkUser = adapter.getLinkUser(position);
        if (linkUser.isSelected()) {//如果已经选择了，现在取消选择
            linkUser.setSelected(false);
            if (linkUser.getGTYPE() == 99) {
                allPerson = false;
                auth = "0";
            } else {
                persenter.removeSelectedUser(linkUser);
            }
            isAllSelect = false;
            ck_box_all.setChecked(false);
        } else {
            linkUser.setSelected(true);
            if (linkUser.getGTYPE() == 99) {
                allPerson = true;
                AllpersonlinkUserGID = linkUser.getGID() + "";
                auth = "" + linkUser.getGID();
            } else {
                persenter.addSelectedUser(linkUser);
            }

        }
        adapter.updateLinkUserItem(position);
    }

    /**
     * A null or empty result shows a toast and leaves the current list as it was.
     */
    public void setLinkUserList(List<LinkUserEntity> linkUserList) {
        if (linkUserList == null || linkUserList.isEmpty()) {
            ToastUtil.toastMessage(this, "抱歉，没有相关内容");
        } else {
            adapter.setDataList(linkUserList);
        }
    }

    /**
     * Adds 130 px of bottom padding to the scroll view and one radio button per child with id i.
     * Checking button 0 fires onCheckedChanged, so the first child is sent to the presenter at
     * once.
     */
    public void setChildList(List<Childbean.LISTBean> childList) {
        scroll_layout.setPadding(0, 0, 0, 130);

        this.childList = childList;
        for (int i = 0; i < childList.size(); i++) {
            //创建单选按钮
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(childList.get(i).getSTUDENTNAME());
            radioButton.setId(i);
            rgoup.addView(radioButton);
        }
        if (!childList.isEmpty()) {
            rgoup.check(0);
        }
    }

    /**
     * Does nothing while the list is empty. Checking marks every item and sends the whole list to
     * the presenter with auth "1"; unchecking clears both and sets auth back to "0".
     */
    private void setSelectAllChange(boolean isChecked) {
        if (adapter.getItemCount() > 0) {
            if (isChecked) {
                auth = "1";
                adapter.setSelectedAll(true);
                persenter.addAllSelectedUserList(adapter.getLinkUserList());
            } else {
                persenter.removeAllSelectedUserList();
                adapter.setSelectedAll(false);
                auth = "0";

            }
        }
    }

    @Override
    public void onSelectedDate(CalendarDay calendarDay) {
        String formatDate = DateFormat.format("yyyy-MM-dd", calendarDay.getDate()).toString();


    }


    /**
     * The "今日" label maps back to the first date from setDateSelete and is sent with true; any
     * other name is itself a date string and is sent with false. A toast then confirms the chosen
     * date.
     */
    @Override
    public void onQueryCircleListType(Long position, String seleteDate) {

        if ("今日".equals(seleteDate)) {
            this.seleteDate = datelist.get(0).getDATE();
            persenter.setDate(this.seleteDate, true);
        } else {
            this.seleteDate = seleteDate;
            persenter.setDate(this.seleteDate, false);
        }
        typeDialog.dismiss();
        Toast.makeText(NewClassCirclePublishActivity.this, "选中补卡时间：" + this.seleteDate, Toast.LENGTH_SHORT).show();



    }


    /**
     * Needs both camera and microphone permission; a denial shows the same settings dialog as
     * voice recording.
     */
    @Override
    public void onRecordVideo() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe
                (new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            VideoRecordActivity.startVideoRecordActivity(NewClassCirclePublishActivity.this, AppConfigInfo
                                    .APP_VIDEO_DIR_PATH);
                        } else {
                            ToastUtil.toastMessage(NewClassCirclePublishActivity.this, "没有开启打开摄像头及录制音频的权限");
                            DialogHelper.getConfirmDialog(NewClassCirclePublishActivity.this, "权限设置", "没有打开摄像头及录制音频的权限, 你需要去设置中开启打开摄像头及录制音频.", "去设置", "取消", false, new DialogInterface.OnClickListener
                                    () {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //打开权限设置界面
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
        // 发起视频选择请求
        MediaPickerActivity.startMediaVideoPicker(this, 1,
                1, null);
    }

    /**
     * 删除已添加的附件
     */
    private void deleteAddAttachFile(View delView) {
        KLog.i("点击删除...");
        Object obj = delView.getTag();
        KLog.i("obj:" + obj);
        if (obj instanceof Integer) {
            int position = (int) obj;
            DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fileAdapter.deleteFile(position);
                    handleAddFile();
                }
            }).show();
        }
    }


    /**
     * Opens the file at the tagged row; a tag that is not an Integer, or a missing item, is
     * ignored.
     */
    private void previewFile(View previewView) {
        Object obj = previewView.getTag();
        if (obj instanceof Integer) {
            int position = (int) obj;
            if (null != fileAdapter.getItem(position)) {
                MobileUtil.openFile((File) fileAdapter.getItem(position));
            }
        }
    }

    /**
     * Hides the add button only when exactly 9 files are attached; with 8, or after a delete, it
     * is shown again.
     */
    private void handleAddFile() {
        if (fileAdapter.getCount() == 9) {
            if (ivAddFile.getVisibility() == View.VISIBLE) {
                ivAddFile.setVisibility(View.GONE);
            }
        } else {
            if (ivAddFile.getVisibility() == View.GONE) {
                ivAddFile.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示视频选择
     */
    private void showVideoSelectDialog() {
        if (null == videoSelectDialog) {
            videoSelectDialog = new VideoSelectDialog(this);
            videoSelectDialog.setOnSelectVideoListener(this);
        }

        videoSelectDialog.show();
    }


}
