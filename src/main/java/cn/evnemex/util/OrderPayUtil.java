/*
 * Hands a server-created order to Alipay or WeChat Pay and reports the outcome. The Alipay path
 * builds the order string from the order id, subject and amount, runs the blocking payment call on
 * an IO thread, and passes the result to handlePayResult on the main thread, with errors counted
 * as unpaid. The WeChat path fills a payment request from the order's DATA fields and sends it.
 * handlePayResult shows a toast and posts the success event with the order id only when paid.
 */
package cn.evnemex.util;

import android.support.v4.app.FragmentActivity;

import cn.evnemex.model.event.BaseEvent;
import cn.evnemex.model.event.OrderPayEvent;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单支付: 服务器创建的订单交给支付宝或微信支付; 支付成功时发出 EVENT_PAY_SUCCESS 事件(数据为订单号)
 */
public class OrderPayUtil {

    /**
     * 支付宝支付(支付宝要求在子线程中调用)
     *
     * @param subject 商品标题
     * @param body    支付金额(元)
     * @param order   创建订单的应答, DATA.ORDERID 为订单号
     */
    public static void handleAliPay(final FragmentActivity activity, String subject, String body, JsonObject order) {
        // Throws if DATA or ORDERID is missing, before any payment starts.
        final String orderId = order.getAsJsonObject("DATA").get("ORDERID").getAsString();
        // Example: order id A1, subject Book and amount 9.90 give
        // out_trade_no=A1&subject=Book&total_amount=9.90.
        final String orderInfo = "out_trade_no=" + orderId + "&subject=" + subject + "&total_amount=" + body;
        Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                // payV2 blocks until the user leaves the payment screen, which is why it runs on
                // the IO scheduler.
                return new PayTask(activity).payV2(orderInfo, true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> result) {
                        KLog.i("alipay result:" + result);
                        // Only resultStatus "9000" counts as paid; any other status, including a
                        // missing one, is reported as not completed.
                        handlePayResult(activity, orderId, "9000".equals(result.get("resultStatus")));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error thrown during payment is treated the same as an unpaid result.
                        handlePayResult(activity, orderId, false);
                    }
                });
    }

    /**
     * 微信支付: 支付参数交给微信, 结果由微信回调 WXPayEntryActivity
     *
     * @param order 创建订单的应答, DATA 中为微信支付参数
     */
    public static void handleWeChatPay(FragmentActivity activity, JsonObject order) {
        JsonObject data = order.getAsJsonObject("DATA");
        IWXAPI api = WeiXinUtil.getWxapi();
        // Checked before any payment field is read, so a missing WeChat app ends here with a
        // toast.
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtil.toastMessage(activity, "请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        // Each field must be present in DATA under exactly these names, or reading it fails on a
        // null reference.
        req.appId = data.get("appid").getAsString();
        req.partnerId = data.get("partnerid").getAsString();
        req.prepayId = data.get("prepayid").getAsString();
        req.packageValue = data.get("package").getAsString();
        req.nonceStr = data.get("noncestr").getAsString();
        req.timeStamp = data.get("timestamp").getAsString();
        req.sign = data.get("sign").getAsString();
        req.extData = data.get("ORDERID").getAsString();
        // False means the request never reached WeChat; true says nothing about whether payment
        // succeeded.
        if (!api.sendReq(req)) {
            ToastUtil.toastMessage(activity, "支付未完成");
        }
    }

    public static void handlePayResult(FragmentActivity activity, String orderId, boolean isPaid) {
        if (isPaid) {
            ToastUtil.toastMessage(activity, "支付成功");
            // Posted on the default EventBus only on success, so subscribers never hear about
            // unfinished payments.
            EventBus.getDefault().post(new OrderPayEvent(BaseEvent.EVENT_PAY_SUCCESS, orderId));
        } else {
            ToastUtil.toastMessage(activity, "支付未完成");
        }
    }
}
