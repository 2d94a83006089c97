/*
 * Lists mall products filtered by search, class and subject ids, ten per page, for
 * BrandMallProductTypeSearchActivity. handleIntent reads the three filters and must run before
 * getBandMallProductList, which converts a zero-based page into an offset. onSuccess replaces the
 * list on refresh or appends a non-empty page on load-more. It then tells the view whether another
 * page may exist.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.BrandMallProductTypeSearchActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 某一类型(班级、科目)的商品, 每页10条
 */
public class BrandMallProductTypeSearchPresenter extends BasePresenter<BrandMallProductTypeSearchActivity> implements ResponseCallback {

    private final int REQUEST_REFRESH = 1;
    private final int REQUEST_LOAD_MORE = 2;

    private String searchId;
    private String classId;
    private String subjectId;

    public void handleIntent(Intent intent) {
        // Any extra missing from the intent stays null and is passed to the request as it is.
        searchId = intent.getStringExtra("search_id");
        classId = intent.getStringExtra("class_id");
        subjectId = intent.getStringExtra("subject_id");
    }

    public void getBandMallProductList(int requestCode, int page) {
        HttpApi.getBrandMallProductList(this, requestCode, searchId, classId, subjectId, page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        BrandMallProductEntity.ResponseEntity responseEntity = (BrandMallProductEntity.ResponseEntity) response;
        List<BrandMallProductEntity> dataList = responseEntity.isSUCCESS() ? responseEntity.getDATA() : null;
        if (requestCode == REQUEST_REFRESH) {
            // A failed or unsuccessful refresh hands null to setBrandMallList.
            getV().setBrandMallList(dataList);
            getV().resetPages();
        } else if (requestCode == REQUEST_LOAD_MORE && dataList != null && !dataList.isEmpty()) {
            getV().addBrandMallList(dataList);
            getV().addPages();
        }
        // Loading stays open only after a full page of 10. For example, 10 items on page 1 allow
        // page 2, requested at offset 20.
        getV().setLoadFinish(dataList != null && dataList.size() >= 10);
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        getV().setLoadFinish(true);
    }
}
