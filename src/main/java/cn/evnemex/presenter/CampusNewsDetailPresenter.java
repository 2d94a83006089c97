/*
 * Opens a detail page that is either a campus news item (type 0) or a function web page (any other
 * type), and both are shown in a web view fragment. getIntentData must run first. For news it
 * draws the like state from the passed item and requests the item's latest info. For a function
 * page it only loads the target url. handleUserUpVote toggles the like, and onSuccess merges
 * either reply's like state and count into the stored item.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.CampusNewsEntity;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.CampusNewsDetailActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 校园新闻(类型0)或功能网页(其他类型)详情: 打开新闻记一次阅读, 可点赞(再点取消)
 */
public class CampusNewsDetailPresenter extends BasePresenter<CampusNewsDetailActivity> implements ResponseCallback {

    private final int REQUEST_NEWS_INFO = 1;
    private final int REQUEST_UP_VOTE = 2;

    /**
     * Read from the "news_type" extra with a default of 0, so a missing extra is treated as news.
     */
    private int newsType;
    private CampusNewsEntity campusNewsInfo;
    private MenuFunctionEntity functionInfo;

    public int getNewsType() {
        return newsType;
    }

    public CampusNewsEntity getCampusNewsInfo() {
        return campusNewsInfo;
    }

    public MenuFunctionEntity getFunctionInfo() {
        return functionInfo;
    }

    public void getIntentData(Intent intent) {
        newsType = intent.getIntExtra("news_type", 0);
        getV().setTitleText(intent.getStringExtra("news_title"));
        if (newsType == 0) {
            campusNewsInfo = (CampusNewsEntity) intent.getSerializableExtra("news_info");
            if (campusNewsInfo == null) {
                // Without the news item nothing else loads, and later like calls are ignored.
                return;
            }
            getV().setLikeImage();
            getV().setIsLike(campusNewsInfo.getISUP() == 1);
            getV().loadWebViewFragment(campusNewsInfo.getURL());
            HttpApi.getCampusNewsInfo(this, REQUEST_NEWS_INFO, campusNewsInfo.getID(), AppUserCacheInfo.getUserInfo(), this);
        } else {
            // Function pages arrive as a Parcelable and news items as Serializable, both under the
            // same key.
            functionInfo = intent.getParcelableExtra("news_info");
            if (functionInfo != null) {
                getV().loadWebViewFragment(functionInfo.getTargetUrl());
            }
        }
    }

    /**
     * 点赞或取消点赞(只有校园新闻可以点赞)
     */
    public void handleUserUpVote() {
        if (newsType != 0 || campusNewsInfo == null) {
            return;
        }
        HttpApi.handleUserUpVote(this, REQUEST_UP_VOTE, campusNewsInfo.getID(), AppUserCacheInfo.getUserInfo(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Both request codes reply with the same info entity, so one cast covers them.
        CampusNewsEntity.InfoResponseEntity entity = (CampusNewsEntity.InfoResponseEntity) response;
        if (!entity.isSUCCESS() || entity.getDATA() == null) {
            ToastUtils.showShort(entity.getDESC());
            return;
        }
        CampusNewsEntity data = entity.getDATA();
        // campusNewsInfo is the item from getIntentData, and replies only come from requests that
        // needed it to be non-null.
        boolean wasUp = campusNewsInfo.getISUP() == 1;
        // The server's like state and count overwrite the local copy. The info load does this too,
        // so a stale value from the intent is corrected.
        campusNewsInfo.setISUP(data.getISUP());
        campusNewsInfo.setUPCOUNT(data.getUPCOUNT());
        getV().setIsLike(data.getISUP() == 1);
        if (requestCode == REQUEST_UP_VOTE) {
            // The info load succeeds silently, and only like replies show DESC.
            ToastUtils.showShort(entity.getDESC());
            // Posts only when the like state really flipped. For example, id 42 now liked sends
            // "42@1", and unliked sends "42@-1".
            if (wasUp != (data.getISUP() == 1)) {
                // 首页新闻栏的点赞数随之加减
                EventBus.getDefault().post(new UserEvent("event_user_thumb_up", data.getID() + "@" + (data.getISUP() == 1 ? 1 : -1)));
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Failures of the info load are silent, and only like failures show a toast.
        if (requestCode == REQUEST_UP_VOTE) {
            ToastUtils.showShort(throwable.message);
        }
    }
}
