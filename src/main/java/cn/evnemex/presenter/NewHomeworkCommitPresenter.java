/*
 * Presenter for the student homework-submit screen: it uploads files, keeps the server's file
 * records in lists split by kind, and sends the final answer with those records as JSON. Each
 * HttpApi call passes this presenter as the callback, so every response comes back through
 * onSuccess or onFail with its request code. getuploadFilesAction stores ContentType and FileType
 * before it uploads. onSuccess reads them to choose which list the returned records replace:
 * image, voice, video or document, in the content set or the Answer set. saveStuAnsAction merges
 * the content lists with getContentFileJson, refuses an empty submission, and posts refresh events
 * through EventBus once the server reports success.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.Childbean;
import cn.evnemex.model.ClassListTypeEntity;
import cn.evnemex.model.FileListEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.NewHomeworkDetailEntity;
import cn.evnemex.model.StatusBean;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.AudioUtils;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.NewHomeworkStudentCommitActivity;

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
 * The int passed to each HttpApi request comes back as the what argument of onSuccess and onFail,
 * and that is how each response is matched to its request.
 */
public class NewHomeworkCommitPresenter extends BasePresenter<NewHomeworkStudentCommitActivity> implements ResponseCallback {
    /**
     * Request codes used as the what value; the callbacks compare them with ==, so each must keep
     * a distinct number or two requests would share a handler branch.
     */
    private final int REQUEST_GET_LINK_USER = 1;
    private final int REQUEST_PUBLISH_CIRCLE = 18;
    private final int REQUEST_GET_CHILD = 3;
    public final int REQUEST_LOAD_DATE = 4;
    public final int REQUEST_LOAD_HOMEWORK_DATE = 5;
    public final int REQUEST_GET_UPLOAD = 6;
    public final int REQUEST_GET_PUBLISH_HOMEWORK = 7;
    public final int REQUEST_GET_DETAILE_DATA = 8;
    private long subjectId = -1L;
    private long typeId = -1L;
    private String subjectName;
    private boolean allPerson;
    private int notifyType = 6;
    private String videoPath = "";
    private String videoPathCopy = "";
    private String videoThumbPath = "";
    private String videoThumbPathCopy = "";
    private String childId = "";
    private String childName = "";
    private String actionid = "";
    private String publishdata;
    private String depid = "";
    private AudioUtils audioUtils;
    private SeekBar seekBar;
    private TextView totalTime;
    private TextView dauingTime;
    private TextView tv_record_time;
    final RecordManager recordManager = RecordManager.getInstance();
    private String voiceurl = "";
    private String voiceurlcopy = "";
    private String date = "";
    private boolean istoday = true;
    private boolean isrecording = false;
    boolean isPlaying = false;
    private MediaPlayer mp;
    private Handler mHandler = new Handler();
    private List<LinkUserEntity> linkUserList;
    private List<LinkUserEntity> selectedUserList = new ArrayList<>();
    private String themeID = "";
    private String handnum;
    private String ansview;
    private String checkway;
    private String circleThemeId = "";
    private String jumpType = "";
    private String musicepath = "";
    /**
     * Routing keys for the next upload response. ContentType "1" sends the records to the content
     * lists, and any other value sends them to the Answer lists. FileType "img", "voice", "video"
     * or "filedoc" picks the list, and any other FileType stores nothing.
     */
    public String ContentType = "1";
    public String FileType = "img";
    List<ClassListTypeEntity.LISTBean> listBeans = new ArrayList<>();
    /**
     * Epoch milliseconds as a string, taken once when the presenter is built; it keeps that value
     * until setDateTime replaces it.
     */
    private String dateTime = String.valueOf(System.currentTimeMillis());
    String quesid = "";
    /**
     * Year and month of construction time, in the pattern yyyy-MM. getDate and setDate(String) use
     * this field, while setDate(String, boolean) writes the lowercase date field instead.
     */
    private String Date = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();

    public String getPublishdata() {
        return publishdata;
    }

    public void setPublishdata(String publishdata) {
        this.publishdata = publishdata;
    }

    public String getQuesid() {
        return quesid;
    }

    public void setQuesid(String quesid) {
        this.quesid = quesid;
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

    public List<FileListEntity.FILELISTBean> getAnswerImgfilelist() {
        return AnswerImgfilelist;
    }

    public void setAnswerImgfilelist(List<FileListEntity.FILELISTBean> answerImgfilelist) {
        AnswerImgfilelist = answerImgfilelist;
    }

    /**
     * Each of these lists is null until a setter or a successful upload assigns it. The getters
     * hand out the same list object, so a caller that edits a returned list changes what the next
     * submission sends.
     */
    public List<FileListEntity.FILELISTBean> AnswerImgfilelist;
    public List<FileListEntity.FILELISTBean> AnswerVoiceFilelist;
    public List<FileListEntity.FILELISTBean> AnswerVideoFilelist;
    public List<FileListEntity.FILELISTBean> AnswerDocFilelist;
    public List<FileListEntity.FILELISTBean> VideoFilelist;
    public List<FileListEntity.FILELISTBean> DocFilelist;
    public List<FileListEntity.FILELISTBean> voicefilelist;

    public List<FileListEntity.FILELISTBean> getVoicefilelist() {

        return voicefilelist;
    }

    public void setVoicefilelist(List<FileListEntity.FILELISTBean> voicefilelist) {
        this.voicefilelist = voicefilelist;
    }

    public List<FileListEntity.FILELISTBean> getImgFilelist() {

        return imgFilelist;
    }

    public void setImgFilelist(List<FileListEntity.FILELISTBean> imgFilelist) {
        this.imgFilelist = imgFilelist;
    }

    public List<FileListEntity.FILELISTBean> imgFilelist;

    /**
     * Stores the subject id and display name together, so they always come from the same
     * selection.
     */
    public void setSubjectId(long subjectId, String name) {
        this.subjectId = subjectId;
        this.subjectName = name;
    }

    /**
     * Keeps the playback and recording widgets the view passes in; they stay referenced until this
     * is called again.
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

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * Removes by index. A null or empty list is left alone, but an index outside 0 to size-1 on a
     * non-empty list throws IndexOutOfBoundsException. The setter puts back the same list object.
     */
    public void removePic(int position, String type) {
        if (UIUtils.isListEmpty(imgFilelist)) {
            return;
        } else {
            imgFilelist.remove(position);
            setImgFilelist(imgFilelist);
            Log.d("aaa", "removePic: " + getImgFilelist().size());
        }

    }

    /**
     * Same index-removal rule as removePic, applied to the voice list.
     */
    public void removeVoice(int position, String type) {
        if (UIUtils.isListEmpty(voicefilelist)) {
            return;
        } else {
            voicefilelist.remove(position);
            setVoicefilelist(voicefilelist);
            Log.d("aaa", "removePic: " + getVoicefilelist().size());
        }

    }

    /**
     * Same index-removal rule as removePic, applied to the video list.
     */
    public void removeVideo(int position, String type) {
        if (UIUtils.isListEmpty(VideoFilelist)) {
            return;
        } else {
            VideoFilelist.remove(position);
            setVideoFilelist(VideoFilelist);
            Log.d("aaa", "removePic: " + getVideoFilelist().size());
        }

    }

    /**
     * fileType "2" targets the answer document list. Any other value, null included, targets the
     * content document list, because "2".equals(null) is false.
     */
    public void removeDocFile(int position, String fileType) {
        if ("2".equals(fileType)) {
            if (UIUtils.isListEmpty(AnswerDocFilelist)) {
                return;
            } else {
                AnswerDocFilelist.remove(position);
                setAnswerDocFilelist(AnswerDocFilelist);
                Log.d("aaa", "removePic: " + getAnswerDocFilelist().size());
            }

        } else {
            if (UIUtils.isListEmpty(DocFilelist)) {
                return;
            } else {
                DocFilelist.remove(position);
                setDocFilelist(DocFilelist);
                Log.d("aaa", "removePic: " + getDocFilelist().size());
            }


        }


    }


    /**
     * Opens the loading dialog before the request; onSuccess closes it for
     * REQUEST_LOAD_HOMEWORK_DATE, and onFail closes it on error.
     */
    public void getProjectAndTypeList() {
        getV().showLoadingDialog("加载中...");
        HttpApi.getAllCourceAction(this, REQUEST_LOAD_HOMEWORK_DATE, AppUserCacheInfo.getUserInfo().getUNITID(), this);

    }

    /**
     * The routing keys are saved before the request because onSuccess reads them only when the
     * result arrives. If a second upload starts before the first returns, both responses are
     * routed by the second call's keys.
     */
    public void getuploadFilesAction(String[] paths, String type, String path, String fileName, List<File> FileList, String contentType, String fileType) {
        ContentType = contentType;
        FileType = fileType;


        getV().showLoadingDialog("数据上传中，请稍等");
        HttpApi.getuploadFilesAction(this, REQUEST_GET_UPLOAD, AppUserCacheInfo.getUserInfo(), paths, type, path, fileName, FileList, this);
    }


    public void getHomeLinkUser() {
        final UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // A failure of this request, like a failed submit, makes onFail re-enable clicking.
        HttpApi.getTeacherClassList(this, REQUEST_GET_LINK_USER, userInfo.getID(), userInfo.getUNITID(), this);

    }

    /**
     * Has an empty body, so calling it changes no state.
     */
    public void saveSelectedLinkUserList() {


    }

    /**
     * Sends the student's answer text with the merged content attachments. The result comes back
     * under REQUEST_GET_PUBLISH_HOMEWORK.
     */
    public void saveStuAnsAction(String action,String CourceID, String ExamID, String ClassID, String remark, String folderID, String uuid, String times, String isstart, String isvote,String dataTime) {
        String s = getContentFileJson();
        String substring = null;
        // publishdata must be empty, null, or at least four characters long. For "abcdef" the
        // prefix is "abcd", and a non-empty value shorter than four throws
        // StringIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(publishdata)) {
            substring = publishdata.substring(0, 4);
        }
        final UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // 去掉方括号后只用于判断是否有附件
        String fileContent = s.replace("[", "");
        fileContent = fileContent.replace("]", "");
        // With no attachments the JSON is "[]", which becomes "" after stripping, so only the
        // answer text can make the submission valid. One attachment leaves "{...}", which counts
        // as content even when the text is empty.
        if (!TextUtils.isEmpty(action) || !TextUtils.isEmpty(fileContent)) {

        } else {
            // This path sends no request, so it restores the screen itself: clicking is re-enabled
            // and the dialog is closed so the user can retry.
            Toast.makeText(getV(), "提交作业内容不能为空", Toast.LENGTH_SHORT).show();
            getV().setClickTrue();
            getV().dismissLoadingDialog();
            return;
        }

        // The raw JSON s is sent, not the bracket-stripped copy. The user's unit, id and login
        // type come from the cached user info, and quesid comes from setQuesid.
        HttpApi.saveStuAnsAction(this, REQUEST_GET_PUBLISH_HOMEWORK, userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),quesid,CourceID, ExamID, ClassID, remark, folderID, uuid, action, s, times, isstart, isvote, dataTime, publishdata, substring, this);
    }

    /**
     * Adds image, then video, then voice, then document records to one list and skips any list
     * that is null or empty. Two images and one document give a three-element JSON array with the
     * images first. With nothing attached the result is "[]", never null.
     */
    private String getContentFileJson() {
        List<FileListEntity.FILELISTBean> betList = new ArrayList<>();
        List<FileListEntity.FILELISTBean> imgFilelist = getImgFilelist();

        List<FileListEntity.FILELISTBean> videoFilelist = getVideoFilelist();

        List<FileListEntity.FILELISTBean> voicefilelist = getVoicefilelist();
        List<FileListEntity.FILELISTBean> docFilelist = getDocFilelist();


        if (!UIUtils.isListEmpty(imgFilelist)) {
            for (int i = 0; i < imgFilelist.size(); i++) {
                betList.add(imgFilelist.get(i));
            }
        }
        if (!UIUtils.isListEmpty(videoFilelist)) {
            for (int i = 0; i < videoFilelist.size(); i++) {
                betList.add(videoFilelist.get(i));

            }

        }

        if (!UIUtils.isListEmpty(voicefilelist)) {
            for (int i = 0; i < voicefilelist.size(); i++) {

                betList.add(voicefilelist.get(i));
            }
        }
        if (!UIUtils.isListEmpty(docFilelist)) {
            for (int i = 0; i < docFilelist.size(); i++) {

                betList.add(docFilelist.get(i));
            }
        }


        return new Gson().toJson(betList);
    }
    /**
     * Same merge and ordering as getContentFileJson, over the lists returned by the answer-side
     * getters called below.
     */
    private String getAnswerFileJson() {
        List<FileListEntity.FILELISTBean> betList = new ArrayList<>();
        List<FileListEntity.FILELISTBean> imgFilelist = getAnswerImgfilelist();

        List<FileListEntity.FILELISTBean> videoFilelist = getAnswerVideoFilelist();

        List<FileListEntity.FILELISTBean> voicefilelist = getAnswerVideoFilelist();
        List<FileListEntity.FILELISTBean> docFilelist = getAnswerDocFilelist();


        if (!UIUtils.isListEmpty(imgFilelist)) {
            for (int i = 0; i < imgFilelist.size(); i++) {
                betList.add(imgFilelist.get(i));
            }
        }
        if (!UIUtils.isListEmpty(videoFilelist)) {
            for (int i = 0; i < videoFilelist.size(); i++) {
                betList.add(videoFilelist.get(i));

            }

        }

        if (!UIUtils.isListEmpty(voicefilelist)) {
            for (int i = 0; i < voicefilelist.size(); i++) {

                betList.add(voicefilelist.get(i));
            }
        }
        if (!UIUtils.isListEmpty(docFilelist)) {
            for (int i = 0; i < docFilelist.size(); i++) {

                betList.add(docFilelist.get(i));
            }
        }

        return new Gson().toJson(betList);
    }

    /**
     * Replaces the contents of the presenter's own list, not the reference, so earlier holders of
     * that list see the new entries. A null argument throws NullPointerException in addAll.
     * Passing the presenter's own list leaves it empty, because it is cleared before the copy.
     */
    public void addAllSelectedUserList(List<LinkUserEntity> selectedUserList) {
        if (!this.selectedUserList.isEmpty()) {

            this.selectedUserList.clear();

        }
        this.selectedUserList.addAll(selectedUserList);
    }

    /**
     * Copies the student id, department id and student name from one record; a null selection
     * throws NullPointerException.
     */
    public void setSelectChild(Childbean.LISTBean selectKid) {
        this.childId = selectKid.getSTUDENTID();
        this.depid = selectKid.getDEPID();
        this.childName = selectKid.getSTUDENTNAME();
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;

    }

    /**
     * voiceurl and voiceurlcopy are separate slots, and each setter writes only its own.
     */
    public void setVoiceUrl(String filePath) {
        this.voiceurl = filePath;
    }
    public void setVoiceUrlCopy(String filePath) {
        this.voiceurlcopy = filePath;
    }

    /**
     * Writes the lowercase date and the istoday flag, not the yyyy-MM field that setDate(String)
     * changes.
     */
    public void setDate(String stringDate, boolean istoday) {
        this.date = stringDate;
        this.istoday = istoday;
    }

    /**
     * previewVideo opens this path; previewVideoCopy opens the separate videoPathCopy.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
    public void setVideoPathCopy(String videoPath) {
        this.videoPathCopy = videoPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        this.videoThumbPath = videoThumbPath;
    }

    public void setVideoThumbPathCopy(String videoThumbPath) {
        this.videoThumbPathCopy = videoThumbPath;
    }


    String linkStr;
    String linkStrName;
    String linkStrType;
    String[] pathsss;

    public void previewVideo() {
        KLog.i("videoPath:" + videoPath);

        if (!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
// Android7.0(24)及以上通过FileProvider生成Uri
            final Uri uri;
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // From API 24 the file is shared as a content URI. The authority "cn.evnemex.provider"
            // must match the FileProvider declared in the manifest, and the file must sit under
            // its configured paths, or getUriForFile throws IllegalArgumentException. The read
            // flag lets the receiving app open that URI.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(getV(), "cn.evnemex.provider", file);
            } else {
                // Below API 24 a plain file URI is used, so no URI permission grant is needed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "video/*");
            getV().startActivity(intent);
        }
    }
    /**
     * Same preview flow as previewVideo, driven by videoPathCopy.
     */
    public void previewVideoCopy() {
        KLog.i("videoPath:" + videoPathCopy);

        if (!TextUtils.isEmpty(videoPathCopy)) {
            File file = new File(videoPathCopy);
// Android7.0(24)及以上通过FileProvider生成Uri
            final Uri uri;
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(getV(), "cn.evnemex.provider", file);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "video/*");
            getV().startActivity(intent);
        }
    }

    /**
     * The response is cast to a type chosen by the request code, so a mismatched response type
     * throws ClassCastException.
     */
    @Override
    public <T> void onSuccess(int what, T response) {
        // The dialog is closed and clicking re-enabled whatever the outcome. Success shows the
        // server's DESC, finishes the activity and posts the refresh events. Failure only shows
        // DESC and leaves the screen open.
        if (what == REQUEST_GET_PUBLISH_HOMEWORK) {
            getV().dismissLoadingDialog();
            getV().setClickTrue();
            StatusBean loginEntity = (StatusBean) response;
            if (loginEntity.isSUCCESS()) {
                Toast.makeText(getV(), loginEntity.getDESC(), Toast.LENGTH_SHORT).show();
                getV().finish();
                // Other screens subscribe to these three UserEvent keys, so the strings must match
                // their subscribers exactly.
                EventBus.getDefault().post(new UserEvent("event_homework_detail_refresh", ""));
                EventBus.getDefault().post(new UserEvent("event_publish_homework", "update"));
                EventBus.getDefault().post(new UserEvent("event_correct_homework_flinsh", "flish"));
            } else {
                Toast.makeText(getV(), loginEntity.getDESC(), Toast.LENGTH_SHORT).show();
            }
        } else if (what == REQUEST_GET_UPLOAD) {
            // The dialog opened by getuploadFilesAction closes before the result is checked, so it
            // also closes when the server reports a failure.
            getV().dismissLoadingDialog();
            Log.d("aaa", "onSuccess: " + date);
            FileListEntity action = (FileListEntity) response;
            // The returned records replace the whole target list rather than being added to it.
            // Uploading images twice keeps only the second batch, unless the upload itself resends
            // the earlier files.
            if (action.isSUCCESS()) {
                List<FileListEntity.FILELISTBean> fileListEntities = action.getFILELIST();
                if (!UIUtils.isListEmpty(fileListEntities)) {
               // ContentType "1" fills the lists that getContentFileJson sends on submit.
               if("1".equals(ContentType)){
                   if ("img".equals(FileType)) {

                       setImgFilelist(fileListEntities);
                   }else if ("voice".equals(FileType)){

                       setVoicefilelist(fileListEntities);
                   }else if ("video".equals(FileType)){

                       setVideoFilelist(fileListEntities);
                   }else if ("filedoc".equals(FileType)){
                       // get(0) cannot throw here, because the empty-list check above has already
                       // passed.
                       FileListEntity.FILELISTBean contactslistBean =  fileListEntities.get(0);
                       setDocFilelist(fileListEntities);
                   }

               }else{
                   // Any ContentType other than "1" fills the Answer lists.
                   if (!UIUtils.isListEmpty(fileListEntities)) {
                       if ("img".equals(FileType)) {

                           setAnswerImgfilelist(fileListEntities);
                       }else if ("voice".equals(FileType)){

                           setAnswerVoiceFilelist(fileListEntities);
                       }else if ("video".equals(FileType)){

                           setAnswerVideoFilelist(fileListEntities);
                       }else if ("filedoc".equals(FileType)){
                           FileListEntity.FILELISTBean contactslistBean =  fileListEntities.get(0);
                       }}

               }
                    } else {
                    // A successful response with a null or empty file list reports the server's
                    // DESC and leaves every list unchanged.
                    Toast.makeText(getV(), "获取数据是null" + action.getDESC(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A failed upload reports the server's DESC and leaves every list unchanged.
                Toast.makeText(getV(), "" + action.getDESC(), Toast.LENGTH_SHORT).show();
            }

        } else if (what == REQUEST_LOAD_HOMEWORK_DATE) {
            // This screen has no course list to fill; the dialog getProjectAndTypeList opened closes.
            getV().dismissLoadingDialog();
        } else if (what == REQUEST_GET_DETAILE_DATA) {

            Log.d("", "onSuccess: " + date);
            NewHomeworkDetailEntity action = (NewHomeworkDetailEntity) response;
            if (action.isSUCCESS()) {
                action.getDATA();


            }
        }
    }


    /**
     * Every failure shows the error text and closes the loading dialog. The link-user and submit
     * requests also re-enable clicking.
     */
    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtils.showShort(error.message);
        getV().dismissLoadingDialog();
        // For these two codes the view's clicking is restored, so the user can try again.
        if (what == REQUEST_GET_LINK_USER || what == REQUEST_GET_PUBLISH_HOMEWORK) {
            getV().dismissLoadingDialog();
            getV().setClickTrue();
        }

    }

}
