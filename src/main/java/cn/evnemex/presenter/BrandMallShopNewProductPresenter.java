/*
 * Pages through one shop's new products, ten at a time, for BrandMallShopNewProductFragment. After
 * setShopId, getProductList sends the zero-based page as an offset along with the request code it
 * was given. onSuccess uses that code to replace or append. A refresh with items shows content and
 * resets paging, an empty or failed refresh shows the empty view, and a load-more adds only
 * non-empty pages.
 */
package cn.evnemex.presenter;

import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.fragment.BrandMallShopNewProductFragment;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 店铺的新品, 每页10条
 */
public class BrandMallShopNewProductPresenter extends BasePresenter<BrandMallShopNewProductFragment> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    private String shopId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void getProductList(int requestCode, int page) {
        // The 1 argument asks for new products through the shared shop product API. The offset is
        // page * 10, so page 3 starts at 30.
        HttpApi.getBrandMallShopProductList(this, requestCode, shopId, 1, page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        BrandMallProductEntity.ResponseEntity responseEntity = (BrandMallProductEntity.ResponseEntity) response;
        List<BrandMallProductEntity> dataList = responseEntity.isSUCCESS() ? responseEntity.getDATA() : null;
        if (requestCode == REQUEST_REFRESH) {
            if (dataList != null && !dataList.isEmpty()) {
                getV().showLoadContent();
                getV().setProductList(dataList);
                getV().resetPages();
            } else {
                getV().showLoadEmpty();
            }
        } else if (requestCode == REQUEST_LOAD_MORE && dataList != null && !dataList.isEmpty()) {
            getV().addProductList(dataList);
            getV().addPages();
        }
        // Ten or more items leave loading open, while fewer items, none or a failed reply close
        // it.
        getV().setLoadFinish(dataList != null && dataList.size() >= 10);
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The toast is shown on the fragment's host activity.
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        getV().setLoadFinish(true);
    }
}
