/*
 * Loads VIP package info and creates a payment order for the package set through setBuyInfo. The
 * order reply then goes to the Alipay or WeChat pay helper. createPayOrder picks the request code
 * from type, 1 for Alipay and anything else for WeChat, and that code routes the reply to the
 * matching branch of onSuccess. Order replies arrive as raw JSON strings, parsed with Gson and
 * read through their SUCCESS and DESC fields. buyInfo must be set before createPayOrder and stay
 * set until the Alipay reply, because that branch reads the name and price again.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.GenerationPayEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.OrderPayUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.UpgradeVipActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 升级VIP Presenter
 */
@Deprecated
public class UpgradeVipPresenter extends BasePresenter<UpgradeVipActivity> implements ResponseCallback {

    private final int REQUEST_VIP_PAY = 1; //获取VIP
    private final int REQUEST_PAY_WECHAT = 2;//微信支付
    private final int REQUEST_PAY_ALI = 3;//支付宝支付

    private int buyPosition = -1;           //指定购买某个VIP
    /**
     * While null, createPayOrder sends nothing.
     */
    private GenerationPayEntity buyInfo = null;   //购买VIP信息

    public UpgradeVipPresenter() {
    }

    public void setBuyInfo(GenerationPayEntity buyInfo) {
        this.buyInfo = buyInfo;
    }

    public void setBuyPosition(int buyPosition) {
        this.buyPosition = buyPosition;
    }

    //获取VIP
    public void getGenerationPay() {
        HttpApi.getGenerationPay(this, REQUEST_VIP_PAY, AppUserCacheInfo.getUserInfo(), this);
    }

    //创建支付订单，type为1时走支付宝，否则走微信
    public void createPayOrder(int type) {
        if (buyInfo != null) {
            UserInfoEntity user = AppUserCacheInfo.getUserInfo();
            // A login type of 2 maps to role 2; every other login type maps to role 3.
            int role = user.getLOGINTYPE() == 2 ? 2 : 3;
            // The request code chosen from type also decides which onSuccess branch handles the
            // reply. The type value itself is sent to the server as well.
            HttpApi.createMoonBabaPayOrder(this,
                    type == 1 ? REQUEST_PAY_ALI : REQUEST_PAY_WECHAT,
                    user,
                    buyInfo.getID(), buyInfo.getNAME(), "", 1, buyInfo.getPRICE(), 0,
                    type, role, user.getID(), user.getNAME(), 0, "0", "0",
                    this);
        }
    }

    @Override
    public <T> void onSuccess(int requestType, T object) {
        if (requestType == REQUEST_VIP_PAY) {
            // The refresh ends whatever the reply holds. An unsuccessful VIP reply shows nothing.
            getV().setRefreshFinish();
            GenerationPayEntity.ResponseEntity entity = (GenerationPayEntity.ResponseEntity) object;
            if (entity.isSUCCESS()) {
                getV().setGenerationPayInfo(entity);
            }
        } else if (requestType == REQUEST_PAY_ALI) {
            JsonObject jsonObject = new Gson().fromJson((String) object, JsonObject.class);
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if (success) {//成功进行下一步操作
                // The price is divided by 100f for display. For example, 990 becomes 9.9f and is
                // passed as the string "9.9".
                OrderPayUtil.handleAliPay(getV(), buyInfo.getNAME(), String.valueOf(buyInfo.getPRICE() / 100f), jsonObject);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        } else if (requestType == REQUEST_PAY_WECHAT) {
            JsonObject jsonObject = new Gson().fromJson((String) object, JsonObject.class);
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if (success) {//成功进行下一步操作
                OrderPayUtil.handleWeChatPay(getV(), jsonObject);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Only a failed VIP load stops the refresh; failed pay orders just show the toast.
        if (requestType == REQUEST_VIP_PAY) {
            getV().setRefreshFinish();
        }
    }
}
