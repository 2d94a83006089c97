/*
 * Loads the current user's points exchange records, ten per page. getUserPointsExchangeRecordList
 * sends pageNumber*10 and 10 with the cached user id under the caller's request id. onSuccess
 * replaces the fragment's list on REQUEST_REFRESH or appends to it on REQUEST_LOAD_MORE, and
 * reports through setLoadFinish whether a full page arrived. It sets or advances pageNumber only
 * when records came back.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserPointsExchangeEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.fragment.UserPointsExchangeRecordFragment;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class UserPointsExchangeRecordPresenter extends BasePresenter<UserPointsExchangeRecordFragment> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    /**
     * Next page to request, which callers read through getPageNumber: 1 after a non-empty refresh,
     * then one higher after each non-empty load-more.
     */
    private int pageNumber = 0;

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * 获取积分兑换记录列表数据
     * */
    public void getUserPointsExchangeRecordList(int requestCode, int pageNumber){
        // Page 3 sends 30 and 10 after the user id.
        HttpApi.getUserPointsExchangeRecordList(this,requestCode, AppUserCacheInfo.getUserId(),pageNumber*10,10,this);
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
        if(requestId == REQUEST_REFRESH){
            UserPointsExchangeEntity.ResponseEntity size = (UserPointsExchangeEntity.ResponseEntity) response;
            if(size.isSUCCESS()){
                List<UserPointsExchangeEntity> dataList = size.getDATA();
                if(dataList != null && !dataList.isEmpty()){
                    getV().setDataList(dataList);
                    // A short page, such as 7 records, passes false to setLoadFinish; a full page
                    // of 10 passes true.
                    if(dataList.size() < 10){
                        getV().setLoadFinish(false);
                    }else{
                        getV().setLoadFinish(true);
                    }
                }else{
                    // An empty or null refresh still replaces the list, with null swapped for a
                    // new empty list, so this branch never hands null to the fragment.
                    getV().setDataList(dataList != null ? dataList : new ArrayList<UserPointsExchangeEntity>());
                    getV().setLoadFinish(false);
                    return;
                }
            }else{
                getV().setLoadFinish(false);
                return;
            }
            pageNumber = 1;
        }else if(requestId == REQUEST_LOAD_MORE){
            UserPointsExchangeEntity.ResponseEntity size = (UserPointsExchangeEntity.ResponseEntity) response;
            if(size.isSUCCESS()){
                List<UserPointsExchangeEntity> dataList = size.getDATA();
                if(dataList != null && !dataList.isEmpty()){
                    getV().addDataList(dataList);
                    if(dataList.size() < 10){
                        getV().setLoadFinish(false);
                    }else{
                        getV().setLoadFinish(true);
                    }
                }else{
                    getV().setLoadFinish(false);
                    return;
                }
            }else{
                getV().setLoadFinish(false);
                return;
            }
            // An empty or unsuccessful load-more returns above, so the page count is left as it
            // was.
            pageNumber++;
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV().getActivity(),responseThrowable.message);
        // A transport failure on either list request passes true, while empty or unsuccessful
        // replies pass false.
        if(requestId == REQUEST_REFRESH || requestId == REQUEST_LOAD_MORE){
            getV().setLoadFinish(true);
        }
    }
}
