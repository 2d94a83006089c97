/*
 * Receives WeChat SDK callbacks. Each incoming intent, whether the first or one arriving through
 * onNewIntent, is handed to the shared IWXAPI, which calls onReq or onResp on this activity. A
 * successful response asks the presenter to record user data. Every path ends in finish, so the
 * screen never stays open. The pay subclass reuses this intent handling and overrides only onResp.
 */
package cn.evnemex.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.WXEntryPresenter;
import cn.evnemex.util.WeiXinUtil;

import com.htt.framelibrary.log.KLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页面(分享、拉起小程序的结果): 成功时统计一次, 然后关闭
 */
public class WXEntryActivity extends BaseActivity<WXEntryPresenter> implements IWXAPIEventHandler {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    public WXEntryPresenter newPresenter() {
        return new WXEntryPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        handleWXIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest callback intent.
        setIntent(intent);
        handleWXIntent(intent);
    }

    private void handleWXIntent(Intent intent) {
        IWXAPI wxapi = WeiXinUtil.getWxapi();
        // 不是微信发来的回调时直接关闭
        if (wxapi == null || !wxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        KLog.i("type:" + baseResp.getType() + " errCode:" + baseResp.errCode);
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            persenter.analysisUserData();
        }
        finish();
    }
}
