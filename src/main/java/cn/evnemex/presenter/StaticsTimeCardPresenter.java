/*
 * Pages through topic clock-in statistics for a date range, ten rows at a time. The caller sets
 * startdate and enddate, then calls getSelectCardStatics with REQUEST_REFRESH or REQUEST_LOAD_MORE
 * and a zero-based page number. A refresh reply replaces the view's data and a load-more reply
 * appends to it. A full page of ten keeps load-more on and calls the view's page methods, while a
 * short or empty page turns load-more off.
 */
package cn.evnemex.presenter;

import android.util.Log;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.TimeSelectEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.StaticsTimeActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class StaticsTimeCardPresenter extends BasePresenter<StaticsTimeActivity> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    private final int REQUEST_GET_CHILD = 3;
    /**
     * Both dates are read at request time and passed as given, so they must be set before each
     * query; they are null if never set.
     */
    public String startdate;
    public String enddate;

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void getSelectCardStatics(int requestCode, String themeId, String unitId, String keyword, int start) {
        final UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The page index becomes a row offset: page 0 starts at row 0 and page 3 at row 30, and
        // each request asks for 10 rows.
        HttpApi.getTopicStatisticsAction(this, requestCode, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), themeId, unitId, startdate, enddate, keyword, start * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // The request code passed in by the caller selects the branch, so it must be one of the
        // two public codes.
        if (requestCode == REQUEST_REFRESH) {
            Log.d(response + "", "onSuccess: ");
            TimeSelectEntity entity = (TimeSelectEntity) response;
            if (entity.isSUCCESS()) {
                List<TimeSelectEntity.LISTBean> list = entity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().showLoadContent();
                    // Fewer than 10 rows marks the last page; for example, 7 rows turns load-more
                    // off.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // Only a full page of 10 calls resetPages, and a short page leaves the
                        // view's counter untouched.
                        getV().resetPages();
                    }
                    getV().setSelectData(list);
                    // The return skips the empty-state fallback below.
                    return;
                }
            }
            // This is reached on a rejected reply or a null or empty list, and it turns load-more
            // off and shows the empty state.
            getV().setLoadFinish(false);
            getV().showLoadEmpty();
        } else if (requestCode == REQUEST_LOAD_MORE) {
            TimeSelectEntity entity = (TimeSelectEntity) response;
            if (entity.isSUCCESS()) {
                List<TimeSelectEntity.LISTBean> list = entity.getLIST();
                if (list != null && !list.isEmpty()) {
                    // Rows are appended before the page-size test, so a short last page is still
                    // shown.
                    getV().addSelectData(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // addPages runs only after a full page; a short page ends paging without
                        // it.
                        getV().addPages();
                    }
                    return;
                }
            }
            // A rejected or empty load-more reply only turns further loading off and does not show
            // the empty state.
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Failures only toast; neither the load-more flag nor the page state is changed here.
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
