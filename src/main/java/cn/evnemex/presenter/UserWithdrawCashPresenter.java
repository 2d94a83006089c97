/*
 * Handles a request to withdraw from the account balance. handleIntent reads the available balance
 * from the my_profit extra, using 0 if it is absent, and shows it. userWithdrawCash then checks
 * the typed amount against that balance before sending the request. Checking stops at the first
 * failing rule with a toast, and a successful server reply closes the screen.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.UserWithdrawCashActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * Description: 余额提现申请
 */
public class UserWithdrawCashPresenter extends BasePresenter<UserWithdrawCashActivity> implements ResponseCallback {

    private final int REQUEST_WITHDRAW_CASH = 1; //余额提现申请

    /**
     * Upper bound for a withdrawal. It stays 0 until handleIntent runs, so before that every
     * positive amount exceeds it.
     */
    private float myProfit = 0; //我的账户余额

    public UserWithdrawCashPresenter() {
    }

    public float getMyProfit() {
        return myProfit;
    }

    public void handleIntent(Intent intent) {
        myProfit = intent.getFloatExtra("my_profit", 0);
        getV().setUserWithdrawCashInfo(myProfit);
    }

    /**
     * 余额提现申请
     *
     * @param withdraw_cash 提现金额
     */
    public void userWithdrawCash(String withdraw_cash) {
        if (TextUtils.isEmpty(withdraw_cash)) {
            ToastUtil.toastMessage(getV(), "请输入提现金额");
            getV().editCashRequestFocus();
            return;
        }
        float withdraw;
        try {
            // Any parse failure, such as "12a", is reported as a bad format. An input like "1e2"
            // parses as 100.
            withdraw = Float.parseFloat(withdraw_cash);
        } catch (Exception e) {
            ToastUtil.toastMessage(getV(), "输入的金额格式不对");
            return;
        }
        if (withdraw <= 0) {
            ToastUtil.toastMessage(getV(), "请输入提现金额");
            return;
        }
        if (withdraw > myProfit) {
            ToastUtil.toastMessage(getV(), "提现金额超出能够提现的大小");
            return;
        }
        getV().showLoadingDialog("提现请求中...");
        // The amount is cast to int, which drops any fraction, so 12.75 is sent as 12.
        HttpApi.userWithdrawCashMyProfit(this, REQUEST_WITHDRAW_CASH, AppUserCacheInfo.getUserId(), (int) withdraw, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_WITHDRAW_CASH) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            // A failure reply shows the server's DESC and keeps the screen open.
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "提现申请成功");
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_WITHDRAW_CASH) {
            getV().dismissLoadingDialog();
        }
    }
}
