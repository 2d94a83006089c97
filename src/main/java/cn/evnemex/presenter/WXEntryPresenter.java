/*
 * Sends one usage statistics request for the current user as REQUEST_DATA; the success and failure
 * callbacks are empty, so the result is never shown.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.network.HttpApi;
import cn.evnemex.wxapi.WXEntryActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class WXEntryPresenter extends BasePresenter<WXEntryActivity> implements ResponseCallback {

    //========统计请求=========
    private final int REQUEST_DATA = 1;


    public WXEntryPresenter() {
    }

    public void analysisUserData() {
        // The three numeric arguments are fixed values whose meaning HttpApi defines.
        HttpApi.analysisUserData(this, REQUEST_DATA, AppUserCacheInfo.getUserId(), 0, 1, 0, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
    }
}
