/*
 * Loads the current user's points records for one month, ten per page, plus a separate points
 * summary. The month is kept as a "yyyy-MM" string, set by the constructor or by setDate, and
 * split into year and month for each list request. onSuccess replaces or extends the fragment's
 * list and tells it through setLoadFinish whether a full page arrived. It moves pageNumber, which
 * getPageNumber exposes, only when records were received. getUserPointsData fetches the summary
 * under REQUEST_DATA.
 */
package cn.evnemex.presenter;

import android.text.format.DateFormat;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserPointsDetailEntity;
import cn.evnemex.model.UserPointsRecordEntity;
import cn.evnemex.model.UserPointsStatisticsEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.fragment.UserPointsDetailFragment;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class UserPointsDetailPresenter extends BasePresenter<UserPointsDetailFragment> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_DATA = 3;
    /**
     * Next page index to request: 1 after a refresh that returned records, then one higher after
     * each non-empty load-more.
     */
    private int pageNumber = 0;
    private String date;
    /**
     * Millisecond time that this class only stores and returns through its getter and setter.
     */
    private long dateTime;

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public UserPointsDetailPresenter() {
        //默认为本月
        date = DateFormat.format("yyyy-MM",System.currentTimeMillis()).toString();
        dateTime = System.currentTimeMillis();
    }

    public void setDate(String date){
        this.date = date;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * 获取用户积分详情列表数据
     * */
    public void getUserPointsDetailList(int requestCode, int pageNumber){
        // split[0] is the year and split[1] the month. After them, pageNumber*10 and 10 are sent,
        // so page 2 sends 20 and 10.
        String[] split = date.split("-");
        HttpApi.getUserPointsDetailList(this,requestCode, AppUserCacheInfo.getUserId(),split[0],split[1],
                pageNumber*10,10,this);
    }

    /**
     * 获取用户积分详情里面的数据
     * */
    public void getUserPointsData(){
        HttpApi.getUserPointsData(this,REQUEST_DATA,AppUserCacheInfo.getUserId(),this);
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
        if(requestId == REQUEST_REFRESH){
            UserPointsDetailEntity.ResponseEntity entity = (UserPointsDetailEntity.ResponseEntity) response;
            if(entity.isSUCCESS()){
                List<UserPointsRecordEntity> dataList = entity.getDATA();
                // The list is handed over before the empty check, so a null or empty result also
                // reaches the fragment.
                getV().setUserPointsRecordList(dataList);
                if(dataList != null && !dataList.isEmpty()){
                    // true goes to setLoadFinish only when at least 10 records arrive; fewer
                    // records, no records or SUCCESS false all pass false.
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
            // Reached only when records came back, so the next load-more asks for page 1.
            pageNumber = 1;
        }else if(requestId == REQUEST_LOAD_MORE){
            UserPointsDetailEntity.ResponseEntity entity = (UserPointsDetailEntity.ResponseEntity) response;
            if(entity.isSUCCESS()){
                List<UserPointsRecordEntity> dataList = entity.getDATA();
                if(dataList != null && !dataList.isEmpty()){
                    getV().addUserPointsRecordList(dataList);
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
            // An empty or unsuccessful load-more returns above and leaves pageNumber unchanged, so
            // the next load-more asks for the same page.
            pageNumber++;
        }else if(requestId == REQUEST_DATA){
            UserPointsStatisticsEntity.ResponseEntity entity = (UserPointsStatisticsEntity.ResponseEntity) response;
            if(entity.isSUCCESS()){
                List<UserPointsStatisticsEntity> dataList = entity.getDATA();
                if(dataList != null && !dataList.isEmpty()){
                    getV().setUserPointsStatisticsData(dataList);
                }
            }
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV().getActivity(),responseThrowable.message);
        // A transport failure on either list request passes true, unlike an empty or unsuccessful
        // reply.
        if(requestId == REQUEST_REFRESH || requestId == REQUEST_LOAD_MORE){
            getV().setLoadFinish(true);
        }
    }
}
