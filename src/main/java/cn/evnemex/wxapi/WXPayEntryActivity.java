/*
 * Follows the same callback route as its parent, but onResp handles only pay responses: it passes
 * the order's extData and a success flag to OrderPayUtil, then closes in every case.
 */
package cn.evnemex.wxapi;

import cn.evnemex.util.OrderPayUtil;

import com.htt.framelibrary.log.KLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * 微信支付结果页面: 与支付宝支付相同地提示结果, 成功时发出 EVENT_PAY_SUCCESS 事件(数据为订单号), 然后关闭
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        KLog.i("type:" + baseResp.getType() + " errCode:" + baseResp.errCode);
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The cast is reached only for the pay command type, whose response is a PayResp.
            OrderPayUtil.handlePayResult(this, ((PayResp) baseResp).extData, baseResp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        finish();
    }
}
