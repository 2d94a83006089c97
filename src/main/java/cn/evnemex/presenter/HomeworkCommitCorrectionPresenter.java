/*
 * Presenter for the homework-grading screen: it loads and edits evaluation comments, uploads
 * image, voice and video attachments, previews a local video and submits the final correction.
 * Each request goes through HttpApi with a request code and this presenter as the callback, and
 * onSuccess or onFail branches on that code. Upload responses are stored in one of three
 * attachment lists, chosen by FileType, which the upload call sets before the request goes out. At
 * submit time the three lists are merged into one JSON array, so attachments uploaded or removed
 * earlier are what gets sent.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.CommonListEntity;
import cn.evnemex.model.FileListEntity;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.HomeworkCommitCorrectionActivity;
import cn.evnemex.view.adapter.ThemeTabAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeworkCommitCorrectionPresenter extends BasePresenter<HomeworkCommitCorrectionActivity> implements ResponseCallback {

    /**
     * 主题
     */
    private final int REQUEST_GET_THEME_DATA = 1;
    /**
     * Request codes must stay distinct within this presenter, because the shared callbacks use
     * them as the only way to tell one response from another.
     */
    private final int REQUEST_GET_SELECT_THEME_DATA = 2;
    public final int REQUEST_GET_UPLOAD = 3;
    public final int REQUEST_GET_EVALUATE=4;
    public final int REQUEST_SAVE_EVALUATE=5;
    public final int REQUEST_DEL_EVALUATE=6;
    public final int REQUEST_COMMIT_EVALUATE=7;
    ThemeTabAdapter adapter;
    /**
     * Per-type attachment lists, each null until the first successful upload of that type.
     * Removals edit them in place, and getContentFileJson reads all three at submit time.
     */
    public List<FileListEntity.FILELISTBean> voicefilelist;
    public List<FileListEntity.FILELISTBean> imgFilelist;
    public List<FileListEntity.FILELISTBean> VideoFilelist;
    /**
     * Type of the most recent upload, read when the upload response arrives. If a second upload of
     * another type starts before the first answers, both responses are filed under the later type.
     */
    public String FileType="img";
    public void setVoicefilelist(List<FileListEntity.FILELISTBean> voicefilelist) {
        this.voicefilelist = voicefilelist;
    }

    public List<FileListEntity.FILELISTBean> getVoicefilelist() {
        return voicefilelist;
    }

    public void setImgFilelist(List<FileListEntity.FILELISTBean> imgFilelist) {
        this.imgFilelist = imgFilelist;
    }

    public List<FileListEntity.FILELISTBean> getImgFilelist() {
        return imgFilelist;
    }

    public List<FileListEntity.FILELISTBean> getVideoFilelist() {
        return VideoFilelist;
    }

    public void setVideoFilelist(List<FileListEntity.FILELISTBean> videoFilelist) {
        VideoFilelist = videoFilelist;
    }

    public void getData() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getThemeList(this, REQUEST_GET_THEME_DATA, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), 0, this);
    }

    public void getSelectTheme(String id) {
    }

    /**
     * 获取点评列表
     * @param kpid
     */
    public void getEvaluateAction(String kpid){
        // Uses the cached user's unit, id and login type. The result is a CommonListEntity that
        // reaches the view through getEvaluate only when SUCCESS is true.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getEvaluateAction(this,REQUEST_GET_EVALUATE, userInfo.getUNITID(),userInfo.getID(), userInfo.getLOGINTYPE(), kpid, this);
    }
    public void saveEvaluateAction(String kpid,String pyContent){
        // The response comes back as a raw JSON string, and onSuccess reads DATA.EVAID from it for
        // the view.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.saveEvaluateAction(this,REQUEST_SAVE_EVALUATE, userInfo.getUNITID(),userInfo.getID(), userInfo.getLOGINTYPE(), kpid, pyContent, this);
    }
    public void delEvaluateAction(String evaId){
        // On success the view's delEvaluate is called; otherwise a failure toast is shown.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.delEvaluateAction(this,REQUEST_DEL_EVALUATE, userInfo.getUNITID(),userInfo.getID(), userInfo.getLOGINTYPE(), evaId, this);
    }
    public void saveTeacherCorAction(String kpid,String score,String pyContent,String yy,String sj){
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // year stays null when sj is null or empty and is sent that way. A non-empty sj must have
        // at least four characters, since substring(0,4) throws on shorter strings.
        String year=null;
        if (!TextUtils.isEmpty(sj)){
            year=sj.substring(0,4);
        }
        // Attachments are serialized now rather than at upload time, so removeVoice and
        // removeVideo calls made before submitting are reflected.
        String contentFileJson = getContentFileJson();
        HttpApi.saveTeacherCorAction(this,REQUEST_COMMIT_EVALUATE, userInfo.getUNITID(),userInfo.getID(),
                userInfo.getLOGINTYPE(),userInfo.getNAME(),userInfo.getLOGINNAME(),kpid, score, pyContent, yy, contentFileJson,year,this);
    }

    /**
     * 上传文件
     *
     * @param pathsss
     * @param themeId
     * @param subjectId
     * @param homeworkId
     * @param fileType
     */
    public void getuploadFilesAction( String[] pathsss, String themeId,String subjectId, String homeworkId,String fileType) {
        // Must be set before the request so that the REQUEST_GET_UPLOAD branch stores the returned
        // list under the right type.
        this.FileType=fileType;
        // Both onSuccess and onFail close this dialog for REQUEST_GET_UPLOAD, whatever the SUCCESS
        // flag says.
        getV().showLoadingDialog("数据上传中，请稍等");
        HttpApi.getuploadFilesAction(this, REQUEST_GET_UPLOAD, AppUserCacheInfo.getUserInfo(), pathsss,themeId,subjectId,homeworkId,null, this);
    }
    /**
     * Builds the list as images, then videos, then voice, skipping null or empty lists. For
     * example, 2 images, no video and 1 voice file give a JSON array of 3 entries with the images
     * first. When all three are empty, Gson produces "[]".
     */
    private String getContentFileJson() {
        String json = "";
        List<FileListEntity.FILELISTBean> fileListBeanList = new ArrayList<>();
        List<FileListEntity.FILELISTBean> imgFilelist = getImgFilelist();
        List<FileListEntity.FILELISTBean> videoFilelist = getVideoFilelist();
        List<FileListEntity.FILELISTBean> voicefilelist = getVoicefilelist();

        if (!UIUtils.isListEmpty(imgFilelist)) {
            for (int i = 0; i < imgFilelist.size(); i++) {
                FileListEntity.FILELISTBean item = imgFilelist.get(i);
                fileListBeanList.add(item);
            }
        }
        if (!UIUtils.isListEmpty(videoFilelist)){
            for (int i = 0; i <videoFilelist.size() ; i++) {
                FileListEntity.FILELISTBean fileListBean = videoFilelist.get(i);
                fileListBeanList.add(fileListBean);
            }
        }
        if (!UIUtils.isListEmpty(voicefilelist)){
            for (int i = 0; i <voicefilelist.size() ; i++) {
                FileListEntity.FILELISTBean fileListBean = voicefilelist.get(i);
                fileListBeanList.add(fileListBean);
            }
        }
        if (fileListBeanList != null || fileListBeanList.size() > 0) {
            json = new Gson().toJson(fileListBeanList);
        }
        return json;
    }
    /**
     * Local file path set by the view. previewVideo does nothing while it is empty.
     */
    private String videoPath="";
    public void setVideoPath(String path){
        this.videoPath=path;
    }
    public void previewVideo(){
        KLog.i("videoPath:"+videoPath);
        if (!TextUtils.isEmpty(videoPath)){
            //android 调用系统播放器
            File file = new File(videoPath);
            Uri uri;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(getV(), "cn.evnemex.provider", file);
            } else {
                // Below API 24 the plain file URI is accepted, and NEW_TASK is added to the
                // intent's flags.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "video/*");
            getV().startActivity(intent);
        }
    }
    /**
     * Removes by index from the stored list in place, so the next submit leaves that entry out.
     * position must be within the list's bounds. Nothing happens if the list is null or empty.
     */
    public void removeVoice(int position,String url){
        if (!UIUtils.isListEmpty(voicefilelist)){
            voicefilelist.remove(position);
            setVoicefilelist(voicefilelist);
            Log.d("aaa", "removePic: "+getVoicefilelist().size());
        }
    }
    /**
     * Same in-place removal by index as removeVoice, applied to the video list.
     */
    public void removeVideo(int position,String url){
        if (!UIUtils.isListEmpty(VideoFilelist)){
            VideoFilelist.remove(position);
            setVideoFilelist(VideoFilelist);
            Log.d("aaa", "removePic: "+getVideoFilelist().size());
        }
    }
    /**
     * The entity's type depends on the request. Theme, upload and evaluate-list responses arrive
     * as parsed entities. Save, delete and commit responses arrive as raw JSON strings, which are
     * parsed here with Gson.
     */
    @Override
    public <T> void onSuccess(int requestCode, T entity) {
        if (requestCode == REQUEST_GET_THEME_DATA) {
            ThemeEntity themeEntity = (ThemeEntity) entity;
            if (themeEntity.isSUCCESS()) {
                themeEntity.getLIST();
            }
        }  else if (requestCode == REQUEST_GET_SELECT_THEME_DATA) {

        } else if(requestCode==REQUEST_GET_UPLOAD){
            getV().dismissLoadingDialog();
            Log.d("aaa", "onSuccess: "+entity);
            FileListEntity uploadFiles = (FileListEntity)entity;
            if (uploadFiles.isSUCCESS()){
                // The returned list replaces the stored one rather than adding to it. For example,
                // with FileType "voice" the response becomes voicefilelist and is passed to
                // setFiles("voice", ...). An unknown FileType stores nothing.
                List<FileListEntity.FILELISTBean> filelist = uploadFiles.getFILELIST();
                if ("img".equals(FileType)){
                    setImgFilelist(filelist);
                    getV().setFiles("img",filelist);
                }else if ("voice".equals(FileType)){
                    setVoicefilelist(filelist);
                    getV().setFiles("voice",filelist);

                }else if ("video".equals(FileType)){
                    setVideoFilelist(filelist);
                    getV().setFiles("video",filelist);

                }
            }else {
                Toast.makeText(getV(),"获取数据是null"+uploadFiles.getDESC(),Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode==REQUEST_GET_EVALUATE){
            Log.d("", "onSuccess: "+entity);
            CommonListEntity evaluateEntity = (CommonListEntity)entity;
            if (evaluateEntity.isSUCCESS()){
                getV().getEvaluate(evaluateEntity);
            }

        }else if (requestCode==REQUEST_SAVE_EVALUATE){
            // Expects a top-level boolean SUCCESS and, on success, a DATA object with an EVAID
            // string. get returns null for a missing key, and the chained call then throws.
            JsonObject result = new Gson().fromJson((String) entity, JsonObject.class);
            Log.d("", "onSuccess: "+entity);
            if (result.get("SUCCESS").getAsBoolean()){
                Toast.makeText(getV(),"保存成功",Toast.LENGTH_SHORT).show();
                JsonObject data = result.get("DATA").getAsJsonObject();
                String evaid = data.get("EVAID").getAsString();
                getV().saveEvaluate(evaid);
            }
        }else if (requestCode==REQUEST_DEL_EVALUATE){
            // Expects the same top-level SUCCESS boolean as the save response.
            JsonObject result = new Gson().fromJson((String) entity, JsonObject.class);
            Log.d("", "onSuccess: "+entity);
            if (result.get("SUCCESS").getAsBoolean()){
                getV().delEvaluate();
            }else {
                Toast.makeText(getV(),"删除失败",Toast.LENGTH_SHORT).show();

            }
        }else if(requestCode==REQUEST_COMMIT_EVALUATE){
            JsonObject result = new Gson().fromJson((String) entity, JsonObject.class);

            Log.d("", "onSuccess: "+entity);
            if (result.get("SUCCESS").getAsBoolean()){
                // finish only schedules the activity's destruction, so getV() still works as the
                // toast's context. The three posts then notify subscribers of the correct-homework
                // and publish-homework event keys.
                getV().finish();
                Toast.makeText(getV(),"提交成功",Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new UserEvent("event_correct_homework_flinsh","flish"));
                EventBus.getDefault().post(new UserEvent("event_correct_homework_flinsh","refresh"));
                EventBus.getDefault().post(new UserEvent("event_publish_homework","update"));
            }else {
                Toast.makeText(getV(),"提交失败",Toast.LENGTH_SHORT).show();
            }
        }
     }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        if (requestCode == REQUEST_GET_UPLOAD) {
            getV().dismissLoadingDialog();
        }
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
