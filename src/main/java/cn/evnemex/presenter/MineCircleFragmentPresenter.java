/*
 * Presenter for the user's circle fragment. getData requests the user's circle info using the ids
 * and login type from the cached user. onSuccess passes the returned DATA to the fragment's top
 * area when the server reports success. getTopData only inflates tab views and sends no request.
 */
package cn.evnemex.presenter;

import android.widget.LinearLayout;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.CircleUserInfoBean;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.fragment.MineCircleFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class MineCircleFragmentPresenter extends BasePresenter<MineCircleFragment> implements ResponseCallback {

    private final int REQUEST_GET_DATA = 1;

    public void getData() {

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getUserCircleInfoAction(this, REQUEST_GET_DATA,
                userInfo.getID(), userInfo.getUNITID(),
                "1",
                "",
                userInfo.getLOGINTYPE(), this);
    }

    public void getTopData(LinearLayout topView) {
        // Adds four copies of the same tab layout on each call, so calling it twice leaves eight.
        for (int i = 0; i < 4; i++) {
            UIUtils.addItemView(topView, R.layout.call_card_tab_item);
        }
    }

    @Override
    public <T> void onSuccess(int requestId, T data) {
        if (requestId == REQUEST_GET_DATA) {
            CircleUserInfoBean circleUserInfoBean = (CircleUserInfoBean) data;
            CircleUserInfoBean.DATABean dataBean = circleUserInfoBean.getDATA();
            // DATA is read before the flag is checked but is used only on success; network
            // failures go to onFail as a toast.
            if (circleUserInfoBean.isSUCCESS()) {
                getV().setTopData(dataBean);
            }
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable ex) {
        ToastUtils.showShort(ex.message);
    }
}
