/*
 * Holds the shop shown by BrandMallShopActivity and handles collecting and uncollecting it.
 * setShop stores the shop and draws it. updateShopEntity later copies the name, icon and credit
 * level from the shop home summary into that same object. The two collect methods send requests
 * whose replies arrive as raw JSON strings. Both success and failure re-enable the collect button,
 * and only a successful reply changes its selected state.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.BrandMallShopActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 店铺详情: 店铺信息及收藏、取消收藏店铺
 */
public class BrandMallShopPresenter extends BasePresenter<BrandMallShopActivity> implements ResponseCallback {

    private final int REQUEST_COLLECT = 1; //收藏店铺
    private final int REQUEST_CANCEL_COLLECT = 2; //取消收藏

    private BrandMallShopEntity shop;

    public BrandMallShopEntity getShop() {
        return shop;
    }

    /**
     * Requires an attached view, since it draws the shop right away.
     */
    public void setShop(BrandMallShopEntity shop) {
        this.shop = shop;
        getV().setShopInfo(shop);
    }

    /**
     * 店铺首页加载的概况更新到店铺信息
     */
    public void updateShopEntity(BrandMallShopEntity.ShopSummaryEntity summary) {
        // If either argument is null, nothing happens. The summary's shop url becomes the shop
        // icon. Only the stored object changes, and the view is not redrawn here.
        if (shop != null && summary != null) {
            shop.setShopName(summary.getShopName());
            shop.setShopIco(summary.getShopUrl());
            shop.setCreditLevel(summary.getCreditLevel());
        }
    }

    public void collectBrandMallShop() {
        // Type "1" with "0" in the product slot and the shop id last marks a shop collect. The
        // shop must already be set by setShop.
        HttpApi.collectBrandMall(this, REQUEST_COLLECT, String.valueOf(AppUserCacheInfo.getUserId()), "1", "0",
                shop.getShopId(), this);
    }

    public void cancelCollectBrandMallShop() {
        HttpApi.cancelCollectBrandMall(this, REQUEST_CANCEL_COLLECT, String.valueOf(AppUserCacheInfo.getUserId()), "1", "0",
                shop.getShopId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // The button is re-enabled before parsing, so it becomes usable again whatever the reply.
        getV().setSelectEnable(true);
        JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
        // The reply is a JSON string with SUCCESS and DESC keys. On failure only DESC is shown and
        // the selection is left as it was.
        if (jsonObject.get("SUCCESS").getAsBoolean()) {
            if (requestCode == REQUEST_COLLECT) {
                getV().setCollectSelected(true);
                ToastUtil.toastMessage(getV(), "收藏成功");
            } else if (requestCode == REQUEST_CANCEL_COLLECT) {
                getV().setCollectSelected(false);
                ToastUtil.toastMessage(getV(), "取消收藏成功");
            }
        } else {
            ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        getV().setSelectEnable(true);
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
