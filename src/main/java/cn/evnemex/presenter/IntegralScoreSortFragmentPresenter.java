/*
 * Drives the class ranking tab in two steps: getGroupList fetches the user's groups and hands them
 * to the fragment, and getRankingList fetches one page of rankings for a group and date. That page
 * either replaces the list (REQUEST_RANK_REFRESH) or is appended to it (REQUEST_RANK_LOAD_MORE),
 * depending on the request code the caller passes in. Page size is fixed at 10: a shorter page
 * turns load-more off, while a full one keeps it on and moves the fragment's page counter. A
 * progress event is posted when the group list comes back empty, when a refresh answers, and on
 * any failure.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChatConversationEntity;
import cn.evnemex.model.RankEntity;
import cn.evnemex.model.event.BaseEvent;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.fragment.IntegralScoreSortFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 积分排行榜分页Presenter: 先取用户所在的群(班级), 再按群取成员的积分排行, 每页10条
 */
public class IntegralScoreSortFragmentPresenter extends BasePresenter<IntegralScoreSortFragment> implements ResponseCallback {

    /**
     * Request codes that route each response to its branch in onSuccess and onFail; callers of
     * getRankingList pass one of the two rank codes.
     */
    public final int REQUEST_GROUP_LIST = 1;
    public final int REQUEST_RANK_REFRESH = 2;
    public final int REQUEST_RANK_LOAD_MORE = 3;

    public void getGroupList() {
        HttpApi.getChatGroupList(this, REQUEST_GROUP_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getRankingList(int requestCode, String date, String groupType, long groupId, int page) {
        // Offset is page times 10 with a limit of 10, e.g. page 2 asks for rows 20 to 29.
        HttpApi.getRankingList(this, requestCode, AppUserCacheInfo.getUserInfo(), date, groupType, groupId,
                page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GROUP_LIST) {
            ChatConversationEntity.ResponseEntity entity = (ChatConversationEntity.ResponseEntity) response;
            if (entity.isSUCCESS() && !UIUtils.isListEmpty(entity.getDATA())) {
                getV().setGroupList(entity.getDATA());
            } else {
                // With no group, no rank request will follow, so the progress event has to be
                // posted here instead.
                getV().showLoadEmpty();
                postProgressEvent();
            }
        } else if (requestCode == REQUEST_RANK_REFRESH) {
            // Posted before the result is inspected, so the dialog closes on success and on a
            // server-side failure alike.
            postProgressEvent();
            RankEntity entity = (RankEntity) response;
            if (entity.isSUCCESS() && entity.getDATA() != null) {
                List<RankEntity.DATABean.UlBean> list = entity.getDATA().getUL();
                getV().showLoadContent();
                getV().setRankList(list, entity.getDATA().getMYRANK());
                // A page of exactly 10 rows may have more behind it; fewer than 10, or none, means
                // the end.
                if (UIUtils.isListEmpty(list) || list.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    getV().resetPages();
                }
            } else {
                ToastUtils.showShort(entity.getDESC());
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_RANK_LOAD_MORE) {
            RankEntity entity = (RankEntity) response;
            // DATA may be null here, so the list is read only when present; a missing or empty
            // list just stops loading more.
            List<RankEntity.DATABean.UlBean> list = entity.getDATA() == null ? null : entity.getDATA().getUL();
            if (entity.isSUCCESS() && !UIUtils.isListEmpty(list)) {
                getV().addRankList(list);
                if (list.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    getV().addPages();
                }
            } else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        postProgressEvent();
        // The group request has no list to finish, so it shows the empty state; rank requests stop
        // the load-more footer instead.
        if (requestCode == REQUEST_GROUP_LIST) {
            getV().showLoadEmpty();
        } else {
            getV().setLoadFinish(false);
        }
    }

    /**
     * 通知积分榜页面关闭加载框
     */
    private void postProgressEvent() {
        EventBus.getDefault().post(new UserEvent(BaseEvent.EVENT_PROGRESS, null));
    }
}
