/*
 * Loads one mall group's products ten at a time, optionally limited to one shop, and pushes each
 * page into BrandMallMoreActivity. The view sets groupId and shopId, then calls
 * getBrandMallMoreList with REQUEST_REFRESH or REQUEST_LOAD_MORE and a zero-based page. onSuccess
 * replaces or appends the list and tells the view whether more pages remain, while onFail stops
 * further loading.
 */
package cn.evnemex.presenter;

import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.BrandMallMoreActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城分组的全部内容(指定店铺时只列该店铺的), 每页10条
 */
public class BrandMallMorePresenter extends BasePresenter<BrandMallMoreActivity> implements ResponseCallback {

    private final int REQUEST_REFRESH = 1;
    private final int REQUEST_LOAD_MORE = 2;

    private String groupId;
    private String shopId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void getBrandMallMoreList(int requestCode, int page) {
        // The page index becomes an offset, so page 2 asks for items 20 to 29. The same
        // requestCode comes back in onSuccess to choose between replace and append.
        HttpApi.getBrandMallMoreList(this, requestCode, groupId, shopId, page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        BrandMallProductEntity.ResponseEntity responseEntity = (BrandMallProductEntity.ResponseEntity) response;
        List<BrandMallProductEntity> dataList = responseEntity.isSUCCESS() ? responseEntity.getDATA() : null;
        if (requestCode == REQUEST_REFRESH) {
            // A failed or null reply still clears the list on refresh, so stale items are not left
            // on screen.
            getV().setBrandMallList(dataList != null ? dataList : new ArrayList<BrandMallProductEntity>());
            getV().resetPages();
        } else if (requestCode == REQUEST_LOAD_MORE && dataList != null && !dataList.isEmpty()) {
            getV().addBrandMallList(dataList);
            getV().addPages();
        }
        // A full page of 10 keeps loading enabled. 7 items, an empty page or a failed reply end
        // it.
        getV().setLoadFinish(dataList != null && dataList.size() >= 10);
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        getV().setLoadFinish(true);
    }
}
