/*
 * Loads the user's profit records in pages of 10 and hands the total amount and the rows to the
 * activity. Results come back through onSuccess and onFail, told apart by the reType the caller
 * passed to getMyProfitInfo. The activity holds the list and the page counter, and this presenter
 * resets or advances that counter only after a full page.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MyProfitEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.MyProfitActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class MyProfitPresenter extends BasePresenter<MyProfitActivity> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    public void getMyProfitInfo(int reType, int page) {
        // The offset is page times 10, so page 0 fetches rows 0 to 9 and page 2 fetches rows 20 to
        // 29.
        HttpApi.getMyProfitInfo(this, reType, AppUserCacheInfo.getUserId(), page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int reType, T response) {
        if (reType == REQUEST_REFRESH) {
            MyProfitEntity.ResponseEntity responseEntity = (MyProfitEntity.ResponseEntity) response;

            if (responseEntity.isSUCCESS()) {
                List<MyProfitEntity> myProfitEntityList = responseEntity.getDATA();

                // The total is shown on every successful refresh, even one that returns no rows.
                getV().setMyAmount(responseEntity.getAMOUNT());

                if (myProfitEntityList != null && !myProfitEntityList.isEmpty()) {
                    getV().setMyProfitList(myProfitEntityList);

                    // Fewer than 10 rows pass false to setLoadFinish; a full page passes true and
                    // resets the page counter.
                    if (myProfitEntityList.size() < 10) {
                        //数据不够
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                } else {
                    // An empty or failed refresh does not touch the list and only passes false.
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (reType == REQUEST_LOAD_MORE) {
            MyProfitEntity.ResponseEntity responseEntity = (MyProfitEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                if (responseEntity.isSUCCESS()) {
                    List<MyProfitEntity> myProfitEntityList = responseEntity.getDATA();
                    if (myProfitEntityList != null && !myProfitEntityList.isEmpty()) {
                        // Appends the rows; addPages below runs only when all 10 came back.
                        getV().addMyProfitList(myProfitEntityList);

                        if (myProfitEntityList.size() < 10) {
                            //数据不够
                            getV().setLoadFinish(false);
                        } else {
                            getV().setLoadFinish(true);
                            getV().addPages();
                        }
                    } else {
                        getV().setLoadFinish(false);
                    }
                }
            } else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int reType, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        if (reType == REQUEST_REFRESH || reType == REQUEST_LOAD_MORE) {
            // A failed list request passes true, the opposite of a short or empty page.
            getV().setLoadFinish(true);
        }
    }
}
