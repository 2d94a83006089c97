/*
 * Loads the list of users who have or have not read a given news item, for a fragment.
 * getParamsData reads read_type, news_id and news_type from the fragment's arguments and must run
 * before getUerReadStatisticsList, which picks the read or unread endpoint from readType. Replies
 * are routed by request code: REQUEST_REFRESH replaces the list, and REQUEST_LOAD_MORE appends to
 * it and decides through setLoadFinish and addPages whether loading continues.
 */
package cn.evnemex.presenter;

import android.os.Bundle;

import cn.evnemex.model.UserReadStatisticsEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.fragment.UserReadStatisticsListFragment;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class UserReadStatisticsListPresenter extends BasePresenter<UserReadStatisticsListFragment> implements ResponseCallback {

    /**
     * Request codes the fragment passes in. They are plain mutable fields, so the fragment and
     * onSuccess must see the same values.
     */
    public int REQUEST_REFRESH = 1;
    public int REQUEST_LOAD_MORE = 2;

    /**
     * A value of 1 selects the read list; any other value, including the default 0, selects the
     * unread list.
     */
    private int readType = 0;
    private long newsId;
    private int newsType;

    public UserReadStatisticsListPresenter() {
    }

    public int getReadType() {
        return readType;
    }

    public void getParamsData() {
        Bundle arguments = getV().getArguments();
        readType = arguments.getInt("read_type");
        newsId = arguments.getLong("news_id");
        newsType = arguments.getInt("news_type");
    }

    /**
     * 统计查看阅读统计列表
     *
     * @param requestCode
     * @param page
     */
    public void getUerReadStatisticsList(int requestCode, int page) {
        // The page argument is not sent. Every call asks from offset 0 for up to Integer.MAX_VALUE
        // rows, so one request returns the whole list.
        if (readType == 1) {
            HttpApi.getUserReadStatisticsList(this, requestCode, newsId, newsType, 0, Integer.MAX_VALUE, this);
        } else {
            HttpApi.getUserUnReadStatisticsList(this, requestCode, newsId, newsType, 0, Integer.MAX_VALUE, this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            UserReadStatisticsEntity.ResponseEntity responseEntity = (UserReadStatisticsEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<UserReadStatisticsEntity> LIST = responseEntity.getLIST();
                if (LIST != null && !LIST.isEmpty()) {
                    getV().setUserReadStatisticsList(LIST);
                    getV().setLoadFinish(false);
                } else {
                    // A refresh always passes false, whether or not rows came back.
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            UserReadStatisticsEntity.ResponseEntity responseEntity = (UserReadStatisticsEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<UserReadStatisticsEntity> LIST = responseEntity.getLIST();
                if (LIST != null && !LIST.isEmpty()) {
                    getV().addUserReadStatisticsList(LIST);
                    // A page of fewer than 30 rows is taken as the last one. For example, 12 rows
                    // closes loading, while 30 rows keeps it open and advances the fragment's page
                    // counter.
                    if (LIST.size() < 30) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                } else {
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            // Failure passes true, the value that success passes only when a full page of 30 rows
            // arrived.
            getV().setLoadFinish(true);
        }
    }
}
