/*
 * Feeds a ranking tab in one of two modes set by functionType: 1 loads the user's chat groups,
 * then member point rankings per group; any other value loads the school's departments, then class
 * activity rankings. isLoadData records that the group or department request has been sent, and a
 * failure of that request clears it so it can be sent again. Rankings load ten per page, with
 * refresh and load-more told apart by the request code the caller passes. Ranking refreshes, empty
 * group or department lists and all failures post a progress event so the hosting page closes its
 * loading indicator.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChatConversationEntity;
import cn.evnemex.model.ClassRankEntity;
import cn.evnemex.model.DepentEntity;
import cn.evnemex.model.RankEntity;
import cn.evnemex.model.event.BaseEvent;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.fragment.IntegralActivitySortFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 排行分页Presenter: functionType 1 按群(班级)排成员积分, 2 按部门排班级活跃度。
 * 分组/部门只在第一次可见时请求一次(isLoadData), 排行每页10条。
 */
public class IntegralActivitySortFragmentPresenter extends BasePresenter<IntegralActivitySortFragment> implements ResponseCallback {

    /**
     * The ranking methods take their request code from the caller, so callers must use these
     * constants; onSuccess ignores any other code.
     */
    public final int REQUEST_GROUP_LIST = 1;
    public final int REQUEST_DEP_LIST = 2;
    public final int REQUEST_RANK_REFRESH = 4;
    public final int REQUEST_RANK_LOAD_MORE = 5;
    public final int REQUEST_CLASS_RANK_REFRESH = 7;
    public final int REQUEST_CLASS_RANK_LOAD_MORE = 8;

    private boolean isCreated;
    private boolean isVisibleToUser;
    /**
     * Set as soon as the first list request is sent, not when it succeeds; only onFail for that
     * request clears it.
     */
    private boolean isLoadData;
    private int functionType;

    public void setCreated(boolean created) {
        isCreated = created;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        isVisibleToUser = visibleToUser;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public boolean isLoadData() {
        return isLoadData;
    }

    /**
     * 积分排行先取用户所在的群, 班级活跃先取学校的部门
     */
    public void getDepAction() {
        isLoadData = true;
        // Value 1 asks for groups; any other value, including the default 0, asks for departments.
        if (functionType == 1) {
            HttpApi.getChatGroupList(this, REQUEST_GROUP_LIST, AppUserCacheInfo.getUserInfo(), this);
        } else {
            HttpApi.getDepAction(this, REQUEST_DEP_LIST, AppUserCacheInfo.getUserInfo(), this);
        }
    }

    public void getRankingList(int requestCode, String date, String groupType, long groupId, int page) {
        // The offset is page times ten, so page 1 starts at row 10.
        HttpApi.getRankingList(this, requestCode, AppUserCacheInfo.getUserInfo(), date, groupType, groupId,
                page * 10, 10, this);
    }

    public void getClassActivityAction(int requestCode, String depLevel, String date, String depId, int page) {
        HttpApi.getClassActivityAction(this, requestCode, AppUserCacheInfo.getUserInfo(), depLevel, date, depId,
                page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GROUP_LIST) {
            ChatConversationEntity.ResponseEntity entity = (ChatConversationEntity.ResponseEntity) response;
            if (entity.isSUCCESS() && !UIUtils.isListEmpty(entity.getDATA())) {
                getV().setGroupList(entity.getDATA());
            } else {
                getV().showLoadEmpty();
                // A non-empty group list posts no progress event here; the refresh branches of the
                // rankings post it.
                postProgressEvent();
            }
        } else if (requestCode == REQUEST_DEP_LIST) {
            DepentEntity entity = (DepentEntity) response;
            if (entity.isSUCCESS() && !UIUtils.isListEmpty(entity.getDEPLIST())) {
                getV().setDepentData(entity.getDEPLIST());
            } else {
                getV().showLoadEmpty();
                postProgressEvent();
            }
        } else if (requestCode == REQUEST_RANK_REFRESH) {
            // Posted before the reply is checked, so the indicator closes on success and on
            // failure.
            postProgressEvent();
            RankEntity entity = (RankEntity) response;
            // A refresh never calls setLoadFinish(true) or touches the page counter; only a short
            // page or a failure changes the loading state.
            if (entity.isSUCCESS() && entity.getDATA() != null) {
                List<RankEntity.DATABean.UlBean> list = entity.getDATA().getUL();
                getV().showLoadContent();
                // The user's own rank goes to the view together with the list, which may be null
                // here and is passed on as is.
                getV().setRankList(list, entity.getDATA().getMYRANK());
                // 不满一页时没有更多
                if (UIUtils.isListEmpty(list) || list.size() < 10) {
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_RANK_LOAD_MORE) {
            RankEntity entity = (RankEntity) response;
            // DATA is checked first so that a reply without it counts as an empty page.
            List<RankEntity.DATABean.UlBean> list = entity.getDATA() == null ? null : entity.getDATA().getUL();
            if (entity.isSUCCESS() && !UIUtils.isListEmpty(list)) {
                getV().addRankList(list);
                // Ten items keep loading enabled and move the page counter forward; six items stop
                // loading.
                if (list.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    getV().addPages();
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_CLASS_RANK_REFRESH) {
            // Handled like the member ranking refresh, but without a personal rank.
            postProgressEvent();
            ClassRankEntity entity = (ClassRankEntity) response;
            if (entity.isSUCCESS() && entity.getDATA() != null) {
                List<ClassRankEntity.DATABean.LISTBean> list = entity.getDATA().getLIST();
                getV().showLoadContent();
                getV().setClassRankList(list);
                if (UIUtils.isListEmpty(list) || list.size() < 10) {
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_CLASS_RANK_LOAD_MORE) {
            ClassRankEntity entity = (ClassRankEntity) response;
            List<ClassRankEntity.DATABean.LISTBean> list = entity.getDATA() == null ? null : entity.getDATA().getLIST();
            if (entity.isSUCCESS() && !UIUtils.isListEmpty(list)) {
                getV().addClassRankList(list);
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
        // A failed group or department request shows the empty state and can be repeated; a failed
        // ranking request only stops loading.
        if (requestCode == REQUEST_GROUP_LIST || requestCode == REQUEST_DEP_LIST) {
            // 失败时再次可见会重新请求
            isLoadData = false;
            getV().showLoadEmpty();
        } else {
            getV().setLoadFinish(false);
        }
    }

    /**
     * 通知积分榜页面关闭加载框
     */
    private void postProgressEvent() {
        // The event carries no payload; receivers tell it apart by its EVENT_PROGRESS type.
        EventBus.getDefault().post(new UserEvent(BaseEvent.EVENT_PROGRESS, null));
    }
}
