/*
 * Runs the VIP upgrade screen, from loading its options to starting a payment. getUpgradeVipInfo
 * fires three independent requests: packages as 1, features as 2 and summary as 3. Their results
 * fill separate parts of the screen in whatever order they arrive. prePayVipPackage sends the
 * chosen package as request 4 and passes the reply to a pay dialog. createPayOrder does nothing
 * until setPayData has stored a pay entity; it then sends the order as request 5 or 6, and those
 * replies start Alipay or WeChat payment through OrderPayUtil.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UpgradeVipFunctionEntity;
import cn.evnemex.model.UpgradeVipPackageEntity;
import cn.evnemex.model.UpgradeVipPayEntity;
import cn.evnemex.model.UpgradeVipSummaryEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.OrderPayUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.UserUpgradeVipActivity;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class UserUpgradeVipPresenter extends BasePresenter<UserUpgradeVipActivity> implements ResponseCallback {

    /**
     * Pay entity read by createPayOrder and by the request 5 branch; it stays null until
     * setPayData is called.
     */
    private UpgradeVipPayEntity payData;

    public UserUpgradeVipPresenter() {
    }

    public void setPayData(UpgradeVipPayEntity payData) {
        this.payData = payData;
    }

    public void getUpgradeVipInfo() {
        // The cached user supplies the unit ID for request 2; request 1 reads the cached user
        // again itself.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getVipPackage(this, 1, AppUserCacheInfo.getUserInfo(), this);


        HttpApi.getUpgradeVipFunction(this, 2, userInfo.getUNITID(), this);
        HttpApi.getUpgradeVipSummary(this, 3, this);
    }

    /**
     * 预支付 Vip 套餐
     *
     * @param data
     */
    public void prePayVipPackage(UpgradeVipPackageEntity data) {
        // The app's version name, not its version code, is sent with the prepay request.
        String versionCode = AppUtils.getAppVersionName();
        if (data != null) {
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            getV().showLoadingDialog("加载中...");
            HttpApi.prePayVipPackage(this, 4, data.getId(), String.valueOf(userInfo.getID()), String.valueOf(userInfo.getUNITID()),
                    "" + versionCode, this
            );
        } else {
            ToastUtil.toastMessage(getV(), "请选择VIP套餐");
        }
    }

    public void createPayOrder(int payChannel) {

        if (payData != null) {
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            // A LOGINTYPE of 2 maps to operator type 2; every other login type maps to 3.
            int operator_type = 3;
            if (userInfo.getLOGINTYPE() == 2) {
                operator_type = 2;
            } else {
                operator_type = 3;
            }
            // Channel 1 is sent as request 5, which is handled as Alipay, and any other channel as
            // request 6, which is handled as WeChat. The same payData fields are sent either way.
            HttpApi.createMoonBabaPayOrder(this, payChannel == 1 ? 5 : 6, userInfo, payData.getId(), payData.getName(), "",
                    1, payData.getPaycost(), 0, payChannel,
                    operator_type, userInfo.getID(), userInfo.getNAME(), 0, "0", payData.getKids(), this
            );
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Only request 1 stops the refresh indicator and toasts the server's DESC. Failed replies
        // to requests 2 and 3 leave those parts of the screen empty.
        if (requestCode == 1) {
            getV().setRefreshFinish();
            UpgradeVipPackageEntity.ResponseEntity responseEntity = (UpgradeVipPackageEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setUserUpgradeVipInfo(responseEntity.getDATA());
            } else {
                ToastUtil.toastMessage(getV(), responseEntity.getDESC());
            }
        } else if (requestCode == 2) {
            UpgradeVipFunctionEntity.ResponseEntity responseEntity = (UpgradeVipFunctionEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setUpgradeVipFunction(responseEntity.getDATA());
            }
        } else if (requestCode == 3) {
            UpgradeVipSummaryEntity.ResponseEntity responseEntity = (UpgradeVipSummaryEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setUpgradeVipSummary(responseEntity.getDATA());
            }
        } else if (requestCode == 4) {
            getV().dismissLoadingDialog();
            UpgradeVipPayEntity.ResponseEntity responseEntity = (UpgradeVipPayEntity.ResponseEntity) response;
            // The whole reply is passed on without checking SUCCESS, and the dialog decides what
            // to show.
            getV().showUpgradeVipPayDialog(responseEntity);
        } else if (requestCode == 5) {
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if (success) {
                // Price and paycost are divided by 100F for display. A price of 1990 with an
                // amount of 2 gives "(memo)  ¥19.9x2", and a paycost of 3980 gives a body of
                // "39.8".
                String subject = "(" + payData.getMemo() + ")  ¥" + payData.getPrice() / 100F + "x" + payData.getAmount();
                String payBody = String.valueOf(payData.getPaycost() / 100F);
                OrderPayUtil.handleAliPay(getV(), subject, payBody, jsonObject);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        } else if (requestCode == 6) {
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if (success) {
                OrderPayUtil.handleWeChatPay(getV(), jsonObject);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // Only requests 1 and 4 have UI state to reset; failures of requests 5 and 6 are only
        // toasted.
        if (requestCode == 1) {
            getV().setRefreshFinish();
        } else if (requestCode == 4) {
            getV().dismissLoadingDialog();
        }
    }
}
