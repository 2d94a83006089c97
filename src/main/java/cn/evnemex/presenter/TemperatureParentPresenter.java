/*
 * Drives the parent temperature screen. It loads the cached user's child list, selects the first
 * child, then loads that child's temperature readings and shows the first one. getChildTemperature
 * falls back to loading the list when no child is selected, so one refresh can chain from list to
 * selection to temperature. Every path of both requests, including an empty list, an unsuccessful
 * reply or a failure, ends by calling setRefreshFinish on the view. startChildTemperatureRecord
 * opens a web page of the selected child's history.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.TemperatureMeasuredEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.TemperatureParentActivity;
import cn.evnemex.view.activity.WebViewActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 家长端体温首页 Presenter
 */

public class TemperatureParentPresenter extends BasePresenter<TemperatureParentActivity> implements ResponseCallback {

    private final int REQUEST_CHILD_LIST = 1;//家长孩子列表
    private final int REQUEST_CHILD_TEMPERATURE = 2;//孩子体温测量信息

    /**
     * Stays null until the view sets it or a list reply arrives. It decides whether
     * getChildTemperature fetches the list or the temperature.
     */
    private ChildEntity selectedChild = null;//选中的孩子

    public TemperatureParentPresenter() {
    }

    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    public void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getChildTemperature() {
        // With no selection this loads the list instead. The list's success handler picks child 0
        // and calls back here, and by then the selection is non-null.
        if (selectedChild == null) {
            getParentChildList();
        } else {
            HttpApi.getChildTemperature(this, REQUEST_CHILD_TEMPERATURE, selectedChild.getORGID(),
                    selectedChild.getEMPID(), this);
        }
    }

    public void startChildTemperatureRecord() {
        if (selectedChild != null) {
            UserInfoEntity user = AppUserCacheInfo.getUserInfo();
            // The query takes the unit id from the logged-in user, and the org and emp ids from
            // the selected child. With no child selected the method does nothing.
            String url = AppUserCacheInfo.getBrandBaseUrl() + "mobile/unit/appBodyTemperature?orgid=" +
                    user.getUNITID() + "&depid=" + selectedChild.getORGID() + "&userId=" + selectedChild.getEMPID();
            WebViewActivity.startWebViewActivity(getV(), "历史体温", url);
        }
    }

    @Override
    public <T> void onSuccess(int requestType, T object) {
        if (requestType == REQUEST_CHILD_LIST) {
            ChildEntity.ResponseEntity entity = (ChildEntity.ResponseEntity) object;
            if (entity.isSUCCESS()) {
                List<ChildEntity> childList = entity.getLIST();
                if (childList != null && !childList.isEmpty()) {
                    getV().setChildSpinnerAdapter(childList);
                    //获取孩子体温
                    selectedChild = childList.get(0);
                    getChildTemperature();
                    return;
                }
            }
            //获取孩子列表失败或无孩子
            getV().setRefreshFinish();
        } else if (requestType == REQUEST_CHILD_TEMPERATURE) {
            // The refresh ends before the reply is checked, so the spinner stops even when the
            // reply is unsuccessful or empty.
            getV().setRefreshFinish();
            TemperatureMeasuredEntity.ResponseEntity entity = (TemperatureMeasuredEntity.ResponseEntity) object;
            if (entity.isSuccess()) {
                List<TemperatureMeasuredEntity> resultList = entity.getList();
                if (resultList != null && !resultList.isEmpty()) {
                    // Only the first record of the list is shown.
                    getV().setChildTemperatureInfo(resultList.get(0));
                }
            } else {
                ToastUtils.showShort(entity.getDesc());
            }
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The toast is shown for any request type; only the two known types also stop the refresh.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestType == REQUEST_CHILD_LIST || requestType == REQUEST_CHILD_TEMPERATURE) {
            getV().setRefreshFinish();
        }
    }
}
