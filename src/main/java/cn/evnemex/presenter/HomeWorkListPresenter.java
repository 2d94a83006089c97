/*
 * Loads the homework list 20 rows per request, replacing rows on refresh and appending them on
 * load-more, and deletes an item on request. The caller picks the request code passed to
 * getHomeworkList, and onSuccess branches on it. deleteHomework stores the row position before
 * sending so the reply can remove that row. It also shows a loading dialog that the delete reply
 * or a delete failure dismisses. Whether more rows remain is decided by comparing the reply size
 * against 10.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.HomeWorkListActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class HomeWorkListPresenter extends BasePresenter<HomeWorkListActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    public final int REQUEST_DELETE_HOMEWORK = 3;

    /**
     * Row awaiting a delete reply; a second delete sent before the first reply overwrites it.
     */
    private int deletePosition = -1;

    public void getHomeworkList(int requestCode, int page){
        // The offset is page * 20 with a limit of 20, so page 2 starts at row 40.
        HttpApi.getHomeworkList(this,requestCode,AppUserCacheInfo.getUserInfo(),0L,page * 20,20,this);
    }

    public void deleteHomework(int position, HomeworkEntity homeworkEntity){
        deletePosition = position;
        getV().showLoadingDialog("删除中...");
        HttpApi.deleteMessageNotify(this,REQUEST_DELETE_HOMEWORK,homeworkEntity.getID(),this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH){
            HomeworkEntity.ResponseEntity homeworkListInfo = (HomeworkEntity.ResponseEntity) response;
            if (homeworkListInfo.isSUCCESS()){
                List<HomeworkEntity> infoList = homeworkListInfo.getLIST();
                if (infoList != null && !infoList.isEmpty()){
                    getV().showLoadContent();
                    // A reply under 10 rows stops loading. Ten or more keeps loading on and resets
                    // the view's page counter, and both happen before the rows are set.
                    if (infoList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    getV().setHomeworkList(infoList);
                    return;
                }
                // An empty list clears the rows of the previous load.
                getV().setHomeworkList(infoList);
            }
            // Refused replies and empty lists both end here, stopping loads and showing the empty
            // state.
            getV().setLoadFinish(false);
            getV().showLoadEmpty();
        } else if (requestCode == REQUEST_LOAD_MORE){
            HomeworkEntity.ResponseEntity homeworkListInfo = (HomeworkEntity.ResponseEntity) response;
            if (homeworkListInfo.isSUCCESS()){
                List<HomeworkEntity> infoList = homeworkListInfo.getLIST();
                if (infoList == null || infoList.isEmpty()){
                    getV().setLoadFinish(false);
                }else {
                    getV().addHomeworkList(infoList);
                    // Uses the same 10-row threshold as refresh: only a reply with 10 or more rows
                    // advances the page counter.
                    if (infoList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        }else if (requestCode == REQUEST_DELETE_HOMEWORK){
            getV().dismissLoadingDialog();
            // Delete replies are a raw JSON string with a boolean SUCCESS and a DESC message that
            // is shown when the delete is refused.
            JsonObject jsonObject= new Gson().fromJson((String)response,JsonObject.class);
            boolean isOK=jsonObject.get("SUCCESS").getAsBoolean();
            if(isOK){
                ToastUtil.toastMessage(getV(),"删除成功");
                getV().removeItem(deletePosition);
            }else{
                ToastUtil.toastMessage(getV(),jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE){
            // A failed list load passes true to setLoadFinish and shows the error state with the
            // failure message.
            getV().setLoadFinish(true);
            getV().showLoadError(throwable.message);
        }else if (requestCode == REQUEST_DELETE_HOMEWORK){
            getV().dismissLoadingDialog();
        }
    }
}
