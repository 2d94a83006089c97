/*
 * Serves as the presenter for the theme-board creation screen. Of its members, only the failure
 * callback acts, showing the error message in a short toast.
 */
package cn.evnemex.presenter;

import android.widget.LinearLayout;

import cn.evnemex.view.activity.NewBuildThemeCircleActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

//新版创建主题版块页面
public class NewBuildThemeCirclePresenter extends BasePresenter<NewBuildThemeCircleActivity> implements ResponseCallback {
    private final int REQUEST_GET_DATA=1;
    @Override
    public <T> void onSuccess(int reType, T response) {

    }

    @Override
    public void onFail(int reType, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure shows only the message, whatever the request code.
        ToastUtils.showShort(throwable.message);
    }

    public void getTopData(LinearLayout linearLayout) {

    }

    public void getData(){

    }
}
