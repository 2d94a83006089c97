/*
 * Feeds the group detail screen with circle info for a unit, group details and the top-three
 * ranking, and records a visit or a follow. Each public method sends one request tagged with its
 * own code and the cached user's identity. onSuccess casts the reply to the type that code expects
 * before handing it to the view. Replies not marked successful are dropped without feedback, and
 * onFail does nothing, so a failed request leaves the screen as it was.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.CircleUserInfoBean;
import cn.evnemex.model.GroupDetailEntity;
import cn.evnemex.model.RankThreeEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.GroupMainDetailActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class GroupMainDetailPresenter extends BasePresenter<GroupMainDetailActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_ADD_RECORD_REFRESH = 2;
    public final int REQUEST_ADD_ADDFLOW_REFRESH = 3;
    public final int REQUEST_GROUP_DETAIL = 4;
    public final int REQUEST_GET_TOP_DATA = 5;


    public void getData(long unitID, int page){
        UserInfoEntity userInfo=AppUserCacheInfo.getUserInfo();
        // The unit id is sent as a string alongside a fixed "2", and page is passed through
        // unchanged.
        HttpApi.getUserCircleInfoAction(this,REQUEST_REFRESH,userInfo.getID(),userInfo.getUNITID(),"2",unitID+"",page,this);
    }

    public void getTopThreeAction(){
        HttpApi.getTopThreeAction(this,REQUEST_GET_TOP_DATA,AppUserCacheInfo.getUserInfo(),this);
    }

    public void getGroupDetail(String appID){
        // A null or empty id skips the request, so the view gets no detail call.
        if (TextUtils.isEmpty(appID)){
            return;
        }
        HttpApi.getGroupDetail(this,REQUEST_GROUP_DETAIL,AppUserCacheInfo.getUserInfo(),appID,this);
    }

    public void addAccessAction(String pubID){
        UserInfoEntity userInfo=AppUserCacheInfo.getUserInfo();
        // Records an access to pubID with the user's id, unit, login type, image and name; the
        // reply changes nothing on screen.
        HttpApi.addAccessAction(this,REQUEST_ADD_RECORD_REFRESH,userInfo.getID(),userInfo.getUNITID(),pubID, userInfo.getLOGINTYPE(),userInfo.getIMGPATH(),userInfo.getNAME(),this);
    }

    public void addFollowAction(String appID,String imgPath,String appName,String appTitle){
        UserInfoEntity userInfo=AppUserCacheInfo.getUserInfo();
        HttpApi.addFollowAction(this,REQUEST_ADD_ADDFLOW_REFRESH,userInfo.getID(),userInfo.getUNITID(),userInfo.getLOGINTYPE(),appID,userInfo.getNAME(),userInfo.getIMGPATH(),imgPath,appName,appTitle,this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH){
            CircleUserInfoBean entity = (CircleUserInfoBean) response;
            // DATA is read before the success check but only handed to the view when SUCCESS is
            // set.
            CircleUserInfoBean.DATABean data = entity.getDATA();
            if (entity.isSUCCESS()){
                getV().setData(data);
            }
        }else if (requestCode == REQUEST_ADD_RECORD_REFRESH){
            Log.d("pp", "onSuccess: " );
            CircleUserInfoBean entity = (CircleUserInfoBean) response;
            // The result is read and discarded, so a recorded visit triggers no view update.
            entity.isSUCCESS();
        }else if (requestCode == REQUEST_ADD_ADDFLOW_REFRESH){
            CircleUserInfoBean entity = (CircleUserInfoBean) response;
            if (entity.isSUCCESS()){
                // A successful follow shows a toast and then calls setCorcenData on the view.
                Toast.makeText(getV(), "关注成功", Toast.LENGTH_SHORT).show();
                getV().setCorcenData();
            }
        }else if (requestCode == REQUEST_GROUP_DETAIL){
            Log.d("", "onSuccess: "+response);
            GroupDetailEntity entity = (GroupDetailEntity) response;
            if (entity.isSUCCESS()){
                getV().setGroupDetailData(entity);
            }
        }else if (requestCode == REQUEST_GET_TOP_DATA){
            RankThreeEntity entity = (RankThreeEntity) response;
            if (entity.isSUCCESS()){
                List<RankThreeEntity.LISTBean> top3List = entity.getLIST();
                // The list goes to the view as returned, without an emptiness check.
                getV().setTopThreeAction(top3List);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {

    }
}
