/*
 * Loads the resource mall home page for the current user and fills BrandMallActivity with banners
 * and product groups. getBrandMallInfo sends one request, and onSuccess stores the returned
 * shopId. That id then decides what the top-right button does: with a shop id the view shows a
 * menu, and without one it opens the order record screen for products. Both success and failure
 * end the view's refresh state.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.BrandMallActivity;
import cn.evnemex.view.activity.MyOrderRecordActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 资源商城首页: 轮播图、分组商品; 用户有自己的店铺时右上角为菜单(订单、我的店铺), 否则直接进订单
 */
public class BrandMallPresenter extends BasePresenter<BrandMallActivity> implements ResponseCallback {

    private final int REQUEST_MALL_INFO = 1;

    /**
     * Null until a successful mall reply arrives, so before that the right button goes straight to
     * orders.
     */
    private String shopId;

    public String getShopId() {
        return shopId;
    }

    public void getBrandMallInfo() {
        HttpApi.getBrandMallInfo(this, REQUEST_MALL_INFO, AppUserCacheInfo.getUserId(), this);
    }

    public void handleClickRightMenu() {
        // TextUtils.isEmpty treats both null and an empty string as having no shop.
        if (!TextUtils.isEmpty(shopId)) {
            getV().showRightMenu();
        } else {
            Intent intent = new Intent(getV(), MyOrderRecordActivity.class);
            // Flags the order screen to show product orders.
            intent.putExtra("is_product", true);
            getV().startActivity(intent);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_MALL_INFO) {
            // Refresh ends before the reply is checked, so a reply with SUCCESS false also stops
            // the spinner.
            getV().setRefreshFinish();
            BrandMallProductEntity.MallResponseEntity responseEntity = (BrandMallProductEntity.MallResponseEntity) response;
            if (responseEntity.isSUCCESS() && responseEntity.getDATA() != null) {
                BrandMallProductEntity.MallEntity mall = responseEntity.getDATA();
                shopId = mall.getShopId();
                getV().setRightMenu(shopId);
                getV().setBannerList(mall.getBanner());
                getV().setBrandMallData(mall.getGroups());
            } else {
                ToastUtil.toastMessage(getV(), responseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        getV().setRefreshFinish();
    }
}
