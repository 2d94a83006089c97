/*
 * Loads the messages of one category ten at a time and fetches the attachment of a home-school
 * message. Refresh and load-more responses share one branch: a refresh resets the view's page
 * counter and switches between the empty and content states, a load more advances the counter, and
 * both report whether a full page came back. The home-school request runs under a loading dialog
 * and hands the first item of the result to the view.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.model.MessCenterListEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.MessageListActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 一个消息分类下的消息列表(每页10条), 以及家校沟通消息的附件详情
 */
public class MessageListPresenter extends BasePresenter<MessageListActivity> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_HOME_SCHOOL = 3;

    private static final int PAGE_SIZE = 10;

    /**
     * @param requestCode REQUEST_REFRESH 或 REQUEST_LOAD_MORE
     * @param page        页码(从0开始)
     * @param messId      消息分类ID
     */
    public void getMessQueryList(int requestCode, int page, String messId) {
        // Offset is page * PAGE_SIZE, e.g. page 1 returns rows 10 to 19; user and unit IDs are
        // sent as strings.
        HttpApi.getUserMessageList(this, requestCode, AppUserCacheInfo.getUserInfo().getID() + "",
                AppUserCacheInfo.getUserInfo().getUNITID() + "", messId, page * PAGE_SIZE, PAGE_SIZE, this);
    }

    /**
     * 家校沟通消息: 取出其附件信息后由界面打开
     */
    public void gethomeSchool(String busId) {
        getV().showLoadingDialog("加载中...");
        HttpApi.getHomeSchoolDetail(this, REQUEST_HOME_SCHOOL, busId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            MessCenterListEntity entity = (MessCenterListEntity) response;
            if (!entity.isSUCCESS()) {
                // On a server failure setLoadFinish gets true and the error state shows the
                // server's DESC.
                getV().setLoadFinish(true);
                getV().showLoadError(entity.getDESC());
                return;
            }
            List<MessCenterListEntity.DATABean> data = entity.getDATA();
            // A page of exactly PAGE_SIZE rows is taken to mean more may follow; a short or
            // missing page ends loading.
            boolean hasMore = data != null && data.size() >= PAGE_SIZE;
            if (requestCode == REQUEST_REFRESH) {
                getV().resetPages();
                // An empty refresh shows the empty state and returns before the list setter is
                // called.
                if (UIUtils.isListEmpty(data)) {
                    getV().setLoadFinish(false);
                    getV().showLoadEmpty();
                    return;
                }
                getV().showLoadContent();
            } else {
                // Load more advances the page counter on every successful response, even one that
                // brings no rows.
                getV().addPages();
            }
            if (!UIUtils.isListEmpty(data)) {
                getV().setMessList(data);
            }
            getV().setLoadFinish(hasMore);
        } else if (requestCode == REQUEST_HOME_SCHOOL) {
            getV().dismissLoadingDialog();
            HomeworkEntity.ResponseEntity entity = (HomeworkEntity.ResponseEntity) response;
            // Only the first item of LIST is used; a failed or empty result is shown as a message
            // that no longer exists.
            if (entity.isSUCCESS() && !UIUtils.isListEmpty(entity.getLIST())) {
                getV().setHomeSchoolData(entity.getLIST().get(0));
            } else {
                ToastUtil.toastMessage(getV(), "该消息已不存在");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The error is toasted for every request; list requests also show the error state, while
        // the detail request closes its dialog.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
            getV().showLoadError(throwable.message);
        } else if (requestCode == REQUEST_HOME_SCHOOL) {
            getV().dismissLoadingDialog();
        }
    }
}
