/*
 * Loads a child's physical-health records in pages of 20, filtered by the child id and search date
 * set beforehand through the setters. The caller chooses the request code: 1 replaces the list, as
 * on a first load or refresh, and 2 appends to it, as on load-more; onSuccess and onFail branch on
 * that code. The view keeps the page counter, and this presenter only tells it to reset or advance
 * the counter after a full page arrives.
 */
package cn.evnemex.presenter;

import cn.evnemex.model.PhysicalHealthEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.PhysicalHealthRecordActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 体质健康记录
 */

public class PhysicalHealthRecordPresenter extends BasePresenter<PhysicalHealthRecordActivity> implements ResponseCallback{

    //搜索的日期
    private String searchDate = "";

    //孩子的ID
    private long childId;

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    /**
     * 获取体质健康记录
     */
    public void getPhysicalHealthRecordList(int requestCode, int page){

        // The offset is page times 20 with a limit of 20; for example, page 2 asks for records
        // starting at offset 40.
        HttpApi.getPhysicalHealthRecord(this, requestCode, String.valueOf(childId), searchDate,
                page * 20, 20, this);
    }

    //请求成功
    @Override
    public <T> void onSuccess(int method, T responseBean) {
        if(method == 1){
            //解析响应数据
            PhysicalHealthEntity.PhysicalHealthRecordEntity responseEntity =
                    (PhysicalHealthEntity.PhysicalHealthRecordEntity) responseBean;
            if (responseEntity.isSUCCESS()){
                List<PhysicalHealthEntity> physicalHealthRecordList = responseEntity.getDATA();
                if (physicalHealthRecordList != null && !physicalHealthRecordList.isEmpty()){

                    //设置数据源
                    getV().showLoadContent();
                    getV().setPhysicalHealthRecordList(physicalHealthRecordList);

                    //判断是否还有更多数据
                    if (physicalHealthRecordList.size() < 20){
                        getV().setLoadFinish(false);
                    }else{
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }else{
                    getV().showLoadEmpty();
                }

            } else {
                getV().showLoadError(responseEntity.getDESC());
            }
            // Reached for empty data or a failed reply, after the empty or error state has been
            // shown.
            getV().setLoadFinish(false);
        }else if(method == 2){
            //解析响应数据
            PhysicalHealthEntity.PhysicalHealthRecordEntity responseEntity =
                    (PhysicalHealthEntity.PhysicalHealthRecordEntity) responseBean;
            if (responseEntity.isSUCCESS()){
                List<PhysicalHealthEntity> physicalHealthRecordList = responseEntity.getDATA();
                if (physicalHealthRecordList != null && !physicalHealthRecordList.isEmpty()){
                    //添加数据源
                    getV().addPhysicalHealthRecordList(physicalHealthRecordList);

                    //判断是否还有更多数据
                    if (physicalHealthRecordList.size() < 20){
                        getV().setLoadFinish(false);
                    }else{
                        getV().setLoadFinish(true);
                        // A full page advances the view's page counter, so the next load-more
                        // requests the following offset.
                        getV().addPages();
                    }
                    return;
                }
            }
            // An empty or failed append leaves the list already shown untouched and only passes
            // false.
            getV().setLoadFinish(false);
        }
    }

    //请求失败
    @Override
    public void onFail(int method, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        //显示错误信息
        ToastUtils.showShort(responseThrowable.message);
        if (method == 1 || method == 2){
            // On a network failure true is passed for either code, but only a refresh failure
            // replaces the content with the error state.
            getV().setLoadFinish(true);

            if (method == 1){
                getV().showLoadError(responseThrowable.message);
            }
        }
    }
}
