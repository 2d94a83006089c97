/*
 * Drives the detail screen for one points product. handleIntent takes the product passed in the
 * Intent under "data" and shows it at once. getUserPointsProductById re-fetches the product from
 * the server as request 1, and userPointsExchangeGift asks to exchange it as request 2. All three
 * share the data field, so handleIntent must run first; until then, or if the Intent held no
 * product, both network calls do nothing. A successful exchange posts an event and closes the
 * screen.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserPointsProductEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.UserPointsProductDetailActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class UserPointsProductDetailPresenter extends BasePresenter<UserPointsProductDetailActivity> implements ResponseCallback {

    /**
     * Product currently shown; it is set from the Intent, replaced by each non-null refreshed
     * product, and supplies the ID for both requests.
     */
    private UserPointsProductEntity data;

    public UserPointsProductDetailPresenter() {
    }

    public void handleIntent(Intent intent) {
        data = intent.getParcelableExtra("data");
        getV().setUserPointsProductInfo(data);
    }

    public void getUserPointsProductById() {
        if (data != null) {
            HttpApi.getUserPointsProductById(this, 1, data.getID(), this);
        }
    }

    public void userPointsExchangeGift() {
        if (data != null) {
            getV().showLoadingDialog("请求中...");
            HttpApi.userPointsExchangeGift(this, 2, AppUserCacheInfo.getUserId(), data.getID(), this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Request 1 is the refresh. The refresh indicator stops whether or not the reply succeeds,
        // and a failed or empty reply keeps the previous product.
        if (requestCode == 1) {
            getV().setRefreshFinish();
            UserPointsProductEntity.ResponseEntity responseEntity = (UserPointsProductEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                UserPointsProductEntity data = responseEntity.getData();
                if (data != null) {
                    getV().setUserPointsProductInfo(data);
                    this.data = data;
                }
            }
        } else if (requestCode == 2) {
            getV().dismissLoadingDialog();

            // Exchange replies arrive as a raw JSON string with SUCCESS and DESC fields rather
            // than as a typed entity.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            boolean SUCCESS = jsonObject.get("SUCCESS").getAsBoolean();
            if (SUCCESS) {
                // Other screens listening on EventBus learn of the exchange before this screen
                // finishes.
                EventBus.getDefault().post(new UserEvent("event_points_exchange_ok", "ok"));
                getV().finish();
            }
            // The server's DESC message is shown on success and on failure alike.
            ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure is toasted; after that, only the UI state of the matching request is
        // reset.
        ToastUtil.toastMessage(getV(), throwable);
        if (requestCode == 1) {
            getV().setRefreshFinish();
        } else if (requestCode == 2) {
            getV().dismissLoadingDialog();
        }
    }
}
