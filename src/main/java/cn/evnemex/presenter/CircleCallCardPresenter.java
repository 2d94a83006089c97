/*
 * Drives the circle call card screen: each public request method reads the cached user, sends one
 * HttpApi call tagged with its own request code and this presenter as callback, and onSuccess
 * branches on that code to push the parsed reply into the CircleCallCardActivity view. Two fields
 * carry state between a request and its reply. circlestatus, set by the caller, is the value the
 * view receives after a status update succeeds. type, stored by getChildFormParentId, picks which
 * child list the reply fills. Loading dialogs opened by the request methods are closed in the
 * matching onSuccess branch.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.Childbean;
import cn.evnemex.model.NewCicleRecomendDetailBean;
import cn.evnemex.model.RankThreeEntity;
import cn.evnemex.model.StatusBean;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.CircleCallCardActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class CircleCallCardPresenter extends BasePresenter<CircleCallCardActivity> implements ResponseCallback {
    private final int REQUEST_GET_DATA = 1;
    private final int REQUEST_GET_TOP_DATA = 2;
    private final int REQUEST_GET_CIRCLE_STUTUS = 3;
    private final int REQUEST_GET_CHECK_CIRCLE = 4;
    private final int REQUEST_GET_CHILD = 5;
    /**
     * Not sent to the server; set it with setCirclestatus before updateGroupStatusAction so that
     * the status-update reply passes the intended value to the view.
     */
    private String circlestatus;
    /**
     * Only the latest getChildFormParentId call's type is kept, so overlapping child requests with
     * different types are all routed by the last one.
     */
    private String type;

    public String getCirclestatus() {
        return circlestatus;
    }

    public void setCirclestatus(String circlestatus) {
        this.circlestatus = circlestatus;
    }

    public CircleCallCardPresenter() {
    }

    public void getData(String code, String intent_type, String topic_id, String jump_type) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // Exactly one of code and topic_id is overridden before sending. For intent_type "1" with
        // jump_type "4", topic_id becomes null. For "1" with any other jump_type, code becomes
        // "0": code "12", topic_id "7", jump_type "2" sends code "0" and topic_id "7". Any other
        // intent_type sends topic_id "0".
        if ("1".equals(intent_type)) {
            if (!TextUtils.isEmpty(jump_type) && "4".equals(jump_type)) {
                topic_id = null;
            } else {
                code = "0";
            }

        } else {
            topic_id = "0";
        }
        getV().showLoadingDialog("请求中");
        HttpApi.getNewCircleDetail(this, REQUEST_GET_DATA, userInfoEntity.getID(), userInfoEntity.getUNITID(),
                userInfoEntity.getLOGINTYPE(), code, topic_id, intent_type, this);
    }

    /**
     * Passes the whole cached user object rather than its separate fields, and opens no loading
     * dialog, so its branch in onSuccess dismisses nothing.
     */
    public void getTopThreeAction() {
        HttpApi.getTopThreeAction(this, REQUEST_GET_TOP_DATA, AppUserCacheInfo.getUserInfo(), this);
    }

    public void updateGroupStatusAction(String groudID, String status, String drop_out_reason, String drop_out_type) {
        getV().showLoadingDialog("请求中");
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.updateGroupStatusAction(this, REQUEST_GET_CIRCLE_STUTUS, userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(),
                groudID, status, userInfoEntity.getNAME(), drop_out_reason, drop_out_type, this);
    }

    public void checkTopicAction(String groudID) {
        getV().showLoadingDialog("请求中");
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.checkTopicAction(this, REQUEST_GET_CHECK_CIRCLE, userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(),
                groudID, this);
    }

    public void getChildFormParentId(String groupId, String topic_id, String type) {
        this.type = type;
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getChildFormParentId(this, REQUEST_GET_CHILD, userInfoEntity.getID(), userInfoEntity.getUNITID(), groupId,
                topic_id, userInfoEntity.getLOGINTYPE(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_DATA) {
            getV().dismissLoadingDialog();
            NewCicleRecomendDetailBean datas = (NewCicleRecomendDetailBean) response;
            if (datas.isSUCCESS()) {
                NewCicleRecomendDetailBean.DATABean dataBean = datas.getDATA();
                getV().setData( dataBean);
            } else {
                // On an unsuccessful reply the server's description is shown before the dialog is
                // closed, and the view receives no data.
                getV().HintLoadingDialog(datas.getDESC());
                getV().dismissLoadingDialog();
            }
         } else if (requestCode == REQUEST_GET_TOP_DATA) {
            Log.d("", "onSuccess: ");
            RankThreeEntity topthreebean = (RankThreeEntity) response;
            if (topthreebean.isSUCCESS()) {
                List<RankThreeEntity.LISTBean> list = topthreebean.getLIST();
                getV().setTopThreeAction(list);
            }
        } else if (requestCode == REQUEST_GET_CIRCLE_STUTUS) {
            Log.d("", "onSuccess: ");
            StatusBean statusBean = (StatusBean) response;
            if (statusBean.isSUCCESS()) {
                // The reply is only checked for its success flag; the status shown comes from the
                // circlestatus field, not from the response.
                getV().setCircleStatus(circlestatus);
            }
            // Dismissed whether or not the update succeeded.
            getV().dismissLoadingDialog();
        } else if (requestCode == REQUEST_GET_CHECK_CIRCLE) {
            Log.d("", "onSuccess: ");
            StatusBean circleBean = (StatusBean) response;
            if (circleBean.isSUCCESS()) {
                getV().setCheckCircle(circleBean.getDATA().getCIRCLECHECK());
            }
            getV().dismissLoadingDialog();
        } else if (requestCode == REQUEST_GET_CHILD) {
            getV().dismissLoadingDialog();
            Childbean childbean = (Childbean) response;
            List<Childbean.LISTBean> list = childbean.getLIST();
            if (childbean.isSUCCESS()) {
                // Replies for a type of "card" fill the card child list; any other value,
                // including null, fills the statistics child list.
                if ("card".equals(type)) {
                    getV().setChildList(list);
                } else {
                    getV().setStaticsChildList(list);
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {

    }
}
