/*
 * Drives the home–school message list: paged loading of 10 items, deleting an item and recording
 * that an item was read. Refresh and load-more share getHomeSchoolListList, with the caller
 * choosing the request code, and onSuccess replaces or appends rows to match. deleteHomework and
 * addMessageLookCount store the row position in fields before sending, because the reply only
 * carries the request code. The matching onSuccess branch then removes or marks that row. A second
 * call made before the first reply arrives overwrites the stored position.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.HomeSchoolLinkActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class HomeSchoolLinkPresenter extends BasePresenter<HomeSchoolLinkActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_DELETE_HOMEWORK = 3;
    public final int REQUEST_ADD_LOOK_COUNT = 4;

    /**
     * Row awaiting a delete reply; it stays -1 until deleteHomework runs.
     */
    private int deletePosition = -1;
    private int clickPosition = -1;

    public void getHomeSchoolListList(int requestCode, int page){
        // The offset is page * 10 with 10 rows per request, so page 3 starts at row 30. The 0L
        // argument is always passed fixed.
        HttpApi.getHomeSchoolLinkList(this,requestCode,AppUserCacheInfo.getUserInfo(),0L,page * 10,10,this);
    }


    public void deleteHomework(int position, HomeworkEntity homeworkEntity){
        deletePosition = position;
        // The dialog is dismissed on both the success and the failure path for
        // REQUEST_DELETE_HOMEWORK.
        getV().showLoadingDialog("删除中...");
        HttpApi.deleteMessageNotify(this,REQUEST_DELETE_HOMEWORK,homeworkEntity.getID(),this);
    }

    public void addMessageLookCount(int position, long bizID, int bizType){
        clickPosition = position;
        // The reply is tagged REQUEST_ADD_LOOK_COUNT and marks the clicked row as read.
        HttpApi.addMessageInfoLookCount(this,REQUEST_ADD_LOOK_COUNT,bizID,AppUserCacheInfo.getUserInfo(),bizType,this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH){
            HomeworkEntity.ResponseEntity homeworkListInfo = (HomeworkEntity.ResponseEntity) response;
            if (homeworkListInfo.isSUCCESS()){
                List<HomeworkEntity> infoList = homeworkListInfo.getLIST();
                if (infoList != null && !infoList.isEmpty()){
                    getV().showLoadContent();
                    getV().setHomeworkList(infoList);
                    // Fewer than 10 rows means the last page, so loading stops. A full page keeps
                    // loading on and resets the view's page count.
                    if (infoList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
                // An empty list clears the rows of the previous load.
                getV().setHomeworkList(infoList);
            }
            // Reached for a refused reply as well as an empty list; it shows the empty state and
            // stops further loads.
            getV().showLoadEmpty();
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE){
            HomeworkEntity.ResponseEntity homeworkListInfo = (HomeworkEntity.ResponseEntity) response;
            if (homeworkListInfo.isSUCCESS()){
                List<HomeworkEntity> infoList = homeworkListInfo.getLIST();
                if (infoList == null || infoList.isEmpty()){
                    getV().setLoadFinish(false);
                }else {
                    getV().addHomeworkList(infoList);
                    if (infoList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // Only a full appended page moves the page counter forward.
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        }else if (requestCode == REQUEST_DELETE_HOMEWORK){
            getV().dismissLoadingDialog();
            // Delete and look-count replies are raw JSON strings with a boolean SUCCESS and, when
            // refused, a DESC message.
            JsonObject jsonObject= new Gson().fromJson((String)response,JsonObject.class);
            boolean isOK=jsonObject.get("SUCCESS").getAsBoolean();
            if(isOK){
                ToastUtil.toastMessage(getV(),"删除成功");
                getV().removeItem(deletePosition);
            }else{
                ToastUtil.toastMessage(getV(),jsonObject.get("DESC").getAsString());
            }
        }else if (requestCode == REQUEST_ADD_LOOK_COUNT){
            JsonObject jsonObject= new Gson().fromJson((String)response,JsonObject.class);
            boolean isOK=jsonObject.get("SUCCESS").getAsBoolean();
            if(isOK){
                KLog.i("发布已阅读事件...");
                // Only a recorded count marks the stored row as read; a refused one is silent.
                getV().updateRead(clickPosition);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE){
            // List failures pass true to setLoadFinish, the same value as after a full page, and
            // show the error state with the message.
            getV().setLoadFinish(true);
            getV().showLoadError(throwable.message);
        }else if (requestCode == REQUEST_DELETE_HOMEWORK){
            getV().dismissLoadingDialog();
        }
    }
}
