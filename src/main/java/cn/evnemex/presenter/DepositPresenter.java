/*
 * Checks the amount typed on the deposit screen, creates a deposit order through the network
 * layer, and hands the order reply to the Alipay or WeChat helper. The request code records the
 * chosen channel, so onSuccess knows which helper to call, and the amount is kept in a field
 * because the Alipay step reads it again after the reply arrives.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.OrderPayUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.DepositActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 充值: 按输入的金额创建充值订单, 再交给支付宝或微信支付
 */
public class DepositPresenter extends BasePresenter<DepositActivity> implements ResponseCallback {

    private final int REQUEST_PAY_ALI = 1;
    private final int REQUEST_PAY_WECHAT = 2;

    /**
     * Last successfully parsed amount in yuan; it is overwritten even when the value is then
     * rejected as zero or negative.
     */
    private float amount;

    /**
     * @param amountText 充值金额(元)
     * @param payChannel 1 支付宝, 2 微信
     */
    public void createDepositOrder(String amountText, int payChannel) {
        if (TextUtils.isEmpty(amountText)) {
            ToastUtil.toastMessage(getV(), "请输入充值金额");
            return;
        }
        try {
            amount = Float.parseFloat(amountText);
        } catch (NumberFormatException e) {
            ToastUtil.toastMessage(getV(), "输入的金额格式不对");
            return;
        }
        // Zero and negative values such as "0" or "-5" get the same prompt as an empty field.
        if (amount <= 0) {
            ToastUtil.toastMessage(getV(), "请输入充值金额");
            return;
        }
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Login type 2 is sent as operator type 2; every other login type is sent as 3.
        int operatorType = userInfo.getLOGINTYPE() == 2 ? 2 : 3;
        getV().showLoadingDialog("创建订单中...");
        // The amount is sent times 100, so 12.5 yuan becomes 1250.0; payChannel 1 picks the Alipay
        // request code and any other value the WeChat one.
        HttpApi.createMoonBabaPayOrder(this, payChannel == 1 ? REQUEST_PAY_ALI : REQUEST_PAY_WECHAT, userInfo, "deposit", "充值", "", 1,
                amount * 100, 0, payChannel, operatorType, userInfo.getID(), userInfo.getNAME(), 0, "0", "0", this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        getV().dismissLoadingDialog();
        // The reply is raw JSON text and is parsed once here for every branch below.
        JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
        if (!jsonObject.get("SUCCESS").getAsBoolean()) {
            ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
        } else if (requestCode == REQUEST_PAY_ALI) {
            // The helper gets the amount as text, so 12.5 is passed as "12.5".
            OrderPayUtil.handleAliPay(getV(), "充值", String.valueOf(amount), jsonObject);
        } else if (requestCode == REQUEST_PAY_WECHAT) {
            OrderPayUtil.handleWeChatPay(getV(), jsonObject);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        getV().dismissLoadingDialog();
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
