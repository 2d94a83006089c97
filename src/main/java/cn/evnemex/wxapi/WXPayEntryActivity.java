package cn.evnemex.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.util.OrderPayUtil;
import cn.evnemex.util.WeiXinUtil;

import com.htt.framelibrary.log.KLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果页面: 与支付宝支付相同地提示结果, 成功时发出 EVENT_PAY_SUCCESS 事件(数据为订单号), 然后关闭
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        IWXAPI wxapi = WeiXinUtil.getWxapi();
        // 不是微信发来的回调时直接关闭
        if (wxapi == null || !wxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        KLog.i("type:" + baseResp.getType() + " errCode:" + baseResp.errCode);
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            OrderPayUtil.handlePayResult(this, ((PayResp) baseResp).extData, baseResp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        finish();
    }
}
