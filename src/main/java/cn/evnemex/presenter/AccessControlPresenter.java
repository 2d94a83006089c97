/*
 * Loads access-control records for the attached activity in pages of 10, and loads the teacher's
 * class list. Every reply comes back through onSuccess or onFail, which branch on the request code
 * given to HttpApi. The search name and date range are kept by the setters and sent with each list
 * request, so they must be set before getAccessControlList is called. A refresh replaces the
 * view's list and resets its page counter, while a load-more appends to the list and advances the
 * counter.
 */
package cn.evnemex.presenter;

import android.widget.Toast;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.AccessControlEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.AccessControlActivity;

import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 *  门禁信息Presenter
 */
public class AccessControlPresenter extends BasePresenter<AccessControlActivity> implements ResponseCallback {
    //网络请求
    public final int REQUEST_REFRESH = 1;
    /**
     * These codes come back as request_type to onSuccess and onFail, which branch on them.
     */
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_GET_CLASS = 3;

    /**
     * 条件
     */
    private String searchName = "";
    /**
     * Default to empty strings, so the filters passed to HttpApi are not null unless a setter is
     * given null.
     */
    private String startDate = "";
    private String endDate = "";

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * 获取门禁信息列表
     *
     * @param request_type
     */
    public void getAccessControlList(int request_type, int page, String classId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Requires a cached user. The fixed page size of 10 is also what onSuccess checks to
        // detect the last page. The value page * 10 is derived from it, so page 2 sends 20.
        HttpApi.getAccessControlList(this, request_type, userInfo, searchName, startDate, endDate, classId, page * 10, 10, this);
    }

    public void getTeacherClassList() {
        // The dialog is dismissed in the class branch of onSuccess or in onFail.
        getV().showLoadingDialog("数据加载中");
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this, REQUEST_GET_CLASS, userInfo.getID(), userInfo.getUNITID(), this);
    }

    @Override
    public <T> void onSuccess(int request_type, T bean) {
        if (request_type == REQUEST_REFRESH) {
            AccessControlEntity.ResponseEntity response = (AccessControlEntity.ResponseEntity) bean;
            if (response.isSUCCESS()) {
                List<AccessControlEntity> accessControlList = response.getLIST();
                // A null or empty list is treated the same as no data.
                if (accessControlList != null && !accessControlList.isEmpty()) {
                    getV().showLoadContent();
                    getV().setAccessControlList(accessControlList);
                    // A short page means there is nothing more to fetch. For example, 7 items give
                    // setLoadFinish(false), and exactly 10 give setLoadFinish(true).
                    if (accessControlList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // The page counter is reset only after a full first page, so the next
                        // load-more asks for the page after it.
                        getV().resetPages();
                    }
                    // Returning here skips the setLoadFinish(false) below, which is reached only
                    // on an unsuccessful reply or an empty list.
                    return;
                } else {
                    getV().showLoadEmpty();
                    Toast.makeText(getV(), "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
            getV().setLoadFinish(false);
        } else if (request_type == REQUEST_LOAD_MORE) {
            AccessControlEntity.ResponseEntity response = (AccessControlEntity.ResponseEntity) bean;
            if (response.isSUCCESS()) {
                List<AccessControlEntity> accessControlList = response.getLIST();
                // On load-more, an empty page just ends loading and shows no empty state.
                if (accessControlList != null && !accessControlList.isEmpty()) {
                    getV().addAccessControlList(accessControlList);
                    if (accessControlList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // The counter advances only on a full page, so a short page leaves it at
                        // the last page fetched.
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (request_type == REQUEST_GET_CLASS) {
            // The dialog is dismissed before the reply is checked, so it closes even when the
            // reply is unsuccessful.
            getV().dismissLoadingDialog();
            LinkUserEntity.ResponseEntity responseEntity = (LinkUserEntity.ResponseEntity) bean;
            if (responseEntity.isSUCCESS()) {
                List classList = responseEntity.getLIST();
                // An empty class list leaves the view's class list unchanged.
                if (!UIUtils.isListEmpty(classList)) {
                    KLog.d("size" + classList.size());
                    getV().setClassTypeList(classList);
                }
            }
        }
    }

    @Override
    public void onFail(int request_type, HttpExceptionHandler.ResponseThrowable responseThr) {
        ToastUtil.toastMessage(getV(), responseThr.message);
        if (request_type == REQUEST_REFRESH || request_type == REQUEST_LOAD_MORE) {
            // On failure, list requests set the flag to true, the value used after a full page.
            getV().setLoadFinish(true);
        }
        // Runs for every request code, including list requests that showed no dialog.
        getV().dismissLoadingDialog();
    }
}
