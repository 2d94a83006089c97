/*
 * Loads a shop's home data and hands the whole reply to BrandMallShopHomeFragment. The current
 * user's id is sent alongside the shop id. setShopId must be called before getShopHomeInfo.
 * Success, a rejected reply and a network failure all end the refresh indicator, and the last two
 * also show a toast.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.fragment.BrandMallShopHomeFragment;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 店铺首页: 店铺概况、是否收藏、导航和商品分组
 */
public class BrandMallShopHomePresenter extends BasePresenter<BrandMallShopHomeFragment> implements ResponseCallback {

    private final int REQUEST_SHOP_HOME = 1;

    private String shopId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void getShopHomeInfo() {
        HttpApi.getBrandMallShopHome(this, REQUEST_SHOP_HOME, shopId, AppUserCacheInfo.getUserId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_SHOP_HOME) {
            // Called before the reply is checked, so the refresh ends even when SUCCESS is false.
            getV().setRefreshFinish();
            BrandMallShopEntity.ShopHomeResponseEntity responseEntity = (BrandMallShopEntity.ShopHomeResponseEntity) response;
            if (responseEntity.isSUCCESS() && responseEntity.getDATA() != null) {
                getV().setShopHomeInfo(responseEntity.getDATA());
            } else {
                // A toast needs a context, so the fragment's host activity is used.
                ToastUtil.toastMessage(getV().getActivity(), responseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        getV().setRefreshFinish();
    }
}
