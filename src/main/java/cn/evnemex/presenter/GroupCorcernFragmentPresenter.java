/*
 * Loads the user's followed groups page by page with an optional keyword, and checks or joins a
 * group on request. getloadFollowGroupList uses its type argument as the request code, so the
 * caller picks REQUEST_REFRESH to replace the list or REQUEST_LOAD_MORE to append to it, and
 * onSuccess branches on that code. Pages hold 10 rows, and a full page tells the view that more
 * may follow. A function type is kept here only for the view to read back.
 */
package cn.evnemex.presenter;

import android.util.Log;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.GroupBean;
import cn.evnemex.model.GroupCheckBean;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.fragment.GroupCorcernFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class GroupCorcernFragmentPresenter extends BasePresenter<GroupCorcernFragment> implements ResponseCallback {

    /**
     * Public so callers can pass REQUEST_REFRESH or REQUEST_LOAD_MORE into getloadFollowGroupList.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_CHECK_JOIN = 3;

    private int functionType = 0;

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void getloadFollowGroupList(int type, int pageIdx, String keyWord){
        UserInfoEntity infoEntity = AppUserCacheInfo.getUserInfo();
        // The offset is pageIdx * 10 with a limit of 10, so page 0 fetches rows 0 to 9 and page 2
        // starts at row 20. User id, unit and login type come from the cached user.
        HttpApi.getloadFollowGroupAction(this,type,infoEntity.getID(),infoEntity.getUNITID(),infoEntity.getLOGINTYPE(),keyWord,pageIdx * 10,10,this);
    }

    public  void getJoninCheck(String group_id,String group_name,String img_path,String user_id,String user_name,int is_join ){
        // The current user's image path is sent ahead of the group's img_path argument, and the
        // reply returns under REQUEST_CHECK_JOIN.
        HttpApi.joinGroupAction(this,REQUEST_CHECK_JOIN,
                AppUserCacheInfo.getUserInfo(),
                group_id,
                group_name,
                AppUserCacheInfo.getUserInfo().getIMGPATH(),
                img_path,
                user_id,
                user_name,
                is_join,this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH){
            GroupBean groupBean = (GroupBean) response;
            if (groupBean.isSUCCESS()) {
                List<GroupBean.LISTBean> infoList = groupBean.getLIST();
                if (infoList == null || infoList.isEmpty()) {
                    getV().showLoadEmpty();
                } else {
                    getV().showLoadContent();
                    getV().setGroupList(infoList);
                    // A short page means no more rows. A full page of 10 keeps loading enabled and
                    // resets the view's page counter after this refresh.
                    if (infoList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // Reached when the reply was refused or the list was empty, so further loading is
            // switched off.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE){
            GroupBean groupBean = (GroupBean) response;
            if (groupBean.isSUCCESS()){
                List<GroupBean.LISTBean> infoList = groupBean.getLIST();
                if (infoList == null || infoList.isEmpty()){
                    getV().setLoadFinish(false);
                }else {
                    getV().addGroupList(infoList);
                    if (infoList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // Only a full page advances the view's page counter, so the next load-more
                        // asks for the following offset.
                        getV().addPages();
                    }
                    return;
                }
            }else{
                getV().setLoadFinish(false);
            }
        }else if (requestCode == REQUEST_CHECK_JOIN){
            Log.d("", "onSuccess: "+response);
            GroupCheckBean groupCheckBean = (GroupCheckBean) response;
            // A refused check leaves the view unchanged; on success the message and the data go to
            // the view together.
            if (groupCheckBean.isSUCCESS()){
                String DESC =groupCheckBean.getDESC();
                GroupCheckBean.DATABean DATA = groupCheckBean.getDATA();
                getV().setJoinCheck(DESC,DATA);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Failures only show a toast, and the view's loading state is left as it was.
        ToastUtils.showShort(throwable.message);
    }

}
