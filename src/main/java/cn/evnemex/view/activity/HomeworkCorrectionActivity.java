/*
 * Shows one student's homework submission (answer text plus images, audio or a video) and,
 * depending on the launch mode in the type extra, offers resubmission, view only, or a correction
 * flow. The submission comes either serialized in the launching Intent or, for the modes that
 * query the presenter, through setHomeworkDetail, and both paths render it the same way. Tapping a
 * submitted image downloads it with Glide on an IO thread, copies it into an eagleimg folder on
 * external storage and opens IMGEditActivity for result. Each returned path is uploaded by the
 * presenter, and the uploaded file reaches setCorrectBootomImg, which grows Correctimglist and its
 * three-column grid. The correction button serializes that list into info for the commit screen,
 * and the "event_correct_homework_flinsh" event finishes this screen.
 */
package cn.evnemex.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.CorrectEntity;
import cn.evnemex.model.FileListEntity;
import cn.evnemex.model.HomeDetailEntity;
import cn.evnemex.model.NewHomeworkDetailEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.HomeworkCorrectionPresenter;
import cn.evnemex.util.CustomViewUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.CorrectImgItemAdapter;
import cn.evnemex.view.adapter.ImgItemAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.widget.AppVideoPlayer;
import cn.evnemex.view.widget.AudioPlayView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.kareluo.imaging.IMGEditActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业订正
 */

public class HomeworkCorrectionActivity extends BaseActivity<HomeworkCorrectionPresenter> implements ImgItemAdapter.imgListerner, CorrectImgItemAdapter.deleteimgListerner {
    @BindView(R.id.video_player)
    AppVideoPlayer video_player;
    @BindView(R.id.rv_img)
    RecyclerView rv_img;
    @BindView(R.id.tv_correction)
    TextView tv_correction;
    /**
     * The submission being shown: read from the "info" extra in initViewData, and replaced by a
     * freshly built bean in setHomeworkDetail; comfirm and the correction click both read it.
     */
    HomeDetailEntity.LISTBean info;
    /**
     * Launch mode that initViewData branches on: "repeaceCommit", "repeaceCommitonlylook",
     * "onlylook", "onlycorrect", "uncorrect", or anything else for the default branch.
     */
    String type;
    String groupname;
    String sansid;
    String teacher;
    String teacherId;
    String publishdata;
    String coursename;
    LoadingDialog loadingDialog;
    @BindView(R.id.tv_homework_name_hint)
    TextView tv_homework_name_hint;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_homework_time)
    TextView tv_homework_time;
    @BindView(R.id.tv_homework_content)
    TextView tv_homework_content;
    @BindView(R.id.tv_correction_repeace_commit)
    TextView tv_repeace_commit;
    @BindView(R.id.audioplay)
    AudioPlayView audioplay;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.tv_photo)
    TextView tv_photo;

    /**
     * Passed to every ImgItemAdapter built here; initViewData sets it true in the "repeaceCommit",
     * "repeaceCommitonlylook", "onlylook" and "uncorrect" modes and leaves it false in
     * "onlycorrect" and the default branch.
     */
    boolean isRepeace = false;
    @BindView(R.id.picture_preview)
    RecyclerView picture_preview;

    /**
     * Created on the first uploaded correction image in setCorrectBootomImg and reused afterwards,
     * so it stays null until then.
     */
    CorrectImgItemAdapter correctImgAdapter;
    /**
     * Correction images uploaded after editing, in upload order; the grid adapter, the delete and
     * preview callback and the JSON handed to the commit screen all use this one list.
     */
    List<FileListEntity.FILELISTBean> Correctimglist;
    /**
     * childid, year and submitdate are only put in by startHomeworkCorrectionLookActivity and are
     * only used as arguments of the presenter's detail query.
     */
    String childid;
    String year;
    String submitdate;

    //定义目录
    File appDir;

    /**
     * Launcher for the modes that already hold the submission: info travels as a Serializable
     * extra, the other values as strings read back in initViewData.
     */
    public static void startHomeworkCorrectionActivity(Context context, HomeDetailEntity.LISTBean info,String type, String quesid, String groupname, String sansid, String teacher, String teacherId, String publishdata, String coursename) {
        Intent intent = new Intent(context, HomeworkCorrectionActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        intent.putExtra("quesid", quesid);
        intent.putExtra("groupname", groupname);
        intent.putExtra("sansid", sansid);
        intent.putExtra("teacher", teacher);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("publishdata", publishdata);
        intent.putExtra("coursename", coursename);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Launcher for the query modes: no "info" extra is put, so info starts out null and the page
     * is only filled once setHomeworkDetail runs.
     */
    public static void startHomeworkCorrectionLookActivity(Context context,  String sansid,String childid,String year,String date,String type) {
        Intent intent = new Intent(context, HomeworkCorrectionActivity.class);
        intent.putExtra("sansid", sansid);
        intent.putExtra("childid", childid);
        intent.putExtra("year", year);
        intent.putExtra("submitdate", date);
        intent.putExtra("type", type);
        ActivityUtils.startActivity(intent);
    }



    /**
     * Reads every extra, sets button visibility for the mode, renders info if present, then wires
     * the correction and resubmit buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        Correctimglist = new ArrayList<>();
        info = (HomeDetailEntity.LISTBean) intent.getSerializableExtra("info");
        type = intent.getStringExtra("type");
        groupname = intent.getStringExtra("groupname");
        sansid = intent.getStringExtra("sansid");
        teacher = intent.getStringExtra("teacher");
        teacherId = intent.getStringExtra("teacherId");
        publishdata = intent.getStringExtra("publishdata");
        coursename = intent.getStringExtra("coursename");


        childid = intent.getStringExtra("childid");
        year = intent.getStringExtra("year");
        submitdate = intent.getStringExtra("submitdate");

        // Resubmit mode: the buttons are only changed when LOGINTYPE is 3; CHECKWAY "0" leaves the
        // correction button as laid out, "1" hides it, and any other value shows the
        // self-correction label only while CORRECTSTATUS is 0.
        if ("repeaceCommit".equals(type)){

            isRepeace = true;
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                tv_repeace_commit.setText("重新提交");
                tv_repeace_commit.setVisibility(View.VISIBLE);
                int correctstatus = info.getCORRECTSTATUS();
                String checkway = info.getCHECKWAY();

                if ("0".equals(checkway)) {


                } else if ("1".equals(checkway)) {
                    tv_correction.setVisibility(View.GONE);
                } else {
                    if (correctstatus == 0) {
                        tv_correction.setText("自行批改");
                        tv_correction.setVisibility(View.VISIBLE);
                    } else {
                        tv_correction.setVisibility(View.GONE);

                    }

                }
            }
        }else if("repeaceCommitonlylook".equals(type)){
            // View mode that keeps the resubmit button; info is null here, so the rendering block
            // below is skipped and content waits for setHomeworkDetail.
            isRepeace = true;

            tv_repeace_commit.setText("重新提交");
            tv_correction.setVisibility(View.GONE);
            tv_repeace_commit.setVisibility(View.VISIBLE);

            persenter.getHomeworkDetailItem(sansid, childid, submitdate, year);

        } else if ("onlylook".equals(type)) {

            // Pure viewing: correction, resubmit and the divider line are all hidden, and the
            // content again comes from the presenter query.
            isRepeace = true;
            tv_correction.setVisibility(View.GONE);
            tv_repeace_commit.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            persenter.getHomeworkDetailItem(sansid, childid, submitdate, year);

        } else if("onlycorrect".equals(type)){
            // Correction mode keeps isRepeace false and shows the correction button under the
            // correction title.
            titleBar.setTitleText("作业批改");


            tv_correction.setText("作业批改");
            persenter.getHomeworkDetailItem(sansid, childid, submitdate, year);

            tv_correction.setVisibility(View.VISIBLE);
            tv_repeace_commit.setVisibility(View.GONE);

        }else if ("uncorrect".equals(type)){
            // Renders only from the "info" extra, with no presenter query; the image hint is
            // hidden as well as every action.
            isRepeace = true;
            tv_correction.setVisibility(View.GONE);
            tv_hint.setVisibility(View.GONE);
            tv_repeace_commit.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            // Default mode mirrors the resubmit branch, except that the correction button is only
            // ever made visible here, never hidden, so CHECKWAY "1" keeps the layout's own
            // visibility.
            titleBar.setTitleText("作业批改");
            line.setVisibility(View.GONE);
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                tv_repeace_commit.setText("重新提交");
                tv_repeace_commit.setVisibility(View.VISIBLE);
                int correctstatus = info.getCORRECTSTATUS();
                String checkway = info.getCHECKWAY();

                if ("0".equals(checkway)) {

                } else if ("1".equals(checkway)) {

                } else {
                    if (correctstatus == 0) {
                        tv_correction.setText("自行批改");
                        tv_correction.setVisibility(View.VISIBLE);
                    }

                }
            }
        }

        // Skipped when launched without an "info" extra; setHomeworkDetail repeats this rendering
        // for those modes.
        if (info != null) {
            tv_homework_name_hint.setText(info.getCHILDNAME() + "的作业");
            // Joins date and time with a space and appends the submitted suffix, e.g. SUBMITDATE d
            // and SUBMITTIME t give "d t 提交"; null parts are concatenated as the text "null".
            String submitTime = info.getSUBMITDATE() + " " + info.getSUBMITTIME() + " 提交";
            tv_homework_time.setText(submitTime);
            if (!TextUtils.isEmpty(info.getANSVAL())) {
                tv_homework_content.setText(info.getANSVAL());
            }
            String ansfilelist = info.getANSFILELIST();
            Gson gson = new Gson();

            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> imgfilelist = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> audiofilelist = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> videofilelist = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> otherfilelist = new ArrayList<>();

            // ANSFILELIST is a JSON array string; an empty or null string skips parsing and leaves
            // all four lists empty, while a value that is not a JSON array throws from the parser
            // or getAsJsonArray.
            if (!TextUtils.isEmpty(ansfilelist)) {
                JsonArray array = new JsonParser().parse(ansfilelist).getAsJsonArray();
                for (JsonElement obj : array) {
                    //使用GSON，直接转成Bean对象
                    NewHomeworkDetailEntity.DATABean.QUESFILESBean bean1 = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                    // Each element is parsed fully but only the fields its kind needs are copied
                    // into the fresh bean1 that goes into a list.
                    NewHomeworkDetailEntity.DATABean.QUESFILESBean bean = gson.fromJson(obj, NewHomeworkDetailEntity.DATABean.QUESFILESBean.class);
                    //0：图片，1：音频 2：视频，3：文件
                    int type = bean.getTYPE();
                    // The local type shadows the mode field inside this loop; any TYPE other than
                    // 0, 1 or 2 falls to the file branch.
                    if (0 == type) {
                        //图片
                        bean1.setFILEPATH(bean.getFILEPATH());
                        imgfilelist.add(bean1);
                    } else if (1 == type) {
                        bean1.setFILEPATH(bean.getFILEPATH());
                        audiofilelist.add(bean1);
                        //音频
                    } else if (2 == type) {
                        //视频
                        bean1.setFILEPATH(bean.getFILEPATH());
                        bean1.setTHUMBNAILPATH(bean.getTHUMBNAILPATH());
                        videofilelist.add(bean1);
                    } else {
                        //文件
                        bean1.setFILEPATH(bean.getFILEPATH());
                        bean1.setFILENAME(bean.getFILENAME());
                        otherfilelist.add(bean1);
                    }

                }
            }

            // A video takes priority: only the first video is set up, and images and audio are
            // left unshown in this case, e.g. one image plus one video shows just the video.
            if (!UIUtils.isListEmpty(videofilelist)) {
                video_player.setVisibility(View.VISIBLE);
                audioplay.setShowPlay(false);
                NewHomeworkDetailEntity.DATABean.QUESFILESBean datum = videofilelist.get(0);
                video_player.setUp(datum.getFILEPATH(), 1);
                GlideImageLoader.loadImage(Glide.with(HomeworkCorrectionActivity.this), datum.getTHUMBNAILPATH(), R.color.colorLine, video_player.thumbImageView);

                // The share dialog is built on each tap, using the current user's unit name and
                // the video's thumbnail as the icon.
                video_player.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
                    @Override
                    public void onClickShare() {
                        ShareDialog shareDialog = new ShareDialog(HomeworkCorrectionActivity.this);
                        String text = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                        shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(text)
                                .setIcon(datum.getTHUMBNAILPATH())
                                .setLink("http://down.example/app/index.html");
                        shareDialog.show();
                    }
                });

            } else {
                // Neither images nor audio: both players are hidden and rv_img gets no adapter.
                if (UIUtils.isListEmpty(imgfilelist) && UIUtils.isListEmpty(audiofilelist)) {
                    //全空不显示
                    video_player.setVisibility(View.GONE);
                    audioplay.setVisibility(View.GONE);
                }else {
                    // Images go into a vertical list with nested scrolling off so it moves with
                    // its parent; registering this activity routes image taps to
                    // setimgListerner(String).
                    if (!UIUtils.isListEmpty(imgfilelist)) {
                        tv_hint.setVisibility(View.VISIBLE);
                        video_player.setVisibility(View.GONE);
                        audioplay.setVisibility(View.GONE);
                        LinearLayoutManager manager = new LinearLayoutManager(this);
                        rv_img.setLayoutManager(manager);
                        manager.setSmoothScrollbarEnabled(true);
                        manager.setAutoMeasureEnabled(true);
                        rv_img.setLayoutManager(manager);
                        rv_img.setHasFixedSize(true);
                        rv_img.setNestedScrollingEnabled(false);
                        ImgItemAdapter imgitemadapter = new ImgItemAdapter(UIUtils.getContext(), imgfilelist, R.layout.add_correct_img_item,isRepeace);
                        rv_img.setAdapter(imgitemadapter);
                        imgitemadapter.setImgListerner(this);
                    }
                    // Runs after the image block, which hides audioplay, so with both images and
                    // audio the player is shown again here; only the first audio file is played.
                    if (!UIUtils.isListEmpty(audiofilelist)) {
                        audioplay.setVisibility(View.VISIBLE);
                        video_player.setVisibility(View.GONE);
                        audioplay.HideCloseImg();
                        audioplay.setShowPlay(true);
                        audioplay.initMediaPlayer(HomeworkCorrectionActivity.this);
                        audioplay.setPlayUrl(audiofilelist.get(0).getFILEPATH());
                    }
                }


            }

            // Three-column grid for correction images; its adapter is only attached in
            // setCorrectBootomImg.
            picture_preview.setLayoutManager(new GridLayoutManager(this, 3));
        }

        // Clears the eagleimg folder of earlier edited copies and refreshes the media database,
        // then hands info with the correction list to the commit screen.
        tv_correction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取Environment.getExternalStorageDirectory()目录
                if (appDir == null) {
                    // appDir is still null when no image has been tapped yet, so the same eagleimg
                    // path that setimgListerner uses is rebuilt here.
                    File sdCardDir = Environment.getExternalStorageDirectory();
                    appDir = new File(sdCardDir, "eagleimg");
                    if (appDir.exists()) {
                        String absolutePath = appDir.getAbsolutePath();
                        boolean ret = UIUtils.deleteDirectory(absolutePath);
                        if (ret) {
                            String filepath = appDir.getAbsolutePath();
                            UIUtils.updateFileFromDatabase(HomeworkCorrectionActivity.this, filepath);
                        } else {
                            // A failed delete only shows a toast; the click still goes on to the
                            // commit screen below.
                            Toast.makeText(HomeworkCorrectionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    //appDir指向sdcard/eagleimg
                    if (appDir.exists()) {
                        String absolutePath = appDir.getAbsolutePath();
                        boolean ret = UIUtils.deleteDirectory(absolutePath);
                        if (ret) {
                            String filepath = absolutePath;
                            UIUtils.updateFileFromDatabase(HomeworkCorrectionActivity.this, filepath);
                        } else {
                            Toast.makeText(HomeworkCorrectionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Happens in the query modes before setHomeworkDetail has run; nothing is started
                // then.
                if (info == null) {
                    return;
                }
                Gson gson = new Gson();
                // Correctimglist is serialized as a JSON array, e.g. no uploaded images gives
                // "[]".
                String Correctfilelist = gson.toJson(Correctimglist);
                info.setCorrectFILELIST(Correctfilelist);
                HomeworkCommitCorrectionActivity.startHomeworkCommitCorrectionActivity(HomeworkCorrectionActivity.this, info, publishdata);

            }
        });

        tv_repeace_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resubmission always passes through the confirmation dialog first.
                comfirm();
            }
        });


    }

    /**
     * Builds a new bean from the HA part of the response with only child, submit time and answer
     * fields, then renders it exactly as initViewData does.
     */
    public void setHomeworkDetail(CorrectEntity entity) {
        CorrectEntity.DATABean.HABean habean = entity.getDATA().getHA();
        HomeDetailEntity.LISTBean info = new HomeDetailEntity.LISTBean() ;
        info.setCHILDID(habean.getCHILDID());
        info.setCHILDNAME(habean.getCHILDNAME());
        info.setSUBMITDATE(habean.getSUBMITDATE());
        info.setSUBMITTIME(habean.getSUBMITTIME());
        info.setANSFILELIST(habean.getANSFILELIST());
        info.setANSVAL(habean.getANSVAL());
        // Replacing the field makes the correction click and comfirm use this bean from now on.
        this.info = info;


        if (info ==null){
            return;
        }
        tv_homework_name_hint.setText(info.getCHILDNAME() + "的作业");
        String submitTime = info.getSUBMITDATE() + " " + info.getSUBMITTIME() + " 提交";
        tv_homework_time.setText(submitTime);
        if (!TextUtils.isEmpty(info.getANSVAL())) {
            tv_homework_content.setText(info.getANSVAL());
        }
        String ansfilelist = info.getANSFILELIST();
        Gson gson = new Gson();

        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> imgfilelist = new ArrayList<>();
        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> audiofilelist = new ArrayList<>();
        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> videofilelist = new ArrayList<>();
        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> otherfilelist = new ArrayList<>();

        if (!TextUtils.isEmpty(ansfilelist)) {
            JsonArray array = new JsonParser().parse(ansfilelist).getAsJsonArray();
            for (JsonElement obj : array) {
                //使用GSON，直接转成Bean对象
                NewHomeworkDetailEntity.DATABean.QUESFILESBean bean1 = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                NewHomeworkDetailEntity.DATABean.QUESFILESBean bean = gson.fromJson(obj, NewHomeworkDetailEntity.DATABean.QUESFILESBean.class);
                //0：图片，1：音频 2：视频，3：文件
                int type = bean.getTYPE();
                if (0 == type) {
                    //图片
                    bean1.setFILEPATH(bean.getFILEPATH());
                    imgfilelist.add(bean1);
                } else if (1 == type) {
                    bean1.setFILEPATH(bean.getFILEPATH());
                    audiofilelist.add(bean1);
                    //音频
                } else if (2 == type) {
                    //视频
                    bean1.setFILEPATH(bean.getFILEPATH());
                    bean1.setTHUMBNAILPATH(bean.getTHUMBNAILPATH());
                    videofilelist.add(bean1);
                } else {
                    //文件
                    bean1.setFILEPATH(bean.getFILEPATH());
                    bean1.setFILENAME(bean.getFILENAME());
                    otherfilelist.add(bean1);
                }

            }
        }

        if (!UIUtils.isListEmpty(videofilelist)) {
            video_player.setVisibility(View.VISIBLE);
            audioplay.setShowPlay(false);
            NewHomeworkDetailEntity.DATABean.QUESFILESBean datum = videofilelist.get(0);
            video_player.setUp(datum.getFILEPATH(), 1);
            GlideImageLoader.loadImage(Glide.with(HomeworkCorrectionActivity.this), datum.getTHUMBNAILPATH(), R.color.colorLine, video_player.thumbImageView);

            video_player.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
                @Override
                public void onClickShare() {
                    ShareDialog shareDialog = new ShareDialog(HomeworkCorrectionActivity.this);
                    String text = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                    shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(text)
                            .setIcon(datum.getTHUMBNAILPATH())
                            .setLink("http://down.example/app/index.html");
                    shareDialog.show();
                }
            });

        } else {
            if (UIUtils.isListEmpty(imgfilelist) && UIUtils.isListEmpty(audiofilelist)) {
                //全空不显示
                video_player.setVisibility(View.GONE);
                audioplay.setVisibility(View.GONE);
            }else {
                // Unlike initViewData, this image branch leaves tv_hint's visibility unchanged.
                if (!UIUtils.isListEmpty(imgfilelist)) {
                    video_player.setVisibility(View.GONE);
                    audioplay.setVisibility(View.GONE);
                    LinearLayoutManager manager = new LinearLayoutManager(this);
                    rv_img.setLayoutManager(manager);
                    manager.setSmoothScrollbarEnabled(true);
                    manager.setAutoMeasureEnabled(true);
                    rv_img.setLayoutManager(manager);
                    rv_img.setHasFixedSize(true);
                    rv_img.setNestedScrollingEnabled(false);
                    ImgItemAdapter imgitemadapter = new ImgItemAdapter(UIUtils.getContext(), imgfilelist, R.layout.add_correct_img_item,isRepeace);
                    rv_img.setAdapter(imgitemadapter);
                    imgitemadapter.setImgListerner(this);
                }
                if (!UIUtils.isListEmpty(audiofilelist)) {
                    audioplay.setVisibility(View.VISIBLE);
                    video_player.setVisibility(View.GONE);
                    audioplay.HideCloseImg();
                    audioplay.setShowPlay(true);
                    audioplay.initMediaPlayer(HomeworkCorrectionActivity.this);
                    audioplay.setPlayUrl(audiofilelist.get(0).getFILEPATH());
                }
            }


        }

        picture_preview.setLayoutManager(new GridLayoutManager(this, 3));

    }


    /**
     * Warns that resubmitting overwrites the previous homework, then opens the student resubmit
     * screen from info's ids plus the group, teacher and course extras.
     */
    private void comfirm() {

        DialogHelper.getConfirmDialog(this, "重新提交会覆盖上一次的作业", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int childid = info.getCHILDID();
                String childname = info.getCHILDNAME();
                String childicon = info.getCHILDICON();
                int groupid = info.getGROUPID();
                String courseid = info.getCourseid();

                long ansid = info.getANSID();
                long quesid = info.getQUESID();

                // Numeric ids become strings by appending "", e.g. ANSID 42 is passed as "42".
                NewHomeworkStudentCommitActivity.startNewHomeworkStudentRepeaceCommitActivity(HomeworkCorrectionActivity.this, ansid + "", childid + "", childicon, childname, groupid + "", groupname, sansid, courseid, teacher, teacherId, publishdata, coursename,quesid + "");
            }
        }).show();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_correction;
    }

    @Override
    public HomeworkCorrectionPresenter newPresenter() {
        return new HomeworkCorrectionPresenter();
    }


    @Override
    public boolean isBindEventBus() {
        // Answers the base class's event bus question; handleSelectLinkEvent is this screen's
        // subscriber.
        return true;

    }


    /**
     * One LoadingDialog is created on first use and reused for later calls.
     */
    public void showLoadingDialog(String content) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(content);
    }

    /**
     * Does nothing if the dialog was never shown.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {

        // Any other UserEvent action is ignored.
        if ("event_correct_homework_flinsh".equals(event.getAction())) {

            finish();
        }
    }

    /**
     * Every non-null returned Intent is read as an edited image: its "path" extra goes to the
     * presenter for upload, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String path = data.getStringExtra("path");
        persenter.getuploadFilesAction(path);

    }

    /**
     * Appends only the first entry of the upload result, so an empty FILELIST throws from get(0);
     * e.g. two uploads leave two entries in the grid.
     */
    public void setCorrectBootomImg(List<FileListEntity.FILELISTBean> FILELIST) {

        tv_photo.setVisibility(View.VISIBLE);
        FileListEntity.FILELISTBean bean = FILELIST.get(0);
        Correctimglist.add(bean);

        // The first call creates the adapter with the list and registers this activity for delete
        // and preview taps; later calls hand it the grown list.
        if (correctImgAdapter == null) {
            correctImgAdapter = new CorrectImgItemAdapter(this, Correctimglist, R.layout.correct_img_item);
            picture_preview.setAdapter(correctImgAdapter);
            correctImgAdapter.setdeleteimgListerner(this);
        } else {
            correctImgAdapter.setData(Correctimglist);
        }

    }

    /**
     * Downloads the tapped image, copies it under eagleimg and opens the editor, whose returned
     * path comes back in onActivityResult.
     */
    @Override
    public void setimgListerner(final String url) {

        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                //采用Glide 框架的downloadOnly（）方法下载图片
                FutureTarget<File> future = Glide.with(HomeworkCorrectionActivity.this)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                //这里会阻塞当前线程
                File cacheFile = future.get();
                //通过发射器发射文件对象
                e.onNext(cacheFile);
                // Exactly one file is emitted per download, so the consumer runs once per tap.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {

                        //Environment.getExternalStorageDirectory()获取外部存储目录即 SDCard
                        File sdCardDir = Environment.getExternalStorageDirectory();
                        // Stored in the field so the correction click later deletes this same
                        // folder.
                        appDir = new File(sdCardDir, "eagleimg");
                        if (!appDir.exists()) {
                            appDir.mkdirs();
                        }
                        // Millisecond file names keep each tapped copy separate, e.g. two taps
                        // yield two .jpg files.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        File newFile = new File(appDir, fileName);

                        UIUtils.copy(file, newFile);
                        Log.d("aaa", "accept: " + newFile.getPath());
                        String imgPath = newFile.getPath();

                        File imgfile = new File(imgPath);
                        // Registers the new copy with the media store before the editor opens it.
                        UIUtils.getImageContentUri(HomeworkCorrectionActivity.this, newFile);
                        Uri uri = Uri.fromFile(imgfile);
                        Intent intent = new Intent(HomeworkCorrectionActivity.this, IMGEditActivity.class);
                        intent.putExtra("IMAGE_URI",uri);
                        // The save path is the copy's own path, so that is the path the editor is
                        // given to save to.
                        intent.putExtra("IMAGE_SAVE_PATH",imgPath);
                        // Request code 110 marks the editor; onActivityResult does not look at it.
                        startActivityForResult(intent, 110);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed download is only logged and the editor is not opened.
                        Log.e("aaa", "image download failed", throwable);
                    }
                });
    }


    /**
     * Callback from CorrectImgItemAdapter: "delete" removes the entry, any other type previews it.
     */
    @Override
    public void setimgListerner(int position, String type) {

        if ("delete".equals(type)) {
            Correctimglist.remove(position);
            correctImgAdapter.notifyItemRemoved(position);
            // Re-notifies the rows from the removed position on so they bind to their shifted
            // positions, e.g. deleting position 1 of three entries leaves two and rebinds from 1.
            correctImgAdapter.notifyItemRangeChanged(position, correctImgAdapter.getItemCount());
            if (UIUtils.isListEmpty(Correctimglist)) {
                // The label above the grid disappears once the last image is deleted.
                tv_photo.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(this,"预览",Toast.LENGTH_SHORT).show();
            // The preview shows the uploaded file path, not the local edited copy.
            String lookimgurl = Correctimglist.get(position).getFILEPATH();
            previewDialog(lookimgurl);
        }

    }


    /**
     * 显示预览对话框
     */
    private void previewDialog(String imgurl) {

        // Dim 0.6 behind the dialog; back and outside taps both dismiss it.
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        Window window1 = dialog.getWindow();
        window1.setDimAmount(0.6f);
        dialog.setContentView(R.layout.look_prewiew_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);

        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        ImageView iv_prew = (ImageView) dialog.findViewById(R.id.iv_prew);


        // Glide loads the image asynchronously into the dialog's ImageView.
        Glide.with(this).load(imgurl).into(iv_prew);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        int screenWidth = CustomViewUtil.getScreenWidth(this);
        // Width is 90 percent of the screen in integer math, e.g. 1080 px gives 1080 * 9 / 10 =
        // 972 px; height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 9 / 10, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(params);

        Window window = dialog.getWindow();
        // Centers the dialog window before showing it.
        window.setGravity(Gravity.CENTER);
        dialog.show();

    }


}
