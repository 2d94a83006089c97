/*
 * Drives a fragment that lists who has read a homework question. getParamsData copies the question
 * id, group id, publish data and read type from the fragment's arguments into fields.
 * getUerReadStatisticsList then sends them with the cached user's identity as a REQUEST_READ call,
 * so getParamsData has to run first. Replies come back through onSuccess and onFail, which branch
 * on the request code. REQUEST_READ hands a NewHomeworkLookBean to the fragment, while
 * REQUEST_REFRESH and REQUEST_LOAD_MORE replies fill or extend a paged list and tell the fragment
 * whether more pages may follow.
 */
package cn.evnemex.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.NewHomeworkLookBean;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.UserReadStatisticsEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.fragment.NewHomeworkReadStatisticsListFragment;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class NewHomeworkReadStatisticsListPresenter extends BasePresenter<NewHomeworkReadStatisticsListFragment> implements ResponseCallback {

    /**
     * Request codes tag each call so onSuccess and onFail can tell the replies apart.
     */
    public int REQUEST_REFRESH = 1;
    public int REQUEST_LOAD_MORE = 2;
    public int REQUEST_READ = 3;

    private long quesid;
    private int groupid;
    private String publishdata;

    private int readType = 0;
    private int newsType;

    public int getReadType() {
        return readType;
    }

    /**
     * Throws if the fragment has no arguments Bundle; missing keys fall back to 0 or null.
     */
    public void getParamsData() {
        Bundle bundle = getV().getArguments();
        groupid = bundle.getInt("groupid");
        quesid = bundle.getLong("quesid");
        publishdata = bundle.getString("publishdata");
        newsType = bundle.getInt("read_type");
    }

    public void getUerReadStatisticsList() {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        String pgradeid = null;
        // pgradeid is the first four characters of publishdata, so a non-empty publishdata shorter
        // than four characters throws here; empty or null leaves pgradeid null.
        if (!TextUtils.isEmpty(publishdata))
            pgradeid = publishdata.substring(0, 4);
        HttpApi.getViewsByQuesIdAction(this, REQUEST_READ, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(), userInfoEntity.getNAME(), quesid+"","", publishdata, pgradeid,this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T t) {
        // A refresh reply replaces the list only when it has rows, and every path ends with
        // setLoadFinish(false), so no further page is offered after a refresh.
        if (requestCode == REQUEST_REFRESH) {
            UserReadStatisticsEntity.ResponseEntity readStatisticsData = (UserReadStatisticsEntity.ResponseEntity) t;
            if (readStatisticsData.isSUCCESS()) {
                List<UserReadStatisticsEntity> listData = readStatisticsData.getLIST();
                if (listData == null || listData.isEmpty()) {
                    getV().setLoadFinish(false);

                } else {
                    getV().setUserReadStatisticsList(listData);
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);

            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            UserReadStatisticsEntity.ResponseEntity readStatisticsData = (UserReadStatisticsEntity.ResponseEntity) t;
            if (readStatisticsData.isSUCCESS()) {
                List<UserReadStatisticsEntity> listData = readStatisticsData.getLIST();
                if (listData == null || listData.isEmpty()) {
                    getV().setLoadFinish(false);
                } else {
                    getV().addUserReadStatisticsList(listData);
                    // 30 is the page size here: a page of 30 rows keeps loading enabled and
                    // advances the page counter, while a page of, say, 12 rows means the last page
                    // was reached.
                    if (listData.size() < 30) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_READ) {
            Log.d("TAG", "onSuccess: " + t);
           // Loading is closed before the success check, so the fragment stops its indicator even
           // when the reply reports failure.
           getV().setLoadFinish(false);
            NewHomeworkLookBean readStatisticsData = (NewHomeworkLookBean) t;
            if (readStatisticsData.isSUCCESS()) {
                getV().setReadStatisticsList(readStatisticsData,newsType);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        // For list requests, loading stays enabled (true) after a failure, the same state that a
        // full page gives.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
