/*
 * Presenter for the homework-correction screen: it fetches a student's answer details for display
 * and uploads a single file whose returned entries are shown along the bottom of the view.
 * Requests go through HttpApi with a request code and this presenter as the callback. onSuccess
 * branches on the code and passes parsed entities to the activity only when their SUCCESS flag is
 * set.
 */
package cn.evnemex.presenter;

import android.util.Log;
import android.widget.Toast;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.CorrectEntity;
import cn.evnemex.model.FileListEntity;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.HomeworkCorrectionActivity;
import cn.evnemex.view.adapter.ThemeTabAdapter;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeworkCorrectionPresenter extends BasePresenter<HomeworkCorrectionActivity> implements ResponseCallback {

    /**
     * 主题
     */
    private final int REQUEST_GET_THEME_DATA = 1;
    private final int REQUEST_GET_SELECT_THEME_DATA = 2;
    /**
     * Request codes must stay distinct, since onSuccess and onFail use them alone to route
     * responses.
     */
    private final int REQUEST_GET_DETAIL=3;
    public final int REQUEST_GET_UPLOAD = 6;
    ThemeTabAdapter adapter;

    public void getData() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getThemeList(this, REQUEST_GET_THEME_DATA, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), 0, this);
    }
    /**
     * Path array of the latest upload, replaced on each call.
     */
    String[] pathsss;
    /**
     * 上传文件
     *
     * @param path
     */
    public void getuploadFilesAction( String path) {
        // HttpApi takes an array of paths, so the single path is wrapped into a one-element array.
        // The theme, subject and homework ids are passed as null.
        List<String> files=new ArrayList<>();
        files.add(path);
         pathsss = files.toArray(new String[files.size()]);
        getV().showLoadingDialog("数据上传中，请稍等");
        HttpApi.getuploadFilesAction(this, REQUEST_GET_UPLOAD, AppUserCacheInfo.getUserInfo(), pathsss,null,null,null,null, this);
    }
    //获取作业详情
    public void getHomeworkDetailItem(String id,String kpmc,String kpid,String cslx){
        UserInfoEntity info = AppUserCacheInfo.getUserInfo();
        // Sends the cached user's fields along with the item's ids. The CorrectEntity reply
        // reaches setHomeworkDetail only when SUCCESS is true.
        HttpApi.getChildAnssBySansIdAction(this,REQUEST_GET_DETAIL,info.getUNITID(),info.getID(),info.getLOGINTYPE(),info.getLOGINNAME(),info.getNAME(),id,kpmc,kpid,cslx,this);
    }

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
                List<FileListEntity.FILELISTBean> filelist = uploadFiles.getFILELIST();
                // A successful upload that returns no files gets the same toast as a failure, with
                // the server's DESC appended. Only a non-empty list reaches setCorrectBootomImg.
                if (!UIUtils.isListEmpty(filelist)){
                    getV().setCorrectBootomImg(filelist);
                }else {
                    Toast.makeText(getV(),"获取数据是null"+uploadFiles.getDESC(),Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(getV(),""+uploadFiles.getDESC(),Toast.LENGTH_SHORT).show();
            }


        }else if (requestCode==REQUEST_GET_DETAIL){
            Log.d("", "onSuccess: "+entity);
            CorrectEntity correctEntity = (CorrectEntity) entity;
            if (correctEntity.isSUCCESS()){
                getV().setHomeworkDetail(correctEntity);
            }

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Only the upload path shows a loading dialog, so only it dismisses one. Every failure
        // shows the throwable's message.
        if (requestCode == REQUEST_GET_UPLOAD) {
            getV().dismissLoadingDialog();
        }
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
