/*
 * Loads paged lists of teachers or parents for a follow screen, in either an all-users mode or a
 * "myconcern" mode. Both request methods send the cached user's id, unit id and login type. They
 * use the same paging of pages * 10 with a count of 10. One success handler serves both lists,
 * because both replies are read as GroupBean. The action id decides whether rows replace the list
 * on refresh or are appended on load more.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ClassCircleEntity;
import cn.evnemex.model.GroupBean;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.fragment.TeacherOrParentsCorcernFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class TeacherCorcernFragmentPresenter extends BasePresenter<TeacherOrParentsCorcernFragment> implements ResponseCallback {
    /**
     * These ids are echoed back to the callbacks, which compare against them to pick the refresh
     * or the load-more branch.
     */
    public final int REQUEST_REFRESH = 0x01;// 刷新
    public final int REQUEST_LOAD_MORE = 0x02;// 加载更多
    /**
     * Held for callers through the getter and setter. Starts at 0.
     */
    private int functionType = 0;

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    //获取老师列表
    public void getloadFollowTeacherList(int actionId, int pages, String listType) {
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        String isConcern = "0";
        String type = "0";
        // Only the exact string "myconcern" switches the flags; null or any other value keeps "0"
        // and "0". The teacher list uses type "2" here.
        if ("myconcern".equals(listType)) {
            isConcern = "1";
            type = "2";
        } else {
            isConcern = "0";
            type = "0";
        }

        // For example, pages = 3 sends 30 with a count of 10.
        HttpApi.getloadFollowTeacherAction(this, actionId, user.getID(), user.getUNITID(), user.getLOGINTYPE(), pages * 10, 10, isConcern, type, this);
    }

    //获取家长列表
    public void getloadFollowPartentList(int actionId, int pages,String listType) {
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        String isConcern = "0";
        String type = "0";
        // Same choice as for teachers, except that the parent list sends type "3" in "myconcern"
        // mode.
        if ("myconcern".equals(listType)) {
            isConcern = "1";
            type = "3";
        } else {
            isConcern = "0";
            type = "0";
        }
        HttpApi.getloadFollowParentAction(this, actionId, user.getID(), user.getUNITID(), user.getLOGINTYPE(), pages * 10, 10, isConcern, type, this);
    }

    @Override
    public <T> void onSuccess(int actionId, T content) {
        if (actionId == REQUEST_REFRESH) {
            // A teacher reply and a parent reply are both cast to GroupBean, so either request can
            // land here.
            GroupBean respone = (GroupBean) content;
            if (respone.isSUCCESS()) {
                List<GroupBean.LISTBean> datas = respone.getLIST();
                if (datas != null && !datas.isEmpty()) {
                    getV().showLoadContent();
                    getV().setGroupList(datas);
                    // Fewer than 10 rows passes false. A full page of 10 passes true and resets
                    // the view's page counter.
                    if (datas.size() < 10)// 数据是否加载完成
                        getV().setLoadFinish(false);
                    else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                } else {
                    // A successful but empty refresh shows the empty state and then falls through
                    // to pass false. An unsuccessful reply skips the empty state and only passes
                    // false.
                    getV().showLoadEmpty();
                }
            }

            getV().setLoadFinish(false);
        } else if (actionId == REQUEST_LOAD_MORE) {// 上加载更多
            GroupBean respone = (GroupBean) content;
            if (respone.isSUCCESS()) {
                List<GroupBean.LISTBean> datas = respone.getLIST();
                if (datas != null && !datas.isEmpty()) {
                    // A full page of 10 also advances the page counter, so the next load more asks
                    // for the following block.
                    getV().addGroupList(datas);
                    if (datas.size() < 10)// 数据是否加载完成
                        getV().setLoadFinish(false);
                    else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }

            getV().setLoadFinish(false);
        }
    }


    @Override
    public void onFail(int actionId, HttpExceptionHandler.ResponseThrowable throwable) {
        // Only a toast is shown here, and the load state is left as it was for both actions.
        ToastUtils.showShort(throwable.message);
    }

    /**
     * 添加评论
     */
    public void addClassCircleComment(String commentContent, ClassCircleEntity classCircleEntity, int position) {

    }

    /**
     * 删除评论
     */
    private void handleDeletedCommentResult(String result) {

    }

    /**
     * 删除评论
     */
    public void deleteClassCircleComment(ClassCircleEntity classCircleEntity, long cid, int position) {

    }

    /**
     * 点赞
     */
    private void handleVoteUpResult(String result) {

    }

    /**
     * 点赞
     */
    public void voteUpClassCircle(ClassCircleEntity classCircleEntity, int position) {
    }

    /**
     * 添加评论
     */
    private void handleCommentResult(String result) {
    }

    //获取家长关联的学生信息
    public void getParentChildList() {

    }

    /**
     * 删除互动详情
     */
    public void deleteClassCircle(ClassCircleEntity entity, int position) {

    }
}
