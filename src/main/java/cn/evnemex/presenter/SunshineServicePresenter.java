/*
 * Loads a searchable, paged list of sunshine service entries and feeds each reply back into the
 * list screen. The view calls getSunshineServiceList with one of the two action ids, and onSuccess
 * uses the same id to choose between replacing the rows on refresh and appending them on load
 * more. The search key set beforehand goes out with every request until it changes.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.SunshineServiceEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.SunshineServiceActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/*
    健康阳光管家列表
 */
public class SunshineServicePresenter extends BasePresenter<SunshineServiceActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 0x01;// 刷新
    public final int REQUEST_LOAD_MORE = 0x02;// 加载更多

    /**
     * Starts empty, so a request made before setSearchKey sends an empty keyword.
     */
    private String searchKey = "";// 搜索关键字

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void getSunshineServiceList(int actionId, int pages) {
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        // Sends pages * 10 with a fixed count of 10, so pages = 2 sends 20 and 10. The cached
        // user's getters are called directly, so a user must already be cached.
        HttpApi.getSunshineServiceList(this, actionId, user.getUNITID(), user.getID(), searchKey, pages * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int actionId, T content) {
        if (actionId == REQUEST_REFRESH) {// 下拉刷新
            SunshineServiceEntity.ResponseEntity response = (SunshineServiceEntity.ResponseEntity) content;
            if (response.isSUCCESS()) {
                List<SunshineServiceEntity> datas = response.getLIST();
                if (datas != null && !datas.isEmpty()) {
                    getV().setSunshineServiceList(datas);
                    // A short page passes false and a full page passes true and resets the view's
                    // page counter. For example, 7 rows give false and 10 rows give true.
                    if (datas.size() < 10)// 数据是否加载完成
                        getV().setLoadFinish(false);
                    else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }

            // Reached on an unsuccessful response or a null or empty list; the rows already shown
            // are cleared.
            getV().setSunshineServiceList(new ArrayList<SunshineServiceEntity>());
            getV().setLoadFinish(false);
        } else if (actionId == REQUEST_LOAD_MORE) {// 上加载更多
            SunshineServiceEntity.ResponseEntity response = (SunshineServiceEntity.ResponseEntity) content;
            if (response.isSUCCESS()) {
                List<SunshineServiceEntity> datas = response.getLIST();
                if (datas != null && !datas.isEmpty()) {
                    // Appends instead of replacing. A full page of 10 also advances the view's
                    // page counter for the next load more.
                    getV().addSunshineServiceList(datas);
                    if (datas.size() < 10)// 数据是否加载完成
                        getV().setLoadFinish(false);
                    else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }

            // An unsuccessful or empty load-more reply leaves the shown rows untouched and only
            // passes false.
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int actionId, HttpExceptionHandler.ResponseThrowable throwable) {
        // The message is shown for every action id, and both list actions then pass true to
        // setLoadFinish.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (actionId == REQUEST_REFRESH)
            getV().setLoadFinish(true);
        else if (actionId == REQUEST_LOAD_MORE)
            getV().setLoadFinish(true);
    }
}
