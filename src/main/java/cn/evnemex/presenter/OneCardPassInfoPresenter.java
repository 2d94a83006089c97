/*
 * Shows one-card pass records either for the logged-in user or for a parent's child. getData
 * decides the path: login type 2 queries the user's own id at once. Any other type first needs the
 * child list, whose reply picks the first child and chains into the record request. userId,
 * userName and childList persist across calls, so later refreshes skip the child lookup, and
 * setUserId lets the activity switch the target before calling getOneCardPassInfo. The last
 * successful record reply is cached in oneCardPassData for the activity to read back.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.OneCardPassRecordEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.OneCardPassInfoActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class OneCardPassInfoPresenter extends BasePresenter<OneCardPassInfoActivity> implements ResponseCallback {
    public final int REQUEST_GET_CHILD_LIST = 1;//家长拉取子女列表
    public final int REQUEST_GET_ONE_CARD_INFO = 2;//获取一卡通通行记录信息
    private long userId;
    private String userName;
    private List<ChildEntity> childList = null;
    private OneCardPassRecordEntity.DATAEntity oneCardPassData;
    /**
     * Stored only for the activity to read back; no request here depends on it.
     */
    private int oneCardPassType = 0;

    public void setOneCardPassType(int oneCardPassType){
        this.oneCardPassType = oneCardPassType;
    }

    public int getOneCardPassType(){
        return oneCardPassType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public List<ChildEntity> getChildList() {
        return childList;
    }

    public OneCardPassRecordEntity.DATAEntity getOneCardPassData() {
        return oneCardPassData;
    }

    public void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_GET_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getOneCardPassInfo()
    {
        // Uses whatever userId is currently set; it stays 0 until getData, a child reply or
        // setUserId fills it.
        HttpApi.getOneCardPassRecordInfo(this, REQUEST_GET_ONE_CARD_INFO, userId, AppUserCacheInfo.getUserInfo().getUNITID(),this);
    }

    public void getData() {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // Login type 2 queries the user's own records; any other type goes through the child list.
        if (userInfoEntity.getLOGINTYPE() == 2) {
            userId = userInfoEntity.getID();
            userName = userInfoEntity.getNAME();
            getOneCardPassInfo();
        } else {
            // Once a child list is cached, later calls reuse the current userId instead of
            // fetching the children again.
            if (childList == null || childList.isEmpty()) {
                getParentChildList();
            } else {
                getOneCardPassInfo();
            }
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_GET_CHILD_LIST) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) t;
            if (responseEntity.isSUCCESS()) {
                List<ChildEntity> listData = responseEntity.getLIST();
                if (listData != null && !listData.isEmpty()) {
                    childList = listData;
                    // The first child is selected by default; with two children, the first one's
                    // EMPID and EMPNAME become userId and userName.
                    ChildEntity childEntity = listData.get(0);
                    userId = childEntity.getEMPID();
                    userName = childEntity.getEMPNAME();
                    getOneCardPassInfo();
                    return;
                }
             }
            // Reached on an unsuccessful reply as well as on an empty or null list.
            ToastUtil.toastMessage(getV(),"抱歉，没有找到您的子女信息");
            getV().setRefreshFinish();
        }else if(requestCode == REQUEST_GET_ONE_CARD_INFO)//获取一卡通通行记录信息
        {
            getV().setRefreshFinish();
            OneCardPassRecordEntity.ResponseEntity responseEntity = (OneCardPassRecordEntity.ResponseEntity) t;
            if(responseEntity.isSUCCESS()){
                getV().scrollToTop();
                // getLIST returns a single DATAEntity here, not a list.
                oneCardPassData = responseEntity.getLIST();
                getV().setOneCardPassInfo(oneCardPassData);
            }else{
                ToastUtil.toastMessage(getV(),responseEntity.getDESC());
                // Passes null so the activity is still updated when the request reports failure.
                getV().setOneCardPassInfo(null);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == REQUEST_GET_CHILD_LIST ||(requestCode == REQUEST_GET_ONE_CARD_INFO)){
            getV().setRefreshFinish();
        }
    }
}
