/*
 * Shows the result of a homework correction: the submitted answer (subject, submitter, time, text,
 * attached media) and the corrector's part (role, time, name, comment, grade icon, attached
 * images). One of two static starters packs extras into an Intent, and initViewData copies them
 * into fields and asks the presenter for data, choosing the call by whether type is "onlylook".
 * setData parses the answer and correction file lists from JSON strings into lists by kind, picks
 * which player to show, and hands the two image lists to three-column grids. A tap in either grid
 * comes back through setlisterner and opens a preview dialog. The extras must be stored before
 * setData runs, because it reads project and checkway from the fields.
 */
package cn.evnemex.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import cn.evnemex.model.NewHomeworkDetailEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.CorrectionResultPresenter;
import cn.evnemex.util.CustomViewUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.CorrectionResultImgAdapter;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.widget.AppVideoPlayer;
import cn.evnemex.view.widget.AudioPlayView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's listerner callback, so both image grids report taps back to this
 * activity.
 */
public class CorrectionResultActivity extends BaseActivity<CorrectionResultPresenter> implements CorrectionResultImgAdapter.listerner {


    /**
     * Views injected by the generated binding class; they are null before binding and again after
     * unbind.
     */
    @BindView(R.id.tv_homework_subject)
    TextView tv_homework_subject;
    @BindView(R.id.tv_commit_publish)
    TextView tv_commit_publish;
    @BindView(R.id.tv_commit_publish_date)
    TextView tv_commit_publish_date;
    @BindView(R.id.tv_homework_content)
    TextView tv_homework_content;
    @BindView(R.id.audioplay)
    AudioPlayView audioplay;
    @BindView(R.id.video_player)
    AppVideoPlayer video_player;
    /**
     * The field is named rv_correction_img but bound to the id rl_correction_img; the binding
     * class maps one to the other.
     */
    @BindView(R.id.rl_correction_img)
    RecyclerView rv_correction_img;
    @BindView(R.id.rl_correction_evaluate)
    RecyclerView rl_correction_evaluate;
    @BindView(R.id.tv_correction_role)
    TextView tv_correction_role;
    @BindView(R.id.tv_correction_date)
    TextView tv_correction_date;
    @BindView(R.id.tv_correctioner)
    TextView tv_correctioner;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.iv_evlation_img)
    ImageView iv_evlation_img;
    @BindView(R.id.iv_evlation)
    ImageView iv_evlation;
    @BindView(R.id.tv_homework_evaluate)
    TextView tv_homework_evaluate;
    /**
     * Grid adapter for the answer images, built once in initRecycleview and then reused.
     */
    CorrectionResultImgAdapter correctionResultImgAdapter;
    /**
     * Grid adapter for the corrector's images, with the same item layout and tap listener as the
     * answer grid.
     */
    CorrectionResultImgAdapter EvaluateAdapter;

    /**
     * setData splits the answer attachments by TYPE: 0 images, 1 audio, 2 video, any other value
     * documents. These lists stay null when the answer has no file list.
     */
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> answerImglist;//图片
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> voicelist;//音频
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> videolist;//视频
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> doclist;//文档

    /**
     * The corrector's attachments are split the same way from CORFILELIST; its videos go to a list
     * local to setData.
     */
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> hcImglist;//图片
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> hcvoicelist;//音频
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> hcdoclist;//文档

    /**
     * Intent extras copied in initViewData; setData also reads project for the subject line and
     * checkway for the role text.
     */
    String childid;
    String year;
    String project;
    private File mImageFile = null;
    String sansid;
    String type;
    String checkway;
    String submitdate;
    /**
     * Set to the eagleimg folder on external storage the first time the comment text is clicked,
     * then reused on later clicks.
     */
    File appDir;

    /**
     * The entity most recently passed to setData.
     */
    CorrectEntity correctEntity;

    /**
     * Starter for the normal view: it passes question, child and answer ids plus project, check
     * way and year. It sets no type extra, so initViewData takes the getCorrectData path.
     */
    public static void startCorrectionResultActivity(Context context, String quesid, String childid, String ansid, String project, String checkway, String year) {
        Intent intent = new Intent(context, CorrectionResultActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("quesid", quesid);
        intent.putExtra("childid", childid);
        intent.putExtra("ansid", ansid);
        intent.putExtra("project", project);
        intent.putExtra("checkway", checkway);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Starter for the read-only view: sansid and submitdate take the place of quesid and ansid,
     * and the caller's type picks the load path; "onlylook" selects getHomeworkDetailItem.
     */
    public static void startCorrectionResultActivity(Context context, String sansid, String childid, String year, String submitdate, String type, String project, String checkway) {

        Intent intent = new Intent(context, CorrectionResultActivity.class);
        intent.putExtra("sansid", sansid);
        intent.putExtra("childid", childid);
        intent.putExtra("year", year);
        intent.putExtra("submitdate", submitdate);
        intent.putExtra("type", type);
        intent.putExtra("project", project);
        intent.putExtra("checkway", checkway);
        ActivityUtils.startActivity(intent);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_correction_result;
    }

    /**
     * Reads every extra whichever starter was used, so any extra that starter did not set comes
     * back null. Audio controls are hidden here and turned on only by setData when the answer has
     * audio.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        audioplay.setShowPlay(false);
        String quesid = intent.getStringExtra("quesid");
        childid = intent.getStringExtra("childid");
        String ansid = intent.getStringExtra("ansid");


        project = intent.getStringExtra("project");
        checkway = intent.getStringExtra("checkway");
        year = intent.getStringExtra("year");
        submitdate = intent.getStringExtra("submitdate");
        type = intent.getStringExtra("type");
        sansid = intent.getStringExtra("sansid");

        titleBar.setTitleText("作业批改结果");

        //加载数据
        if ("onlylook".equals(type)) {
            // Read-only mode loads by the submitted answer id and date; the other mode loads by
            // question id and answer id.
            persenter.getHomeworkDetailItem(sansid, childid, submitdate,year);
        } else {
            persenter.getCorrectData(quesid, childid, ansid, year);
        }
        // Clicking the corrector's comment text deletes the eagleimg folder if it exists and then
        // passes its path to UIUtils.updateFileFromDatabase. If the delete fails, a toast (删除失败)
        // is shown instead.
        tv_homework_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //图片缓存
                if (appDir == null) {
                    // The first branch only adds creating the File object; after that both
                    // branches do the same work.
                    appDir = new File(Environment.getExternalStorageDirectory(), "eagleimg");
                    if (appDir.exists()) {
                        boolean deleteDirectory = UIUtils.deleteDirectory(appDir.getAbsolutePath());
                        if (deleteDirectory) {
                            String path = appDir.getAbsolutePath();
                            UIUtils.updateFileFromDatabase(CorrectionResultActivity.this, path);
                        } else {
                            Toast.makeText(CorrectionResultActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (appDir.exists()) {
                        String path = appDir.getAbsolutePath();
                        boolean deleteDirectory = UIUtils.deleteDirectory(path);
                        if (deleteDirectory) {
                            UIUtils.updateFileFromDatabase(CorrectionResultActivity.this, path);
                        } else {
                            Toast.makeText(CorrectionResultActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                }


            }
        });


    }

    /**
     * Fills every view from the entity. getDATA, getHA and getHC are dereferenced without checks,
     * so each must be non-null. The answer part (HA) is handled first, then the correction part
     * (HC), and the grids are attached last.
     */
    public void setData(CorrectEntity data) {
        this.correctEntity = data;
        CorrectEntity.DATABean.HABean ha = correctEntity.getDATA().getHA();

        CorrectEntity.DATABean.HCBean hc = correctEntity.getDATA().getHC();
        // Joins project and child name with '#': project "Math" and child name "X" give "Math#X".
        tv_homework_subject.setText(project + "#" + ha.getCHILDNAME());
        tv_commit_publish.setText("提交人：" + ha.getPARENTNAME());
        // Submit date and time are joined with no separator, while the correction time below puts
        // a space between them.
        tv_commit_publish_date.setText("提交时间：" + ha.getSUBMITDATE() + ha.getSUBMITTIME());
        // Appending "" makes a null ANSVAL show as the text "null" rather than passing null to
        // setText.
        tv_homework_content.setText(ha.getANSVAL() + "");


        // ANSFILELIST is a JSON array string. Each element is parsed into a bean, and only the
        // fields its kind needs are copied into a fresh bean. The lists are created only when the
        // string is non-empty, and a JSON value that is not an array makes getAsJsonArray throw
        // IllegalStateException.
        String ansfilelist = ha.getANSFILELIST();
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(ansfilelist)) {
            answerImglist = new ArrayList<>();
            voicelist = new ArrayList<>();
            videolist = new ArrayList<>();
            doclist = new ArrayList<>();
            JsonElement je = new JsonParser().parse(ansfilelist);
            JsonArray ja = je.getAsJsonArray();
            for (JsonElement item : ja) {
                NewHomeworkDetailEntity.DATABean.QUESFILESBean bean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                NewHomeworkDetailEntity.DATABean.QUESFILESBean data2 = gson.fromJson(item, NewHomeworkDetailEntity.DATABean.QUESFILESBean.class);
                // This local type hides the field of the same name that holds the view mode. For
                // example, TYPE 2 keeps FILEPATH and THUMBNAILPATH, while TYPE 7 falls to default
                // and keeps FILEPATH and FILENAME.
                int type = data2.getTYPE();
                switch (type) {
                    case 0:
                        bean.setFILEPATH(data2.getFILEPATH());
                        answerImglist.add(bean);
                        break;
                    case 1:
                        bean.setFILEPATH(data2.getFILEPATH());
                        voicelist.add(bean);
                        break;
                    case 2:
                        bean.setFILEPATH(data2.getFILEPATH());
                        bean.setTHUMBNAILPATH(data2.getTHUMBNAILPATH());
                        videolist.add(bean);
                        break;
                    default:
                        bean.setFILEPATH(data2.getFILEPATH());
                        bean.setFILENAME(data2.getFILENAME());
                        doclist.add(bean);
                        break;
                }
            }
        }
        //判断显示哪个
        if (!UIUtils.isListEmpty(videolist)) {
            video_player.setVisibility(View.VISIBLE);
            final NewHomeworkDetailEntity.DATABean.QUESFILESBean fileVideo = videolist.get(0);
            video_player.setUp(fileVideo.getFILEPATH(), 1);
            GlideImageLoader.loadImage(Glide.with(this), fileVideo.getTHUMBNAILPATH(), R.color.colorLine, video_player.thumbImageView);
            // The player's share button opens a share dialog built from the cached user's unit
            // name and the video thumbnail.
            video_player.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
                @Override
                public void onClickShare() {

                    ShareDialog shareDialog = new ShareDialog(CorrectionResultActivity.this);
                    String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                    shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                            .setContent(content)
                            .setIcon(fileVideo.getTHUMBNAILPATH()).setLink("http://download.example/app/index.html");
                    shareDialog.show();
                }
            });

        } else if (!UIUtils.isListEmpty(answerImglist) || !UIUtils.isListEmpty(voicelist)) {
            if (!UIUtils.isListEmpty(voicelist)) {
                audioplay.setVisibility(View.VISIBLE);
                video_player.setVisibility(View.GONE);
                audioplay.HideCloseImg();
                audioplay.setShowPlay(true);
                audioplay.initMediaPlayer(this);
                audioplay.setPlayUrl(voicelist.get(0).getFILEPATH());
            }
        } else {
            video_player.setVisibility(View.GONE);
            audioplay.setVisibility(View.GONE);
        }

        tv_correction_date.setText("批改时间：" + hc.getCORDATE() + " " + hc.getCORTIME());
        // checkway "1" means teacher and "2" means parent; any other value leaves the role text as
        // it is.
        if ("1".equals(checkway)) {
            tv_correction_role.setText("批改角色 :老师批改 ");
        } else if ("2".equals(checkway)) {
            tv_correction_role.setText("批改角色 :家长批改 ");
        }
        tv_correctioner.setText("批改人：" + hc.getCORUSERNAME());
        tv_homework_evaluate.setText(hc.getCONTENT());
        //作业评价(1优秀、2良好、3一般、4较差、5差)
        if (hc.getAGENCIES() == 1) {
            // AGENCIES values outside 1 to 5 leave the grade text and icon unchanged.
            tv_evaluate.setText("作业评价：优秀");
            iv_evlation.setImageResource(R.mipmap.youxiu);
        } else if (hc.getAGENCIES() == 2) {
            tv_evaluate.setText("作业评价：良好");
            iv_evlation.setImageResource(R.mipmap.lianghao);
        } else if (hc.getAGENCIES() == 3) {
            tv_evaluate.setText("作业评价：一般");
            iv_evlation.setImageResource(R.mipmap.yiban);
        } else if (hc.getAGENCIES() == 4) {
            tv_evaluate.setText("作业评价：较差");
            iv_evlation.setImageResource(R.mipmap.jiaocha);
        } else if (hc.getAGENCIES() == 5) {
            tv_evaluate.setText("作业评价：差");
            iv_evlation.setImageResource(R.mipmap.cha);
        }


        // The corrector's files are parsed the same way as the answer's. hcvideolist is local, so
        // correction videos are not kept after this call.
        String corfilelist = hc.getCORFILELIST();
        if (!TextUtils.isEmpty(corfilelist)) {
            hcImglist = new ArrayList<>();
            hcvoicelist = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> hcvideolist = new ArrayList<>();
            hcdoclist = new ArrayList<>();
            JsonElement je = new JsonParser().parse(corfilelist);
            JsonArray ja = je.getAsJsonArray();
            for (JsonElement item : ja) {
                NewHomeworkDetailEntity.DATABean.QUESFILESBean bean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                NewHomeworkDetailEntity.DATABean.QUESFILESBean data2 = gson.fromJson(item, NewHomeworkDetailEntity.DATABean.QUESFILESBean.class);
                int type = data2.getTYPE();
                switch (type) {
                    case 0:
                        bean.setFILEPATH(data2.getFILEPATH());
                        hcImglist.add(bean);
                        break;
                    case 1:
                        bean.setFILEPATH(data2.getFILEPATH());
                        hcvoicelist.add(bean);
                        break;
                    case 2:
                        bean.setFILEPATH(data2.getFILEPATH());
                        bean.setTHUMBNAILPATH(data2.getTHUMBNAILPATH());
                        hcvideolist.add(bean);
                        break;
                    default:
                        bean.setFILEPATH(data2.getFILEPATH());
                        bean.setFILENAME(data2.getFILENAME());
                        hcdoclist.add(bean);
                        break;
                }
            }
        }
        // The grids are attached only after both image lists have been built.
        initRecycleview();
    }

    /**
     * Both grids use three columns. The adapters are created on the first call and keep the list
     * objects they were given; later calls only attach them again.
     */
    private void initRecycleview() {
        rl_correction_evaluate.setLayoutManager(new GridLayoutManager(this, 3));
        rv_correction_img.setLayoutManager(new GridLayoutManager(this, 3));
        if (correctionResultImgAdapter == null) {
            correctionResultImgAdapter = new CorrectionResultImgAdapter(this, answerImglist, R.layout.correction_img_layout);
            correctionResultImgAdapter.setListerner(this);
        }
        if (EvaluateAdapter == null) {
            EvaluateAdapter = new CorrectionResultImgAdapter(this, hcImglist, R.layout.correction_img_layout);
            EvaluateAdapter.setListerner(this);
        }
        rl_correction_evaluate.setAdapter(EvaluateAdapter);
        rv_correction_img.setAdapter(correctionResultImgAdapter);


    }

    @Override
    public CorrectionResultPresenter newPresenter() {
        return new CorrectionResultPresenter();
    }

    /**
     * Called by either grid adapter with the tapped file's URL.
     */
    @Override
    public void setlisterner(String fileurl) {

        previewDialog(fileurl);
    }

    /**
     * Builds a dialog that closes on back press, on an outside tap or from its close icon. The
     * background is dimmed to 0.6, the image is loaded from the URL with Glide, and the root
     * layout is sized to 90% of the screen width.
     */
    private void previewDialog(String fileurl) {

        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.look_prewiew_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        ImageView iv_prew = (ImageView) dialog.findViewById(R.id.iv_prew);
        Glide.with(this).load(fileurl).into(iv_prew);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        int screenWidth = CustomViewUtil.getScreenWidth(this);
        // Multiplying before dividing keeps integer precision: a 1080 px screen gives 1080 * 9 /
        // 10 = 972 px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth * 9 / 10, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(lp);

        Window w = dialog.getWindow();
        w.setGravity(Gravity.CENTER);
        dialog.show();
    }

    private void editImg() {

    }


    /**
     * Receives UserEvent on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent dataEvent) {

    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }
}
