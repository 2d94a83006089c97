/*
 * Loads the points product list for a fragment as request 1 and hands the result to it. The load
 * indicators it stops belong to the hosting activity, and they are reached only when that activity
 * is a UserPointsActivity.
 */
package cn.evnemex.presenter;

import cn.evnemex.model.UserPointsProductEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.UserPointsActivity;
import cn.evnemex.view.fragment.UserPointsProductFragment;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class UserPointsProductPresenter extends BasePresenter<UserPointsProductFragment> implements ResponseCallback {

    public UserPointsProductPresenter() {
    }

    public void getUserPointsProductList() {
        // The three numeric arguments are passed as fixed values; HttpApi defines what they mean.
        HttpApi.getPointsProductList(this, 1, 0, 0, 3, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            // On success the host's load-more state is closed with false; on failure, below, its
            // refresh indicator is stopped instead.
            if (getV().getActivity() instanceof UserPointsActivity) {
                ((UserPointsActivity) getV().getActivity()).setLoadMoreFinish(false);
            }
            UserPointsProductEntity.ResponseEntity responseEntity = (UserPointsProductEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                // A reply that is not SUCCESS leaves the current list unchanged.
                getV().setUserPointsProductList(responseEntity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == 1) {
            if (getV().getActivity() instanceof UserPointsActivity) {
                ((UserPointsActivity) getV().getActivity()).setRefreshFinish();
            }
        }
    }
}
