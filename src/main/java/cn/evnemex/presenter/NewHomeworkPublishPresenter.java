/*
 * Backs the homework-publishing screen. It gathers the attachments, the chosen classes or groups
 * and the rule switches a teacher sets, sends them to the server, and hands each reply back to the
 * activity. Every request goes through HttpApi with this object as the ResponseCallback, and
 * onSuccess picks a branch by request id, so each call site must pass its matching REQUEST_
 * constant. Uploads record ContentType and FileType before sending, and the reply handler reads
 * them to choose which attachment list gets the returned files. Switch listeners write "0"/"1"
 * string flags that saveHomeworkAction later sends together with the joined selection and the
 * attachment JSON.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.Childbean;
import cn.evnemex.model.ClassListTypeEntity;
import cn.evnemex.model.FileListEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.NewHomeworkDetailEntity;
import cn.evnemex.model.NewHomeworkSubjectEntity;
import cn.evnemex.model.StatusBean;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.AudioUtils;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.NewHomeworkPublishActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.zlw.main.recorderlib.RecordManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter bound to the activity through BasePresenter, whose getV() is used here
 * both as the activity and as the Context for toasts. It is also the network callback for every
 * request it issues, so all replies arrive in onSuccess or onFail below.
 */
public class NewHomeworkPublishPresenter extends BasePresenter<NewHomeworkPublishActivity> implements ResponseCallback {


    /**
     * Content and answer attachment lists, one per kind of file. Each stays null until a setter or
     * a lazy getter fills it. The JSON builders therefore test every list with UIUtils.isListEmpty
     * before reading it.
     */
    public List<FileListEntity.FILELISTBean> AnswerDocFilelist;
    public List<FileListEntity.FILELISTBean> DocFilelist;
    public List<FileListEntity.FILELISTBean> AnswerVideoFilelist;
    public List<FileListEntity.FILELISTBean> VideoFilelist;
    public List<FileListEntity.FILELISTBean> AnswerVoiceFilelist;
    public List<FileListEntity.FILELISTBean> AnswerImgfilelist;
    public List<FileListEntity.FILELISTBean> voicefilelist;
    public List<FileListEntity.FILELISTBean> imgFilelist;
    /**
     * Request ids passed to HttpApi and returned in the callbacks. onSuccess compares requestId
     * against these values, so two requests that share an id would be handled by the same branch.
     */
    private final int REQUEST_GET_LINK_USER = 1;
    private final int REQUEST_PUBLISH_CIRCLE = 0X12;
    private final int REQUEST_GET_CHILD = 3;
    public final int REQUEST_LOAD_DATE = 4;
    public final int REQUEST_LOAD_HOMEWORK_DATE = 5;
    public final int REQUEST_GET_UPLOAD = 6;
    public final int REQUEST_GET_PUBLISH_HOMEWORK = 7;
    public final int REQUEST_GET_DETAILE_DATA = 8;
    private List<LinkUserEntity> linkUserList;
    /**
     * -1 marks "no subject chosen". It is sent as the string "-1" if setSubjectId is never called.
     */
    private long subjectId = -1;
    private String subjectName;//作业类型
    private String ansview;//公布答案
    private String checkway;
    /**
     * When this is "1", the take-effect switch listener refuses to turn on and keeps effect at
     * "0".
     */
    private String handnum;//提交次数

    private long typeId = -1;
    private int notifyType = 6;//提醒的分类
    private String videoPath = "";
    private String videoPathCopy = "";
    private String videoThumbPath = "";
    private String videoThumbPathCopy = "";
    private String childId = "";
    private String childName = "";
    private String actionid = "";
    private String depid = "";
    final RecordManager recordManager = RecordManager.getInstance();
    private AudioUtils audioUtils;
    private String voiceurl = "";
    private String voiceurlcopy = "";
    private String date = "";
    private boolean istoday = true;
    private boolean isrecording = false;
    boolean isPlaying = false;
    private Handler mHandler = new Handler();
    private SeekBar seekBar;
    private MediaPlayer mp;
    /**
     * Classes or groups picked as recipients. remove, contains and the save loop all work on these
     * LinkUserEntity objects, so membership depends on that class's equals.
     */
    private List<LinkUserEntity> selectedUserList = new ArrayList<>();
    private String themeID = "";
    private String circleThemeId = "";
    private boolean allPerson;
    private String jumpType = "";//跳转页面的类型
    private String musicepath = "";
    private TextView totalTime;
    private TextView dauingTime;
    private TextView tv_record_time;
    /**
     * Set by getuploadFilesAction and read when the upload reply arrives. "1" routes returned
     * files to the content lists, and any other value routes them to the answer lists.
     */
    public String ContentType = "1";//附件类型1：作业内容，2：作业答案
    public String FileType = "img";//部分类型，视频，音频，图片，excel word,ppt
    /**
     * Filled only inside saveHomeworkAction when ishand is "1" and dateTime contains a space.
     * Until then they are null, and afterwards they keep their last split value on later saves.
     */
    String dateDay;
    String hour;
    /**
     * Flags sent as the strings "0" or "1". The switch listeners in initCheckOnclisk keep them in
     * step with the UI.
     */
    String effect = "0";//生效规则 0正常，1截止
    String isview = "0";//评论是否可见
    String iscomments = "0";//是否可以评论
    String ishand = "0";//是否开启手写规则
    String ansset = "0";//只在线作业是否布置答案
    List<ClassListTypeEntity.LISTBean> listBeans = new ArrayList<>();
    String linkStr;
    String linkStrName;
    String linkStrType;
    /**
     * Starts as the current time in milliseconds written as digits. That value contains no space,
     * so the deadline split in saveHomeworkAction leaves dateDay and hour untouched until
     * setDateTime supplies a day and a time joined by a space.
     */
    private String dateTime=String.valueOf(System.currentTimeMillis());
    /**
     * When this is non-empty, uploaded images are appended to the existing image lists instead of
     * replacing them.
     */
    String quesid = "";
    private String Date = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getIsview() {
        return isview;
    }

    public void setIsview(String isview) {
        this.isview = isview;
    }

    public String getIscomments() {
        return iscomments;
    }

    public void setIscomments(String iscomments) {
        this.iscomments = iscomments;
    }

    public String getIshand() {
        return ishand;
    }

    public void setIshand(String ishand) {
        this.ishand = ishand;
    }

    public String getAnsset() {
        return ansset;
    }

    public void setAnsset(String ansset) {
        this.ansset = ansset;
    }

    public String getQuesid() {
        return quesid;
    }

    public void setQuesid(String quesid) {
        this.quesid = quesid;
    }


    public String getCheckway() {
        return checkway;
    }

    public void setCheckway(String checkway) {
        this.checkway = checkway;
    }

    public void sethandnum(String handnum) {
        this.handnum = handnum;
    }

    public void setansview(String ansview) {
        this.ansview = ansview;
    }

    public List<FileListEntity.FILELISTBean> getAnswerDocFilelist() {
        return AnswerDocFilelist;
    }

    public void setAnswerDocFilelist(List<FileListEntity.FILELISTBean> answerDocFilelist) {
        AnswerDocFilelist = answerDocFilelist;
    }

    public List<FileListEntity.FILELISTBean> getDocFilelist() {
        return DocFilelist;
    }

    public void setDocFilelist(List<FileListEntity.FILELISTBean> docFilelist) {
        DocFilelist = docFilelist;
    }

    public List<FileListEntity.FILELISTBean> getAnswerVideoFilelist() {
        return AnswerVideoFilelist;
    }

    public void setAnswerVideoFilelist(List<FileListEntity.FILELISTBean> answerVideoFilelist) {
        AnswerVideoFilelist = answerVideoFilelist;
    }

    public List<FileListEntity.FILELISTBean> getVideoFilelist() {
        return VideoFilelist;
    }

    public void setVideoFilelist(List<FileListEntity.FILELISTBean> videoFilelist) {
        VideoFilelist = videoFilelist;
    }

    public List<FileListEntity.FILELISTBean> getAnswerVoiceFilelist() {
        return AnswerVoiceFilelist;
    }

    public void setAnswerVoiceFilelist(List<FileListEntity.FILELISTBean> answerVoiceFilelist) {
        AnswerVoiceFilelist = answerVoiceFilelist;
    }

    /**
     * Creates the list on first access when it is null and returns the same instance afterwards.
     * Callers can therefore addAll to the result, and the change is seen through the field.
     */
    public List<FileListEntity.FILELISTBean> getAnswerImgfilelist() {
        if (AnswerImgfilelist == null) {
            AnswerImgfilelist = new ArrayList<>();
            return AnswerImgfilelist;
        }
        return AnswerImgfilelist;
    }

    public void setAnswerImgfilelist(List<FileListEntity.FILELISTBean> answerImgfilelist) {
        AnswerImgfilelist = answerImgfilelist;
    }

    public List<FileListEntity.FILELISTBean> getVoicefilelist() {
        return voicefilelist;
    }

    public void setVoicefilelist(List<FileListEntity.FILELISTBean> voicefilelist) {
        this.voicefilelist = voicefilelist;
    }


    /**
     * Whenever UIUtils.isListEmpty reports the field empty, a new ArrayList takes its place. The
     * returned list is thus never null, and appends made through it reach the field.
     */
    public List<FileListEntity.FILELISTBean> getImgFilelist() {
        if (UIUtils.isListEmpty(imgFilelist)) {
            imgFilelist = new ArrayList<>();
            return imgFilelist;
        }
        return imgFilelist;
    }

    public void setImgFilelist(List<FileListEntity.FILELISTBean> imgFilelist) {
        this.imgFilelist = imgFilelist;
    }

    /**
     * Both values go into the save request; the id is sent as decimal text.
     */
    public void setSubjectId(long subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    /**
     * Stores the seek bar and time labels for later playback display. Nothing here reads them
     * before this call.
     */
    public void setinitSeeKbar(SeekBar seekBar, TextView totalTime, TextView dauingTime, TextView tv_record_time) {
        this.seekBar = seekBar;
        this.totalTime = totalTime;
        this.dauingTime = dauingTime;
        this.tv_record_time = tv_record_time;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }


    public void removeSelectedUser(LinkUserEntity linkUserEntity) {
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
     * A type of "2" selects the answer image list, and any other value selects the content image
     * list. pos must be a valid index into the chosen list, because List.remove(int) throws
     * otherwise. A null or empty list is skipped without error. The setter call hands the same
     * list back to its own field.
     */
    public void removePic(int pos, String type) {
        if ("2".equals(type)) {
            if (!UIUtils.isListEmpty(AnswerImgfilelist)) {
                AnswerImgfilelist.remove(pos);
                setAnswerImgfilelist(AnswerImgfilelist);
                Log.d("aaa", "removePic: "+getAnswerImgfilelist().size());
            }
        } else {
            if (!UIUtils.isListEmpty(imgFilelist)) {
                imgFilelist.remove(pos);
                setImgFilelist(imgFilelist);
                Log.d("aaa", "removePic: "+getImgFilelist().size());
            }
        }
    }

    /**
     * Same selection rule as removePic, applied to the answer or content voice lists.
     */
    public void removeVoice(int pos, String type) {
        if ("2".equals(type)) {
            if (!UIUtils.isListEmpty(AnswerVoiceFilelist)) {
                AnswerVoiceFilelist.remove(pos);
                setAnswerVoiceFilelist(AnswerVoiceFilelist);
                Log.d("aaa", "removePic: "+getAnswerVoiceFilelist().size());
            }
        } else {
            if (!UIUtils.isListEmpty(voicefilelist)) {
                voicefilelist.remove(pos);
                setVoicefilelist(voicefilelist);
                Log.d("aaa", "removePic: "+getVoicefilelist().size());
            }
        }
    }


    /**
     * Same selection rule as removePic, applied to the answer or content video lists.
     */
    public void removeVideo(int pos, String type) {

        if ("2".equals(type)) {
            if (!UIUtils.isListEmpty(AnswerVideoFilelist)) {
                AnswerVideoFilelist.remove(pos);
                setAnswerVideoFilelist(AnswerVideoFilelist);
                Log.d("aaa", "removePic: "+getAnswerVideoFilelist().size());
            }
        } else {
            if (!UIUtils.isListEmpty(VideoFilelist)) {
                VideoFilelist.remove(pos);
                setVideoFilelist(VideoFilelist);
                Log.d("aaa", "removePic: "+getVideoFilelist().size());
            }
        }
    }

    /**
     * Same selection rule as removePic, applied to the answer or content document lists.
     */
    public void removeDocFile(int pos, String type) {
        if ("2".equals(type)) {
            if (!UIUtils.isListEmpty(AnswerDocFilelist)) {
                AnswerDocFilelist.remove(pos);
                setAnswerDocFilelist(AnswerDocFilelist);
                Log.d("aaa", "removePic: "+getAnswerDocFilelist().size());
            }
        } else {
            if (!UIUtils.isListEmpty(DocFilelist)) {
                DocFilelist.remove(pos);
                setDocFilelist(DocFilelist);
                Log.d("aaa", "removePic: "+getDocFilelist().size());
            }
        }
    }

    /**
     * The loading dialog shown here is dismissed in the REQUEST_LOAD_HOMEWORK_DATE branch of
     * onSuccess or in onFail.
     */
    public void getProjectAndTypeList() {
        getV().showLoadingDialog("加载中...");
        String userId = String.valueOf(AppUserCacheInfo.getUserInfo().getUNITID());
        HttpApi.getAllCourceAction(this, REQUEST_LOAD_HOMEWORK_DATE, userId, this);
    }


    /**
     * contentType and fileType are stored before the request so the reply can be routed. A second
     * upload started before the first reply overwrites them, and the first reply is then routed by
     * the second call's values.
     */
    public void getuploadFilesAction(String[] path, String userId, String unitid, String signType, List<File> listImages, String contentType, String fileType
    ) {
        List<String> list = new ArrayList<>();
        ContentType = contentType;
        FileType = fileType;
        getV().showLoadingDialog("数据上传中，请稍等");
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getuploadFilesAction(this, REQUEST_GET_UPLOAD, userInfo, path, userId, unitid, signType, listImages, this);
    }

    /**
     * Sends the same request id as getLinkUserList. The reply marks the entries that are already
     * selected and passes the list to the activity.
     */
    public void getHomeLinkUser() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this, REQUEST_GET_LINK_USER, userInfo.getID(), userInfo.getUNITID(), this);
    }

    /**
     * Validates and sends the homework. The checks run in this order: at least one recipient, then
     * content text or content attachments, then, if ansset is "1", answer text or answer
     * attachments. Each failing check shows a message and returns before any request or loading
     * dialog.
     */
    public void saveHomeworkAction(String name, String hwcontent, String hwmean, String usermn, String answer) {
        if (selectedUserList.isEmpty()) {
            ToastUtils.showShort("请选择关联的班级获群组");
            return;
        }
        // index marks the first entry so that no separator comes before it. For example, entries
        // with GID 10 and 20 and names A and B give "10;20" and "A;B".
        int index = 0;
        StringBuilder linkStr = new StringBuilder();
        StringBuilder linkStrName = new StringBuilder();
        StringBuilder linkStrType = new StringBuilder();
        for (LinkUserEntity entity : selectedUserList) {
            if (index == 0) {
                linkStr.append(entity.getGID());
                linkStrType.append(entity.getGTYPE());
                linkStrName.append(entity.getGNAME());
            } else {//用;号拼接
                linkStr.append(";");
                linkStr.append(entity.getGID());

                linkStrName.append(";");
                linkStrName.append(entity.getGNAME());

                linkStrType.append(";");
                linkStrType.append(entity.getGTYPE());
            }
            index++;
        }
        this.linkStr = linkStr.toString();
        this.linkStrName = linkStrName.toString();
        this.linkStrType = linkStrType.toString();
        // Both JSON strings are built before the checks because the checks read them. Gson writes
        // an empty list as "[]", so removing the brackets leaves "" exactly when there are no
        // attachments.
        String contentFileJson = getContentFileJson();
        String content = getAnswerFileJson();
        String replace = contentFileJson.replace("[", "").replace("]", "");
        if (TextUtils.isEmpty(hwcontent) && TextUtils.isEmpty(replace)) {
            Toast.makeText(getV(), "发布内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The answer is required only when the answer switch set ansset to "1".
        if ("1".equals(ansset)) {
            String replace1 = content.replace("[", "").replace("]", "");
            if (TextUtils.isEmpty(answer) && TextUtils.isEmpty(replace1)) {
                Toast.makeText(getV(), "答案内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if ("1".equals(getIshand())) {
            // 截止时间按空格拆成日期和时分
            String dateTime = getDateTime();
            if (!TextUtils.isEmpty(dateTime)) {
                // Only a value with a day part and a time part joined by a single space is split.
                // The initial value from currentTimeMillis holds no space.
                String[] split = dateTime.split(" ");
                // For a value such as a day and a time separated by one space, split[0] goes to
                // dateDay and split[1] to hour. Any parts after a second space are ignored.
                if (split.length > 1) {
                    dateDay = split[0];
                    hour = split[1];
                }
            }
        }

        // Dismissed in the REQUEST_GET_PUBLISH_HOMEWORK branch of onSuccess or in onFail.
        // Recipients are sent as the joined GID and name strings, and attachments as the two JSON
        // arrays.
        getV().showLoadingDialog("提交中...");
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.saveHomeworkAction(this, REQUEST_GET_PUBLISH_HOMEWORK, userInfo.getUNITID(),
                userInfo.getID(), userInfo.getLOGINTYPE(), name, "" + subjectId,
                subjectName, hwcontent, ishand, dateDay, hour, effect, isview, handnum, iscomments, checkway, ansset, ansview,
                "" + userInfo.getID(), userInfo.getNAME(), hwmean, this.linkStr, this.linkStrName, contentFileJson, usermn, answer, content, userInfo.getIMGPATH(), this);
    }

    /**
     * Merges the content attachments into one list in a fixed order: images, videos, voices, then
     * documents. It serializes that list as a JSON array. getImgFilelist never returns null, while
     * the other three getters may, and the isListEmpty checks handle both cases.
     */
    private String getContentFileJson() {
        List<FileListEntity.FILELISTBean> entities = new ArrayList<>();
        List<FileListEntity.FILELISTBean> filelists = getImgFilelist();
        List<FileListEntity.FILELISTBean> videoFilelist = getVideoFilelist();
        List<FileListEntity.FILELISTBean> voicefilelist = getVoicefilelist();
        List<FileListEntity.FILELISTBean> docfilelist = getDocFilelist();
        if (!UIUtils.isListEmpty(filelists)) {
            for (int i = 0; i < filelists.size(); i++) {
                FileListEntity.FILELISTBean fileListBean = filelists.get(i);
                entities.add(fileListBean);
            }
        }

        if (!UIUtils.isListEmpty(videoFilelist)) {
            for (int i = 0; i < videoFilelist.size(); i++) {
                FileListEntity.FILELISTBean fileListBean = videoFilelist.get(i);
                entities.add(fileListBean);
            }
        }

        if (!UIUtils.isListEmpty(voicefilelist)) {
            for (int i = 0; i < voicefilelist.size(); i++) {
                FileListEntity.FILELISTBean fileListBean = voicefilelist.get(i);
                entities.add(fileListBean);
            }
        }

        if (!UIUtils.isListEmpty(docfilelist)) {
            for (int i = 0; i < docfilelist.size(); i++) {
                FileListEntity.FILELISTBean fileListBean = docfilelist.get(i);
                entities.add(fileListBean);
            }
        }

        return new Gson().toJson(entities);
    }

    /**
     * Builds the answer attachments the same way, in the same image, video, voice and document
     * order. Its result is the answer file JSON in the save request.
     */
    private String getAnswerFileJson() {
        List<FileListEntity.FILELISTBean> entities = new ArrayList<>();
        List<FileListEntity.FILELISTBean> filelists = getAnswerImgfilelist();
        List<FileListEntity.FILELISTBean> videoFilelist = getAnswerVideoFilelist();
        List<FileListEntity.FILELISTBean> voicefilelist = getAnswerVoiceFilelist();
        List<FileListEntity.FILELISTBean> docfilelist = getAnswerDocFilelist();
        if (!UIUtils.isListEmpty(filelists)) {
            for (int i = 0; i < filelists.size(); i++) {
                FileListEntity.FILELISTBean fileListBean = filelists.get(i);
                entities.add(fileListBean);
            }
        }

        if (!UIUtils.isListEmpty(videoFilelist)) {
            for (int i = 0; i < videoFilelist.size(); i++) {
                FileListEntity.FILELISTBean fileListBean = videoFilelist.get(i);
                entities.add(fileListBean);
            }
        }

        if (!UIUtils.isListEmpty(voicefilelist)) {
            for (int i = 0; i < voicefilelist.size(); i++) {
                FileListEntity.FILELISTBean fileListBean = voicefilelist.get(i);
                entities.add(fileListBean);
            }
        }

        if (!UIUtils.isListEmpty(docfilelist)) {
            for (int i = 0; i < docfilelist.size(); i++) {
                FileListEntity.FILELISTBean fileListBean = docfilelist.get(i);
                entities.add(fileListBean);
            }
        }

        return new Gson().toJson(entities);
    }


    public void saveSelectedLinkUserList() {
    }

    /**
     * Replaces the whole selection with the given entries. A null argument makes addAll throw.
     */
    public void addAllSelectedUserList(List<LinkUserEntity> linkUserList) {
        if (!selectedUserList.isEmpty()) {
            selectedUserList.clear();
        }
        selectedUserList.addAll(linkUserList);
    }

    /**
     * No loading dialog is shown here. On success the reply's DATA is passed to setHomeworkData,
     * and an unsuccessful flag is ignored without a message.
     */
    public void getHomeworkDetail(String HomeworkId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getSingleHomeWorkAction(this, REQUEST_GET_DETAILE_DATA, userInfo.getUNITID(), userInfo.getID(),
                userInfo.getLOGINTYPE(), userInfo.getLOGINNAME(), HomeworkId, null, null, this);
    }

    public void getLinkUserList() {
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this, REQUEST_GET_LINK_USER, user.getID(), user.getUNITID(), this);
    }


    /**
     * Copies the student id, department id and name from the chosen entry. A null entry throws at
     * the first getter.
     */
    public void setSelectChild(Childbean.LISTBean childbean) {
        childId = childbean.getSTUDENTID();
        depid = childbean.getDEPID();
        childName = childbean.getSTUDENTNAME();

    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public void setVoiceUrl(String url) {
        this.voiceurl = url;

    }

    public void setVoiceUrlCopy(String url) {
        this.voiceurlcopy = url;

    }


    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoPathCopy(String videoPath) {
        this.videoPathCopy = videoPath;
    }

    public void setVideoThumbPath(String pic) {
        this.videoThumbPath = pic;

    }

    public void setVideoThumbPathCopy(String pic) {
        this.videoThumbPathCopy = pic;

    }


    /**
     * 预览视频
     */
    public void previewVideo() {
        KLog.i("videoPath:" + videoPath);
        if (!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            // 获取文件uri
            Uri imageUri;
            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(getV(), "cn.evnemex.provider", file);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                imageUri = Uri.fromFile(file);
            }
            intent.setDataAndType(imageUri, "video/*");
            getV().startActivity(intent);
        }
    }


    /**
     * Same as previewVideo, but opens the path set through setVideoPathCopy.
     */
    public void previewVideoCopy() {
        KLog.i("videoPath:" + videoPathCopy);
        if (!TextUtils.isEmpty(videoPathCopy)) {
            File file = new File(videoPathCopy);
            // 获取文件uri
            Uri imageUri;
            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(getV(), "cn.evnemex.provider", file);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                imageUri = Uri.fromFile(file);
            }
            intent.setDataAndType(imageUri, "video/*");
            getV().startActivity(intent);
        }
    }


    /**
     * Sets selected=true on every reloaded entry equal to one already chosen, so the list shows
     * earlier choices after a refresh. Entries are only ever marked, never cleared. A null or
     * empty list, or an empty selection, leaves everything unchanged.
     */
    public void setSelectedUserListMark(List<LinkUserEntity> entities) {
        if (entities != null && !entities.isEmpty() && !selectedUserList.isEmpty()) {
            for (LinkUserEntity entity : entities) {
                if (selectedUserList.contains(entity)) {
                    entity.setSelected(true);
                }
            }
        }
    }

    //初始化相关事件
    public void initCheckOnclisk(Switch sw_submission, Switch sw_answers, LinearLayout ll_commit_root,
                                 LinearLayout ll_homework_anwers_item, RelativeLayout rl_answers_item,
                                 Switch sw_take_effect, Switch sw_view_comment, Switch sw_allow_comment) {

        // ishand controls both the visibility of the submission-rule block and whether
        // saveHomeworkAction splits dateTime into dateDay and hour.
        sw_submission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    ll_commit_root.setVisibility(View.VISIBLE);
                    ishand = "1";
                } else {
                    ishand = "0";
                    ll_commit_root.setVisibility(View.GONE);
                }
            }
        });

        // Shows or hides both answer sections. ansset also decides whether saveHomeworkAction
        // requires answer content.
        sw_answers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_homework_anwers_item.setVisibility(View.VISIBLE);
                    rl_answers_item.setVisibility(View.VISIBLE);
                    ansset = "1";
                } else {
                    ll_homework_anwers_item.setVisibility(View.GONE);
                    rl_answers_item.setVisibility(View.GONE);
                    ansset = "0";
                }
            }
        });
        // With handnum "1", a checked state is undone: effect stays "0" and setChecked(false) puts
        // the switch back off. That call fires this listener again with isChecked false.
        sw_take_effect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if ("1".equals(handnum)) {
                    Toast.makeText(getV(), "您已选择多次提交,则不能选择截止后再提交规则", Toast.LENGTH_SHORT).show();
                    effect = "0";
                    sw_take_effect.setChecked(false);

                } else {
                    if (isChecked) {
                        effect = "1";
                    } else {
                        effect = "0";
                    }
                }

            }
        });

        sw_view_comment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isview = "1";
                } else {
                    isview = "0";
                }
            }
        });
        sw_allow_comment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iscomments = "1";
                } else {
                    iscomments = "0";
                }
            }
        });
    }

    @Override
    public <T> void onSuccess(int requestId, T data) {
        // Each branch casts data to the type that request returns. A reply arriving under the
        // wrong id would throw ClassCastException.
        if (requestId == REQUEST_LOAD_HOMEWORK_DATE) {
            getV().dismissLoadingDialog();
            NewHomeworkSubjectEntity entity = (NewHomeworkSubjectEntity) data;
            if (entity.isSUCCESS()) {
                List<NewHomeworkSubjectEntity.ListBean> lists = entity.getList();
                getV().setProjectAndType(lists);
            } else {
                Toast.makeText(getV(), "获取作业科目及类型数据失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestId == REQUEST_GET_LINK_USER) {
            // Ends the pull-to-refresh state whether or not the reply succeeded. The list is
            // handed on only when SUCCESS is true.
            getV().setRefreshFinish();
            LinkUserEntity.ResponseEntity responseEntity = (LinkUserEntity.ResponseEntity) data;
            if (responseEntity.isSUCCESS()) {
                List<LinkUserEntity> entities = responseEntity.getLIST();
                setSelectedUserListMark(entities);
                getV().setLinkUserList(entities);
            }
        } else if (requestId == REQUEST_GET_PUBLISH_HOMEWORK) {
            // On success the activity is closed and an update event is posted so other EventBus
            // subscribers can refresh. On failure only the server's DESC is shown.
            getV().dismissLoadingDialog();
            StatusBean statusBean = (StatusBean) data;
            if (statusBean.isSUCCESS()) {
                Toast.makeText(getV(), statusBean.getDESC(), Toast.LENGTH_SHORT).show();
                getV().finish();
                EventBus.getDefault().post(new UserEvent("event_publish_homework", "update"));
            } else {
                Toast.makeText(getV(), statusBean.getDESC(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestId == REQUEST_GET_UPLOAD) {
            // Routing example: with ContentType "1" and FileType "img", an empty quesid makes the
            // returned list replace the image list, while a set quesid appends to it. "voice" and
            // "video" always replace their list. "video" also passes the files to the activity.
            // "filedoc" hands only the first returned entry to the activity and stores nothing.
            getV().dismissLoadingDialog();
            Log.d("aaa", "onSuccess: "+date);
            FileListEntity fileListEntity = (FileListEntity) data;
            if (fileListEntity.isSUCCESS()) {
                List<FileListEntity.FILELISTBean> filelistBeans = fileListEntity.getFILELIST();
                if (!UIUtils.isListEmpty(filelistBeans)) {
                    if ("1".equals(ContentType)) {
                        if ("img".equals(FileType)) {
                            if (!TextUtils.isEmpty(quesid)) {
                                List<FileListEntity.FILELISTBean> imgFilelist = getImgFilelist();
                                imgFilelist.addAll(filelistBeans);
                                setImgFilelist(imgFilelist);
                                Log.d("", "onSuccess: "+getImgFilelist());
                            } else {
                                setImgFilelist(filelistBeans);
                            }

                        } else if ("voice".equals(FileType)) {
                            setVoicefilelist(filelistBeans);
                        } else if ("video".equals(FileType)) {
                            setVideoFilelist(filelistBeans);
                            NewHomeworkPublishActivity activity = (NewHomeworkPublishActivity) getV();
                            activity.setVideBean(filelistBeans);
                        } else if ("filedoc".equals(FileType)) {
                            FileListEntity.FILELISTBean filedoc = filelistBeans.get(0);
                            getV().docQuesDownload(filedoc);
                        }
                    } else {

                        if (!UIUtils.isListEmpty(filelistBeans)) {
                            if ("img".equals(FileType)) {
                                if (!TextUtils.isEmpty(quesid)) {
                                    List<FileListEntity.FILELISTBean> answerImgfilelist = getAnswerImgfilelist();
                                    answerImgfilelist.addAll(filelistBeans);
                                    setAnswerImgfilelist(answerImgfilelist);
                                } else {
                                    setAnswerImgfilelist(filelistBeans);
                                }
                            } else if ("voice".equals(FileType)) {
                                setAnswerVoiceFilelist(filelistBeans);
                            } else if ("video".equals(FileType)) {
                                setAnswerVideoFilelist(filelistBeans);
                                NewHomeworkPublishActivity activity = (NewHomeworkPublishActivity) getV();
                                activity.setAnsVideBean(filelistBeans);
                            } else if ("filedoc".equals(FileType)) {
                                FileListEntity.FILELISTBean filedoc = filelistBeans.get(0);
                                getV().docDownload(filedoc);
                            }

                        }
                    }
                } else {
                    Toast.makeText(getV(), "获取数据是null" + fileListEntity.getDESC(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getV(), "" + fileListEntity.getDESC(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestId == REQUEST_GET_DETAILE_DATA) {
            // An unsuccessful flag is ignored, and no dialog is dismissed because
            // getHomeworkDetail shows none.
            Log.d("", "onSuccess: "+date);
            NewHomeworkDetailEntity detailEntity = (NewHomeworkDetailEntity) data;
            if (detailEntity.isSUCCESS()) {
                NewHomeworkDetailEntity.DATABean responseDATA = detailEntity.getDATA();
                getV().setHomeworkData(responseDATA);
            }
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtils.showShort(e.message);
        getV().dismissLoadingDialog();
        if (requestId == REQUEST_GET_LINK_USER) {
            getV().dismissLoadingDialog();
            getV().setRefreshFinish();
        }
    }
}
