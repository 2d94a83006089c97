/*
 * Shows a sunshine service topic's comment list with paging, and lets the user add a comment.
 * handleIntent must run first: it keeps the parcelled service, whose TOPICID drives both the list
 * request and the comment post. getSunshineServiceList sends REFRESH or LOAD_MORE for a zero-based
 * page of 10. Replies rebuild or extend one shared commentList, which is handed to the view each
 * time. addSunshineServiceComment posts the user's ID, name, optional icon and text, and a
 * successful post asks the view to auto-refresh.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.SunshineServiceCommentEntity;
import cn.evnemex.model.SunshineServiceEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.SunshineServiceDetailActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * class name：SunshineServiceDetailPresenter
 * class describe：阳光服务详情
 */

public class SunshineServiceDetailPresenter extends BasePresenter<SunshineServiceDetailActivity> implements ResponseCallback {
    /**
     * These codes are public and not final; callers pass REQUEST_REFRESH or REQUEST_LOAD_MORE into
     * getSunshineServiceList, and both handlers match against these same fields.
     */
    public int REQUEST_REFRESH = 1;
    public int REQUEST_LOAD_MORE = 2;
    public int REQUEST_ADD_COMMENT = 3;

    /**
     * addSunshineServiceComment reads this without a check, so it relies on handleIntent having
     * found the extra.
     */
    private SunshineServiceEntity serviceInfo = null;
    /**
     * The same instance is passed to setSunshineServiceCommentList on every non-empty reply,
     * whether refresh or load-more.
     */
    private List<SunshineServiceCommentEntity> commentList;

    /**
     * 解析上个页面传递过来的阳光服务实体类
     *
     * @param intent 上个页面传递过来的intent
     */
    public void handleIntent(Intent intent) {
        serviceInfo = intent.getParcelableExtra("sunshine_service");
    }

    /**
     * 获取阳光服务考评评论列表
     *
     * @param requestCode 请求code
     * @param start       起始页
     */
    public void getSunshineServiceList(int requestCode, int start) {
        // Without a service the call sends nothing, so no reply arrives to end the view's loading
        // state.
        if (serviceInfo != null) {
            // For example, page 2 asks for rows 20 to 29: the offset is start * 10 and the limit
            // is 10.
            HttpApi.getSunshineServiceCommentList(this, requestCode,
                    serviceInfo.getTOPICID(), start * 10, 10, this);
        }
    }

    /**
     * 添加阳光服务评论
     *
     * @param commentString 评论内容
     */
    public void addSunshineServiceComment(String commentString) {
        // The capacity of 4 is only a sizing hint; up to five entries are put.
        HashMap<String, String> params = new HashMap<>(4);
        final UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        params.put("userid", String.valueOf(userInfo.getID()));
        params.put("username", userInfo.getNAME());
        // The icon key is sent only when the user has a non-empty image path.
        if (!TextUtils.isEmpty(userInfo.getIMGPATH())) {
            params.put("icon", userInfo.getIMGPATH());
        }
        params.put("topicid", String.valueOf(serviceInfo.getTOPICID()));
        params.put("content", commentString);
        // The dialog opens only after the parameters are built, so an exception above leaves no
        // dialog open.
        getV().showLoadingDialog("提交评论中...");
        HttpApi.addSunshineServiceComment(this, REQUEST_ADD_COMMENT, params, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            SunshineServiceCommentEntity.ResponseEntity responseEntity = (SunshineServiceCommentEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                final List<SunshineServiceCommentEntity> commentList = responseEntity.getLIST();
                if (commentList != null && !commentList.isEmpty()) {
                    // The list is created lazily and cleared rather than replaced, so the instance
                    // the view already received keeps being reused.
                    if (this.commentList == null) {
                        this.commentList = new ArrayList<>();
                    } else if (!this.commentList.isEmpty()) {
                        this.commentList.clear();
                    }

                    this.commentList.addAll(commentList);
                    getV().setSunshineServiceCommentList(this.commentList);

                    // A reply of fewer than 10 comments, such as 6, marks the end; a full 10 keeps
                    // load-more on and calls resetPages.
                    if (commentList.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().resetPages();
                    }

                    return;
                }
            }
            // A rejected or empty refresh only turns load-more off; the earlier comments remain in
            // commentList.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            SunshineServiceCommentEntity.ResponseEntity responseEntity = (SunshineServiceCommentEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                final List<SunshineServiceCommentEntity> commentList = responseEntity.getLIST();

                if (commentList != null && !commentList.isEmpty()) {
                    // Created here when no earlier non-empty refresh has created this list.
                    if (this.commentList == null) {
                        this.commentList = new ArrayList<>();
                    }
                    // New rows are appended to whatever the last refresh left, so each load-more
                    // page extends the same list.
                    this.commentList.addAll(commentList);
                    getV().setSunshineServiceCommentList(this.commentList);

                    // The same 10-row rule as refresh applies, but a full page calls addPages
                    // instead of resetPages.
                    if (commentList.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            // A rejected or empty load-more reply turns load-more off and leaves the list
            // unchanged.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
            // The comment reply is raw JSON text read through Gson; SUCCESS picks the branch and
            // DESC gives the rejection message.
            JsonObject response1 = new Gson().fromJson((String) response, JsonObject.class);
            if (response1.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("评论成功");
                // The dialog was already dismissed above, so the refresh request is all that
                // follows the success toast.
                getV().autoRefresh();

            } else {
                ToastUtils.showShort(response1.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // A failed list load sets load-complete to true, unlike an empty reply, which sets it to
        // false; a failed comment only closes its dialog.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadComplete(true);
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
        }
    }
}
