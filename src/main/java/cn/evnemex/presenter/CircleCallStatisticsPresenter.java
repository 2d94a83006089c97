/*
 * Supplies the call statistics screen: request methods send HttpApi calls tagged with the public
 * request codes, and onSuccess dispatches on the code to update CircleCallStatisticsActivity.
 * jump_type stays null until getParamsData reads it from the view's intent, so getParamsData must
 * run before getJumpType returns a value. Only the refresh request reports failure to the view.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.RankThreeEntity;
import cn.evnemex.model.StatisticsBean;
import cn.evnemex.model.TimesBean;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.CircleCallStatisticsActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleCallStatisticsPresenter extends BasePresenter<CircleCallStatisticsActivity> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_LOAD_DATE = 3;
    public final int REQUEST_CALL_CARD_DATE = 4;
    public final int REQUEST_GROUP_DATE = 5;
    String jump_type ;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
    /**
     * Reads the launch intent of the attached view, so the view must be attached before this is
     * called.
     */
    public void getParamsData() {
        Intent intent = getV().getIntent();
        jump_type = intent.getStringExtra("jump_type");
    }

    public void getClockUserListAction(String startDate, String endDate, String groupID, String topic_id) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getClockUserListAction(this, REQUEST_REFRESH, userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(),
                startDate, endDate, groupID, topic_id, this);
    }

    public void getNowToFirstSevenDays(String startDate, String endDate) {
        // Both dates must be non-empty; otherwise no request is sent and the view's date selection
        // is left unchanged.
        if(!TextUtils.isEmpty(startDate)&&!TextUtils.isEmpty(endDate)){
            Date nowDate = new Date(System.currentTimeMillis());
            HttpApi.getNowToFirstSevenDays(this, REQUEST_LOAD_DATE, startDate, endDate, this);
        }

    }

    public void noticeNoClockUserAction(String startDate, String endDate, String groupID){
        HttpApi.noticeNoClockUserAction(this, REQUEST_CALL_CARD_DATE, AppUserCacheInfo.getUserInfo(),startDate,endDate,groupID,this);
    }
    public void getGroupsAction(String topic_id){
        // An empty or null topic_id sends nothing, so setGroupData is not called.
        if(TextUtils.isEmpty(topic_id)){
            return;
        }

        HttpApi.getGroupsAction(this, REQUEST_GROUP_DATE,topic_id, this);
    }
    public String getJumpType(){
        return jump_type;
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            StatisticsBean statisticsBean = (StatisticsBean) response;
            if (statisticsBean.isSUCCESS()) {
                StatisticsBean.DATABean databean = statisticsBean.getDATA();
                List<StatisticsBean.DATABean.CLOCKEDLISTBean> clockedList = databean.getCLOCKEDLIST();
                List<StatisticsBean.DATABean.NOCLOCKLISTBean> unclockList = databean.getNOCLOCKLIST();
                getV().setRefreshFinish();
                // The empty state is shown only when both the clocked and the not-clocked lists
                // are empty; one non-empty list is enough for both lists to be handed to the view.
                if (UIUtils.isListEmpty(clockedList) && UIUtils.isListEmpty(unclockList)) {
                    getV().showLoadEmpty();
                } else {
                    getV().setStaticsList(clockedList, unclockList);
                }
            } else {
                getV().showLoadEmpty();
            }
            // Runs after both successful and unsuccessful replies, so a reply of either kind stops
            // the refresh indicator.
            getV().setRefreshFinish();
        } else if (requestCode == REQUEST_LOAD_DATE) {
            Log.d("", "onSuccess: "+response);
            TimesBean timesBean = (TimesBean) response;
            if (timesBean.isSUCCESS()) {
                getV().setDateSelete(timesBean);
            }
        }else if(requestCode == REQUEST_CALL_CARD_DATE){
            Log.d("", "onSuccess: "+response);
            // The reply is not inspected: any success callback shows the confirmation toast and
            // closes the screen.
            Toast.makeText(getV(),"提醒成功",Toast.LENGTH_SHORT).show();
            getV().finish();
        }else if(requestCode == REQUEST_GROUP_DATE){
            RankThreeEntity rankThreeEntity = (RankThreeEntity) response;
            // An unsuccessful group reply leaves the view's group data untouched.
            if(rankThreeEntity.isSUCCESS()){
                List<RankThreeEntity.LISTBean> list = rankThreeEntity.getLIST();
                getV().setGroupData(list);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Only a failed refresh changes the view, stopping the indicator and showing the empty
        // state; failures of other requests are dropped.
        if (requestCode == REQUEST_REFRESH) {
            getV().setRefreshFinish();
            getV().showLoadEmpty();
        }
    }

}
