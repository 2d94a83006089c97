/*
 * Backs the class-selection step of child binding. It loads one level of the organisation tree per
 * call with request code 1. It also keeps the ids chosen at up to three levels, which the fragment
 * sets and reads back. Results and refresh completion go to the fragment.
 */
package cn.evnemex.presenter;

import cn.evnemex.model.SchoolClassEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.fragment.ChildBindSelectClassFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ChildBindSelectClassPresenter extends BasePresenter<ChildBindSelectClassFragment> implements ResponseCallback {
    /**
     * The three level ids are only stored here; this presenter never reads them when it sends a
     * request.
     */
    private String firstLevelId;
    private String secondLevelId;
    private String thirdLevelId;

    public String getFirstLevelId() {
        return firstLevelId;
    }

    public void setFirstLevelId(String firstLevelId) {
        this.firstLevelId = firstLevelId;
    }

    public String getSecondLevelId() {
        return secondLevelId;
    }

    public void setSecondLevelId(String secondLevelId) {
        this.secondLevelId = secondLevelId;
    }

    public String getThirdLevelId() {
        return thirdLevelId;
    }

    public void setThirdLevelId(String thirdLevelId) {
        this.thirdLevelId = thirdLevelId;
    }

    /**
     * Fetches the children of the given department id; the response replaces the fragment's class
     * data on success.
     */
    public void getDepartList(String departId) {
        HttpApi.getDepartList(this, 1, departId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == 1) {
            // The refresh state ends whether or not the server reports success, so the spinner
            // never stays on after a reply.
            getV().setRefreshFinish();
            SchoolClassEntity.ResponseEntity resultData = (SchoolClassEntity.ResponseEntity) data;
            if (resultData.isSUCCESS()) {
                getV().setSchoolClassData(resultData.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if (requestCode == 1) {
            getV().setRefreshFinish();
        }
    }
}
