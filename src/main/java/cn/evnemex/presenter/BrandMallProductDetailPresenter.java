/*
 * Shows one mall product and lets the user collect or uncollect it. handleIntent must run first to
 * take the product passed in the intent. getProductDetail then reloads it by id and replaces the
 * stored product with the server's copy. collectProduct sends either a collect or a cancel
 * request, and onSuccess parses those replies as raw JSON strings, while the detail reply arrives
 * as a typed entity.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.BrandMallProductDetailActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 商品详情及收藏、取消收藏商品
 */
public class BrandMallProductDetailPresenter extends BasePresenter<BrandMallProductDetailActivity> implements ResponseCallback {

    private final int REQUEST_DETAIL = 1;
    private final int REQUEST_COLLECT = 2;
    private final int REQUEST_CANCEL_COLLECT = 3;

    /**
     * Starts as the intent's product and is replaced by the detail reply. While it is null, the
     * request methods do nothing.
     */
    private BrandMallProductEntity product;

    public BrandMallProductEntity getProduct() {
        return product;
    }

    public void handleIntent(Intent intent) {
        product = (BrandMallProductEntity) intent.getSerializableExtra("product");
    }

    public void getProductDetail() {
        if (product != null) {
            HttpApi.getBrandMallProductDetail(this, REQUEST_DETAIL, product.getProductId(), AppUserCacheInfo.getUserId(), this);
        }
    }

    /**
     * 已收藏时取消收藏, 否则收藏
     */
    public void collectProduct(boolean isCollected) {
        if (product == null) {
            return;
        }
        String userId = String.valueOf(AppUserCacheInfo.getUserId());
        if (isCollected) {
            // Type "2" with the product id and "0" in the shop slot. The shop presenter instead
            // sends "1" with "0" in the product slot.
            HttpApi.cancelCollectBrandMall(this, REQUEST_CANCEL_COLLECT, userId, "2", product.getProductId(), "0", this);
        } else {
            HttpApi.collectBrandMall(this, REQUEST_COLLECT, userId, "2", product.getProductId(), "0", this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_DETAIL) {
            getV().setRefreshFinish();
            BrandMallProductEntity.DetailResponseEntity responseEntity = (BrandMallProductEntity.DetailResponseEntity) response;
            if (responseEntity.isSUCCESS() && responseEntity.getDATA() != null) {
                product = responseEntity.getDATA();
                getV().setProductInfo(product);
            } else {
                ToastUtil.toastMessage(getV(), responseEntity.getDESC());
            }
        } else {
            // Collect and cancel replies come back as raw JSON text with SUCCESS and DESC keys, so
            // they are parsed here instead of cast.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                // On success the icon follows the request: collect selects it and cancel clears
                // it.
                getV().setCollectSelected(requestCode == REQUEST_COLLECT);
            }
            // The server's DESC message is shown whether the call succeeded or not.
            ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // Only the detail load drives the refresh indicator, so collect failures just show a
        // toast.
        if (requestCode == REQUEST_DETAIL) {
            getV().setRefreshFinish();
        }
    }
}
