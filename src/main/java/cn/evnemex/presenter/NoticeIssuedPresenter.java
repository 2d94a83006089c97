/*
 * Backs the activity that lists issued notices and deletes them. getNoticeIssuedList fetches a
 * page under request code 1 for a fresh list or 2 for appending, chosen by its page argument.
 * deleteMessageNotify records the row position and sends code 3. onSuccess and onFail branch on
 * those codes: list replies update the content, empty or error views and paging, and delete
 * replies remove the recorded row. Paging works in pages of 10 rows.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MessageNotifyEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.NoticeIssuedActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class NoticeIssuedPresenter extends BasePresenter<NoticeIssuedActivity> implements ResponseCallback {
    private int deletePosition;

    /**
     * page is passed in the request-code slot, so it selects the onSuccess branch: 1 replaces the
     * list and 2 appends. The two numbers that follow are 10 * pages and 10; for pages 3 they are
     * 30 and 10.
     */
    public void getNoticeIssuedList(int page, int pages) {
        HttpApi.getNoticeIssuedList(this, page, AppUserCacheInfo.getUserInfo(), 0L, 10 * pages, 10, this);
    }

    public void deleteMessageNotify(int position, MessageNotifyEntity entity) {
        getV().showLoadingDialog("删除中...");
        // Only one position is kept, so a second delete sent before the first reply overwrites it,
        // and the first reply then removes the second row.
        deletePosition = position;
        HttpApi.deleteMessageNotify(this, 3, entity.getID(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == 1) {
            MessageNotifyEntity.ResponseEntity responseEntity = (MessageNotifyEntity.ResponseEntity) t;
            if (responseEntity.isSUCCESS()) {
                List<MessageNotifyEntity> listData = responseEntity.getLIST();
                if (listData != null && !listData.isEmpty()) {
                    getV().showLoadContent();
                    getV().setNotifyIssuedList(listData);
                    // Fewer than 10 rows ends paging; a full page of 10 keeps loading on and calls
                    // resetPages.
                    if (listData.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }else {
                    // Falls through to setLoadFinish(false) below, as an unsuccessful reply also
                    // does.
                    getV().showLoadEmpty();
                }
            }
            getV().setLoadFinish(false);
        } else if (requestCode == 2) {
            MessageNotifyEntity.ResponseEntity responseEntity = (MessageNotifyEntity.ResponseEntity) t;
            if (responseEntity.isSUCCESS()) {
                List<MessageNotifyEntity> listData = responseEntity.getLIST();
                if (listData != null && !listData.isEmpty()) {
                    getV().addNotifyIssuedList(listData);
                    if (listData.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (requestCode == 3) {//删除通知
            getV().dismissLoadingDialog();
            // The delete reply arrives as a raw JSON string and is parsed here; its SUCCESS flag
            // chooses between removing the row and showing the DESC text.
            JsonObject responseEntity = new Gson().fromJson((String) t, JsonObject.class);
            if (responseEntity.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("删除成功");
                getV().removeItem(deletePosition);
            } else {
                ToastUtils.showShort(responseEntity.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        if (requestCode == 1 || requestCode == 2) {
            getV().setLoadFinish(true);
            // Only a first-page failure replaces the screen with the error view; a failed
            // load-more keeps the rows already shown.
            if (requestCode == 1) {
                getV().showLoadError(responseThrowable.message);
            }
        } else if (requestCode == 3) {
            getV().dismissLoadingDialog();
        }
    }
}
