/*
 * Loads the user's order records in pages of 10 and deletes single records. Every HttpApi result
 * comes back through onSuccess or onFail, which tell requests apart by the request code sent as
 * reType. The activity holds the list and the page counter, and this presenter resets or advances
 * that counter only after a full page of 10. A delete saves the row position before sending, and
 * the success callback reads it back to remove that row. setMyProduct must run before loading,
 * since each request reads the flag when it is sent.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MyOrderRecordEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.MyOrderRecordActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class MyOrderRecordPresenter extends BasePresenter<MyOrderRecordActivity> implements ResponseCallback {
    /**
     * Public so the activity can pass these codes as reType; the callbacks use them to tell a
     * refresh from a load-more.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    private final int REQUEST_DELETE_ORDER = 3;

    private boolean isMyProduct = false;
    /**
     * Row to remove after a successful delete; -1 means no row is known, and the callback then
     * skips the removal.
     */
    private int deletePosition = -1;

    public void setMyProduct(boolean myProduct) {
        isMyProduct = myProduct;
    }

    public void getMyOrderRecordList(int reType, int page) {

        // The offset is page times 10 with a limit of 10, so page 3 asks for rows 30 to 39; the
        // product flag goes as 1 or 0.
        HttpApi.getMyOrderList(this, reType, isMyProduct ? 1 : 0, AppUserCacheInfo.getUserId(), page * 10, 10, this);
    }


    public void deleteMyOrderRecord(String orderId, int position) {
        // Kept in a field because the delete response carries no position; a second delete sent
        // before the first returns overwrites it.
        deletePosition = position;
        getV().showLoadingDialog("删除中...");
        HttpApi.deleteMyOrderRecord(this, REQUEST_DELETE_ORDER, orderId, this);
    }

    @Override
    public <T> void onSuccess(int reType, T response) {
        if (reType == REQUEST_REFRESH) {
            MyOrderRecordEntity.ResponseEntity responseEntity = (MyOrderRecordEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<MyOrderRecordEntity> recordEntityList = responseEntity.getDATA();
                if (recordEntityList != null && !recordEntityList.isEmpty()) {
                    getV().showLoadContent();
                    getV().setMyOrderRecord(recordEntityList);

                    // A short page passes false to setLoadFinish, for example 7 rows; exactly 10
                    // rows pass true and reset the page counter.
                    if (recordEntityList.size() < 10) {
                        //数据不够
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }

                } else {
                    getV().showLoadEmpty();
                    getV().setLoadFinish(false);
                }
            } else {
                getV().showLoadEmpty();
                getV().setLoadFinish(false);
            }
        } else if (reType == REQUEST_LOAD_MORE) {
            MyOrderRecordEntity.ResponseEntity responseEntity = (MyOrderRecordEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<MyOrderRecordEntity> recordEntityList = responseEntity.getDATA();
                if (recordEntityList != null && !recordEntityList.isEmpty()) {
                    getV().addMyOrderRecord(recordEntityList);

                    if (recordEntityList.size() < 10) {
                        //数据不够
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                } else {
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (reType == REQUEST_DELETE_ORDER) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The delete reply arrives as a raw JSON string rather than a parsed entity, and its
            // boolean SUCCESS field decides the outcome.
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                if (deletePosition != -1) {
                    getV().deleteMyOrderRecord(deletePosition);
                }
                ToastUtil.toastMessage(getV(), "删除订单成功");
            } else {
                ToastUtil.toastMessage(getV(), "删除订单失败");
            }
        }
    }

    @Override
    public void onFail(int reType, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);

        if (reType == REQUEST_REFRESH || reType == REQUEST_LOAD_MORE) {
            // A failed list request passes true to setLoadFinish. Only a failed refresh also shows
            // the error view, so a failed load-more keeps the rows already on screen.
            getV().setLoadFinish(true);
            if (reType == REQUEST_REFRESH) {
                getV().showLoadError(throwable.message);
            }
        } else if (reType == REQUEST_DELETE_ORDER) {
            // Only the delete request opened a loading dialog, so only it closes one here.
            getV().dismissLoadingDialog();
        }
    }
}
