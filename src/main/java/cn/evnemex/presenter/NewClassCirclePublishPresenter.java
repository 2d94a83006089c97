/*
 * Gathers the class-circle publish form and sends it as a single post. The activity fills the
 * state through setters and the selection methods (linked users, video paths, voice url, date,
 * chosen child, action id), and getPublishCircle reads these fields when it runs, so they must be
 * set first. Three loaders fetch linked users, children and recent dates. Each reply comes back
 * through onSuccess or onFail, routed by request code. A successful post deletes the local
 * recording, posts refresh events on EventBus and closes the activity.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.Childbean;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.TimesBean;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.AudioUtils;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.NewClassCirclePublishActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.zlw.main.recorderlib.RecordManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//班级圈发布页面Presenter
public class NewClassCirclePublishPresenter extends BasePresenter<NewClassCirclePublishActivity> implements ResponseCallback {


    /**
     * These codes travel as reType and pick the branch in the callbacks, so each must stay
     * distinct.
     */
    private final int REQUEST_GET_LINK_USER = 1;
    private final int REQUEST_PUBLISH_CIRCLE = 18;
    private final int REQUEST_GET_CHILD=3;
    public final int REQUEST_LOAD_DATE=4;

    private List<LinkUserEntity> linkUserList;

    /**
     * The current choice of linked groups or people, matched by equals in remove and contains and
     * joined into link strings on publish.
     */
    private List<LinkUserEntity> selectedUserList;

    private int notifyType = 6;

    private String videoPath = "";
    private String videoThumbPath = "";
    /**
     * Set together by setSelectChild and sent only by the callcardcircle publish branch.
     */
    private String childId = "";
    private String childName= "";

    private String actionid = "";
    private String depid = "";
    private TextView dauingTime;
    private TextView totalTime;
    private String circleThemeId = "";


    final RecordManager recordManager = RecordManager.getInstance();

    /**
     * Sent with every post; a non-empty value on its own counts as enough content to publish.
     */
    private String voiceurl = "";

    /**
     * The chosen date, and whether it is today; istoday affects only login type 3 in the
     * callcardcircle branch.
     */
    private String date="";
    private boolean istoday=true;

    private TextView tv_record_time;
    private SeekBar seekBar;
    private boolean isrecording=false;
    private String themeID="";

    private String jumpType = "";
    private String musicepath = "";

    private AudioUtils audioUtils;
    private MediaPlayer mp;
    boolean isPlaying = false;
    private Handler mHandler;


    public void setinitSeeKbar(SeekBar mAudioSeekBar, TextView tv_max_time, TextView tv_current_time, TextView tvtime) {
        seekBar=mAudioSeekBar;
        totalTime=tv_max_time;
        dauingTime=tv_current_time;
        tv_record_time=tvtime;
    }

    public NewClassCirclePublishPresenter() {
        // The no-argument Handler binds to the Looper of the constructing thread, so the presenter
        // must be built on a thread that has one, such as the main thread.
        mHandler = new Handler();
        selectedUserList = new ArrayList<>();
    }


    public void removeSelectedUser(LinkUserEntity linkUserEntity) {
        // List.remove drops the first element equal to the argument and does nothing if none
        // matches.
        selectedUserList.remove(linkUserEntity);
    }

    public void addSelectedUser(LinkUserEntity linkUserEntity) {
        selectedUserList.add(linkUserEntity);
    }

    public void removeAllSelectedUserList() {
        if (!selectedUserList.isEmpty()) {
            selectedUserList.clear();
        }
    }

    /**
     * Replaces the whole selection with the given list.
     */
    public void addAllSelectedUserList(List<LinkUserEntity> linkUserEntityList) {
        if (!selectedUserList.isEmpty()) {
            selectedUserList.clear();
        }

        selectedUserList.addAll(linkUserEntityList);
    }

    public void saveSelectedLinkUserList() {

    }


    public void getChildFormParentId(String depid,String actionId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Sends the cached user's ID, unit ID and login type with the given department and action
        // IDs; the reply returns as REQUEST_GET_CHILD.
        HttpApi.getChildFormParentId(this, REQUEST_GET_CHILD, userInfo.getID(), userInfo.getUNITID(), depid,actionId,userInfo.getLOGINTYPE(), this);
    }


    public void getLinkUserList(String themeId) {
        HttpApi.getLinkUserGroupListCopy(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(),themeId,this);
    }
    public void getNowToFirstSevenDays(String unitId,String themId) {
        // If either ID is empty, no request is sent and no callback follows, so the date stays as
        // last set.
        if (!TextUtils.isEmpty(unitId)&&!TextUtils.isEmpty(themId)){
            HttpApi.getNowToFirstSevenDays(this, REQUEST_LOAD_DATE,unitId,themId,this);
        }
    }

    public void setSelectChild(Childbean.LISTBean listBean) {
        childId = listBean.getSTUDENTID();
        depid=listBean.getDEPID();
        childName=listBean.getSTUDENTNAME();
    }



    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    private boolean allPerson;
    /**
     * jumpType and musicepath go into fields because onSuccess reads them after the request
     * returns.
     */
    public void getPublishCircle(String jumpType,String content, String shareFlag, String callFlag, String callType, String musicepath,boolean isallperson) {
        this.jumpType = jumpType;
        this.musicepath=musicepath;
        allPerson=isallperson;
        // Rejected only when the text, the video path and the voice url are all empty and
        // getPublishImages returns null.
        if (TextUtils.isEmpty(content)&&TextUtils.isEmpty(videoPath)&&TextUtils.isEmpty(voiceurl)&& getV().getPublishImages()==null) {
            ToastUtils.showShort("发布内容不能为空");
            getV().contentEditRequestFocus();
            return;
        }

        // The callcardcircle branch sends empty link strings, so the selection is neither checked
        // nor joined for it.
        if (!"callcardcircle".equals(jumpType)) {
            //未选择所有人可见时必须选择联系人
            if (!allPerson && selectedUserList.isEmpty()) {
                ToastUtils.showShort("请选择关联的班级或人员");
                return;
            }

            // With allPerson set and nothing selected, the loop below runs zero times and all
            // three strings come out empty.
            int forCount = 0;
            StringBuilder idStr = new StringBuilder();
            StringBuilder idNames = new StringBuilder();
            StringBuilder idTypes = new StringBuilder();
            // Builds three parallel strings joined by ';' in selection order. Groups with IDs 5
            // and 9, names A and B and types 1 and 2 give 5;9, A;B and 1;2. forCount only keeps
            // the separator off the first item.
            for (LinkUserEntity linkUserEntity : selectedUserList) {
                if (forCount == 0) {
                    idStr.append(linkUserEntity.getGID());
                    idTypes.append(linkUserEntity.getGTYPE());
                    idNames.append(linkUserEntity.getGNAME());
                } else {
                    idStr.append(";").append(linkUserEntity.getGID());
                    idNames.append(";").append(linkUserEntity.getGNAME());
                    idTypes.append(";").append(linkUserEntity.getGTYPE());
                }

                forCount++;
            }
            linkStr = idStr.toString();
            linkStrName = idNames.toString();
            linkStrType = idTypes.toString();
            KLog.i("linkStr:" + linkStr);
        }

        getV().showLoadingDialog("提交中...");

        // A theme post sends the link strings and the view's theme ID, with an empty H5 file ID in
        // the slot the other branches fill with an action or circle-theme ID.
        if ("themecircle".equals(jumpType)) {
            //发布主题圈
            String h5FileId = "";
            HttpApi.PublishNewCallCardCircle(this, REQUEST_PUBLISH_CIRCLE, AppUserCacheInfo.getUserInfo(), content, linkStr, getV().getPublishImages(), 0L, linkStrName, linkStrType, "1", "0", "0", getV().getThemeID(), h5FileId, date,videoPath,videoThumbPath,voiceurl,"","","","2",this);
        } else if ("callcardcircle".equals(jumpType)) {
            //发布云片圈
            String shareType;
            String circleType;
            String callShareFlag;
            String acid;
            // callFlag 1 sends circle type 2, the stored action ID, share flag 0 and share type 1.
            // Any other value sends circle type 3, action ID 0 and 2 for both share values.
            if ("1".equals(callFlag)) {
                circleType = "2";
                acid = actionid;
                callShareFlag = "0";
                shareType = "1";
            } else {
                circleType = "3";
                acid = "0";
                callShareFlag = "2";
                shareType = "2";
            }

            // callType 4 overrides whichever case applied above, giving circle type 4, share flag
            // 1, share type 2 and action ID 0.
            if (!TextUtils.isEmpty(callType) && "4".equals(callType)) {
                shareType = "2";
                circleType = "4";
                callShareFlag = "1";
                acid = "0";
            }

            // Login type 3 sends 1 when the chosen date is today and 2 otherwise; every other
            // login type sends 1.
            String identityType = AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3 ? istoday?"1":"2" : "1";

            HttpApi.PublishNewCallCardCircle(this, REQUEST_PUBLISH_CIRCLE, AppUserCacheInfo.getUserInfo(), content, "", getV().getPublishImages(), 0L, "", "", circleType, callShareFlag, identityType, getV().getThemeID(), acid, date,videoPath,videoThumbPath,voiceurl,childId,depid,childName,shareType,this);
        } else {
            // Any other jumpType sends circle type 0 with the caller's shareFlag and the joined
            // link strings.
            HttpApi.PublishNewCallCardCircle(this, REQUEST_PUBLISH_CIRCLE, AppUserCacheInfo.getUserInfo(), content, linkStr, getV().getPublishImages(), 0L, linkStrName, linkStrType, "0", shareFlag, "0", themeID, circleThemeId, date,videoPath,videoThumbPath,voiceurl,"","","","2",this);
        }
    }
    public void setVoiceUrl(String voiceurl){
        this.voiceurl=voiceurl;
    }


    public void setDate(String date, boolean istoday) {
        this.date=date;
        this.istoday=istoday;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        this.videoThumbPath = videoThumbPath;
    }


    public void previewVideo() {
        KLog.i("videoPath:" + videoPath);
        if (!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            Uri uri = null;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //判断版本是否在7.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7.0 a file URI handed to another app throws
                // FileUriExposedException. A FileProvider content URI with a read grant is used
                // instead, and its authority must match the provider declared in the manifest.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(getV(), "cn.evnemex.provider", file);
            } else {
                // Older versions accept a plain file URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "video/*");
            getV().startActivity(intent);
        }
    }


    String linkStr;
    String linkStrName;
    String linkStrType;

    public void setSelectedUserListMark(List<LinkUserEntity> linkUserEntityList) {
        // Only ever sets the flag to true, for entries equal to a selected one; nothing happens
        // while the selection is empty.
        if (linkUserEntityList != null && !linkUserEntityList.isEmpty() && !selectedUserList.isEmpty()) {
            for (LinkUserEntity linkUserEntity : linkUserEntityList) {
                if (selectedUserList.contains(linkUserEntity)) {
                    linkUserEntity.setSelected(true);
                }
            }
        }
    }

    @Override
    public <T> void onSuccess(int reType, T response) {
        if (reType == REQUEST_GET_LINK_USER) {
            // Stops the refresh indicator before the result is checked, so it ends even on a
            // failed response.
            getV().setRefreshFinish();
            LinkUserEntity.ResponseEntity responseEntity = (LinkUserEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                // Marks the fresh list against the current selection before showing it, so earlier
                // choices stay checked after a reload.
                setSelectedUserListMark(responseEntity.getLIST());
                getV().setLinkUserList(responseEntity.getLIST());
            }
        } else if (reType == REQUEST_PUBLISH_CIRCLE) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The publish reply is a raw JSON string; SUCCESS decides the outcome, and DESC holds
            // the failure text shown below.
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {

                // The recording is deleted only after the server accepts the post, so a failed
                // post keeps it for another try.
                if (!TextUtils.isEmpty(musicepath)){
                    //删除本地存储的录音
                    UIUtils.deleteSingleFile(musicepath);
                }

                ToastUtils.showShort("发布成功");

                // The refresh and theme events go out on every successful post; the dialog-check
                // event goes out only for callcardcircle.
                EventBus.getDefault().post(new UserEvent("event_refresh_circle","refresh"));
                EventBus.getDefault().post(new UserEvent("event_flish_theme","flish"));
                if("callcardcircle".equals(jumpType)){
                    EventBus.getDefault().post(new UserEvent("event_check_dialog","check"));
                }
                getV().finish();
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
            getV().dismissLoadingDialog();
        }else if (reType==REQUEST_GET_CHILD){
            getV().dismissLoadingDialog();
            Childbean childbean = (Childbean) response;
            List<Childbean.LISTBean> childList = childbean.getLIST();
            // Only a successful, non-empty child list reaches the view; any other result leaves
            // the earlier list in place.
            if (childbean.isSUCCESS()){
                if (!UIUtils.isListEmpty(childList)) {
                    getV().setChildList(childList);
                }
            }
        }else if (reType==REQUEST_LOAD_DATE){
            Log.d("aaa", "onSuccess: ");
            TimesBean timesBean = (TimesBean) response;
            if (timesBean.isSUCCESS()){
                List<TimesBean.LISTBean> listBeans = timesBean.getLIST();
                if (!UIUtils.isListEmpty(listBeans)) {
                    // The first returned entry becomes the chosen date and is marked as today,
                    // overwriting any earlier setDate call.
                    setDate(listBeans.get(0).getDATE(),true);
                    getV().setDateSelete(timesBean);
                }
            }

        }
    }

    @Override
    public void onFail(int reType, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // Every failure closes the loading dialog, whichever request opened it.
        getV().dismissLoadingDialog();
        if (reType == REQUEST_GET_LINK_USER) {
            getV().dismissLoadingDialog();
        }
    }




}
