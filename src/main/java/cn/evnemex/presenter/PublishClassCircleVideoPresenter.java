/*
 * Publishes a class-circle video post, and also loads the circle type list and the link-user
 * groups that the screen offers as choices. publishClassCircleVideo validates the input, joins the
 * selected link users into ';'-separated id, name and type strings, stores them in fields and
 * submits the post with the original video path. onSuccess parses the raw JSON reply, posts a
 * publish event and closes the screen. startTransCode compresses a video to 540p with the Tencent
 * UGC editor, and onGenerateComplete then uploads either the compressed file or the original one.
 * Distinct request codes let the callbacks route each reply, and detachV cancels the editor and
 * reader before the view goes away.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ClassListTypeEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.PublishClassCircleVideoActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布班级圈视频
 */

public class PublishClassCircleVideoPresenter extends BasePresenter<PublishClassCircleVideoActivity>
        implements ResponseCallback, TXVideoEditer.TXVideoGenerateListener{

    //发布班级圈
    private final int REQUEST_PUBLISH_VIDEO = 1;

    //获取圈类型列表
    private final int REQUEST_CIRCLE_TYPE_LIST = 18;

    //获取用户组
    private final int REQUEST_GET_LINK_USER = 4;

    /**
     * Read by the publishVideoClassCircle calls in startTransCode and onGenerateComplete.
     * publishClassCircleVideo takes its own contentStr parameter, which shadows this field.
     */
    private String contentStr;

    //视频的文件路径
    private String videoPath;

    //视频的覆盖图片路径
    private String videoThumbPath;

    //关联的组类型
    private String linkStrType;
    /**
     * Null until publishClassCircleVideo stores the joined id string; the later upload calls send
     * this stored value.
     */
    private String linkIds = null;
    private String linkStrName;

    //转码后的视频地址
    private String outputVideoPath;

    private HandlerThread handlerThread;

    private Handler handler;

    //视频编辑的对象
    private TXVideoEditer txVideoEditer;
    /**
     * Null until startTransCode reads the file's info; a null result there selects a direct upload
     * without compression.
     */
    private TXVideoEditConstants.TXVideoInfo txVideoInfo = null;

    /**
     * Obtained lazily through getInstance on the first transcode and cancelled in detachV.
     */
    private TXVideoInfoReader txVideoInfoReader;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        this.videoThumbPath = videoThumbPath;
    }

    /**
     * 预览视频
     */
    public void previewVideo(){
        KLog.i("videoPath:" + videoPath);
        // A null or empty path does nothing, so preview is a no-op before a video is chosen.
        if(!TextUtils.isEmpty(videoPath)){
            File videoFile = new File(videoPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri fileUri;
            //适配7.0版本
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fileUri = FileProvider.getUriForFile(getV(), "cn.evnemex.provider", videoFile);
            }else{
                // Below 7.0 a plain file URI is used, and only this branch adds
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fileUri = Uri.fromFile(videoFile);
            }
            intent.setDataAndType(fileUri, "video/*");
            getV().startActivity(intent);
        }
    }

    //获取关联用户组
    public void getCircleLinkUser(){
        HttpApi.getUserGroupList(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(), true, this);
    }


    //获取圈分类
    public void getCircleTypeList(){
        HttpApi.getClassCircleTypeList(this, REQUEST_CIRCLE_TYPE_LIST,
                AppUserCacheInfo.getUserInfo().getUNITID()+"", this);
    }

    /**
     * 发布班级圈视频信息
     * @param contentStr           内容
     * @param callType          圈类型
     */

    public void publishClassCircleVideo(String contentStr, long callType){
        //判断是否选择了视频文件或输入了内容
        if(TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(contentStr)){
            //提示请输入内容
            ToastUtils.showShort("内容不能为空");
            //内容输入框获取焦点
            getV().contentEditRequestFocus();
            // The checks run in order: no video and no text, then no link users, then no video.
            // The first check that fails shows its message and ends the call without sending
            // anything.
            return;
        }

        //获取选择的关联用户集合
        List<LinkUserEntity> selectedLinkUserList = getV().getSelectedLinkUserList();
        if (selectedLinkUserList.isEmpty()){
            ToastUtils.showShort("请选择关联的人员或班级");
            return;
        }

        //判断是否选择的视频文件
        if(TextUtils.isEmpty(videoPath)){
            // A video is required even when text was entered, so a text-only post is rejected at
            // this point.
            ToastUtils.showShort("请选择需要发布的视频");
            return;
        }

        //如果选择了关联的人员或班级，封装班级圈的对象信息
        StringBuilder linkIdBuilder = new StringBuilder();
        StringBuilder linkNameBuilder = new StringBuilder();
        StringBuilder linkTypeBuilder = new StringBuilder();
        int linkSize = selectedLinkUserList.size();
        for (int i = 0; i < linkSize; i++) {
            LinkUserEntity linkUserEntity = selectedLinkUserList.get(i);
            // Only the first entry has no leading ';', so n entries give n-1 separators in each of
            // the three strings, and position k refers to the same entry in all of them.
            if(i == 0){
                // Each entry contributes its ID when that is non-zero, and otherwise its GID; for
                // example, an entry with ID 5 and one with ID 0 and GID 9 give "5;9".
                linkIdBuilder.append(linkUserEntity.getID() != 0 ? linkUserEntity.getID() : linkUserEntity.getGID());
                linkUserEntity.getGTYPE();
                linkTypeBuilder.append(linkUserEntity.getGTYPE());

                linkUserEntity.getGNAME();
                linkNameBuilder.append(linkUserEntity.getGNAME());
            }else{
                linkIdBuilder.append(";").append(linkUserEntity.getID() != 0 ? linkUserEntity.getID() : linkUserEntity.getGID());
                linkUserEntity.getGNAME();

                linkNameBuilder.append(";").append(linkUserEntity.getGNAME());
                linkUserEntity.getGTYPE();
                linkTypeBuilder.append(";").append(linkUserEntity.getGTYPE());
            }
        }

        //组合后的关联对象
        String linkStr = linkIdBuilder.toString();
        KLog.i("linkStr:" + linkStr);

        // Kept in fields so the upload calls in startTransCode and onGenerateComplete can send the
        // same link data later.
        linkIds = linkStr;
        linkStrName = linkNameBuilder.toString();
        linkStrType = linkTypeBuilder.toString();

        File videoFile = new File(videoPath);

        // This dialog is dismissed in onSuccess or onFail when the publish request code comes
        // back.
        getV().showLoadingDialog("提交中...");

        //发布班级圈视频
        HttpApi.PublishNewCallCardCircle(this, REQUEST_PUBLISH_VIDEO, AppUserCacheInfo.getUserInfo(), contentStr,
                linkStr,null,callType,linkStrName,linkStrType,"0","0","0",
                "","","",videoPath,videoThumbPath,"","","","","2",
                this);

    }

    //在线压缩视频后进行上传
    private void startTransCode(String videoPath) {
        try {
            //初始化信息
            if(txVideoEditer == null){
                // Created once and reused by later transcodes; detachV cancels it.
                txVideoEditer = new TXVideoEditer(getV());
            }

            if(txVideoInfoReader == null){
                txVideoInfoReader = TXVideoInfoReader.getInstance();
            }

            //获取视频的文件信息
            txVideoInfo = txVideoInfoReader.getVideoFileInfo(videoPath);
            // A null info skips compression and uploads the original file at once.
            if(txVideoInfo != null){
                //开启转码Dialog
                getV().showProgressDialog();

                //设置裁剪视频起始时间
                txVideoEditer.setCutFromTime(0, txVideoInfo.duration);

                File videoFileFolder = new File(AppConfigInfo.APP_VIDEO_DIR_PATH);

                //生成文件名称+视频输出的路径
                long timestamp = System.currentTimeMillis();
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String fileName = sf.format(new Date(timestamp));
                // The output folder is named after the current time in the yyyyMMdd_HHmmss pattern
                // and is created if missing.
                String outputFilePathFolder = videoFileFolder.getAbsolutePath() + File.separator + fileName;
                File outputFilePath = new File(outputFilePathFolder);
                if (!outputFilePath.exists()){
                    outputFilePath.mkdirs();
                }

                String timestampyyyy = String.valueOf(System.currentTimeMillis() / 1000);
                // The timestamp is cut to whole seconds and "000" is appended, so 12345678 ms
                // becomes "12345" and then 12345000. Formatted with the same pattern, the file
                // name matches the folder name unless a second boundary passed between the two
                // clock reads.
                outputVideoPath = outputFilePathFolder + "/" + String.format("%s.mp4", sf.format(new Date(Long.valueOf(timestampyyyy+"000"))));

                //开启视频转码功能
                txVideoEditer.setVideoGenerateListener(this);
                // Progress and the result arrive through onGenerateProgress and
                // onGenerateComplete, which were registered on the line above.
                txVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_540P, outputVideoPath);
            }else{
                getV().showLoadingDialog("提交中...");

                HttpApi.publishVideoClassCircle(this, REQUEST_PUBLISH_VIDEO, AppUserCacheInfo.getUserInfo(),
                        contentStr, linkIds, videoThumbPath, videoPath, 0L, this);
            }
        } catch (Exception e) {
            // Any exception during setup falls back to uploading the original file, after the
            // dialog is dismissed and a toast is shown.
            getV().dismissLoadingDialog();
            e.printStackTrace();
            Toast.makeText(getV(), "压缩视频失败，直接上传视频", Toast.LENGTH_SHORT).show();

            getV().showLoadingDialog("提交中...");

            HttpApi.publishVideoClassCircle(this, REQUEST_PUBLISH_VIDEO, AppUserCacheInfo.getUserInfo(),
                    contentStr, linkIds, videoThumbPath, videoPath, 0L, this);
        }
    }

    //请求成功
    @Override
    public <T> void onSuccess(int method, T responseBean) {

        if(method == REQUEST_PUBLISH_VIDEO){
            getV().dismissLoadingDialog();
            //解析数据
            String responseData = (String) responseBean;
            Gson gson = new Gson();
            // The publish reply arrives as raw JSON text. SUCCESS is read as a boolean, and on
            // false the DESC text is shown and the screen stays open.
            JsonObject jsonObject = gson.fromJson(responseData, JsonObject.class);
            boolean publishStatus = jsonObject.get("SUCCESS").getAsBoolean();
            if(publishStatus){
                ToastUtil.toastMessage(getV(), "发布成功");

                //发送发布成功事件
                EventBus.getDefault().post(new UserEvent("event_user_publish", "12"));

                //退出页面
                getV().finish();
            }else{
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }else if(method == REQUEST_CIRCLE_TYPE_LIST){
            //获取班级圈类型成功
            ClassListTypeEntity classListTypeEntity = (ClassListTypeEntity) responseBean;
            // An unsuccessful reply leaves the type list as it was, with no message.
            if(classListTypeEntity.isSUCCESS()){
                //获取返回数据
                List<ClassListTypeEntity.LISTBean> classListTypes = classListTypeEntity.getLIST();
                //设置数据源
                getV().setClassCircleTypeList(classListTypes);
            }
        }else if(method == REQUEST_GET_LINK_USER){
            //获取关联人员信息成功
            LinkUserEntity.ResponseEntity responseEntity = (LinkUserEntity.ResponseEntity) responseBean;
            if(responseEntity.isSUCCESS()){
                getV().getLinkUser(responseEntity);
            }
        }
    }

    //请求失败
    @Override
    public void onFail(int method, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        //显示错误信息
        KLog.i("errorCode:" + responseThrowable.code);
        KLog.i("errorMsg:" + responseThrowable.message);

        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Only a publish failure dismisses the loading dialog; failures of the type-list and
        // link-user requests show just the toast.
        if(method == REQUEST_PUBLISH_VIDEO){
            getV().dismissLoadingDialog();
        }

    }

    @Override
    public void onGenerateProgress(float progress) {
        //设置视频转码进度
        getV().setProgressDialog(progress);
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult txGenerateResult) {
        getV().dismissProgressDialog();
        KLog.i("转码完成。。。");
        KLog.i("result_code:" + txGenerateResult.retCode);

        //转码完成
        if(txGenerateResult.retCode == TXVideoEditConstants.GENERATE_RESULT_OK){
            //通知媒体库扫描视频文件
            Uri localUri = Uri.fromFile(new File(outputVideoPath));
            KLog.i("localUri:" + localUri.getPath());

            // Asks the media scanner to index the compressed file so that it appears in the
            // device's media library.
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            getV().sendBroadcast(localIntent);

            ToastUtil.toastMessage(getV(), "压缩视频成功，将上传视频");

            getV().showLoadingDialog("提交中...");

            //进行视频上传
            HttpApi.publishVideoClassCircle(this, REQUEST_PUBLISH_VIDEO, AppUserCacheInfo.getUserInfo(),
                    contentStr, linkIds, videoThumbPath, outputVideoPath, 0L, this);

        }else{
            KLog.i("error:" + txGenerateResult.descMsg);

            Toast.makeText(getV(), "压缩视频失败，将直接上传视频", Toast.LENGTH_SHORT).show();

            getV().showLoadingDialog("提交中...");

            // On a failed transcode the original videoPath is uploaded instead of the output file.
            HttpApi.publishVideoClassCircle(this, REQUEST_PUBLISH_VIDEO, AppUserCacheInfo.getUserInfo(),
                    contentStr, linkIds, videoThumbPath, videoPath, 0L, this);
        }
    }

    @Override
    public void detachV() {
        // Cancelling the reader and editor and clearing the editor's listeners before
        // super.detachV stops any later progress or completion callback from calling getV on a
        // detached view.
        if(txVideoInfoReader != null){
            txVideoInfoReader.cancel();
        }

        if(txVideoEditer != null){
            txVideoEditer.cancel();
            txVideoEditer.setTXVideoPreviewListener(null);
            txVideoEditer.setVideoGenerateListener(null);
        }

        super.detachV();
    }
}
