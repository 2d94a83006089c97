/*
 * Drives the theme selection screen by fetching the top theme list and, for a chosen theme ID, the
 * themes under it. Both requests use the cached user's ID, unit and login type. A successful
 * request 1 fills the view's top data. Request 2 opens a loading dialog and, on any reply or
 * failure, ends the view's refresh and closes the dialog.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.SelectThemeActivity;
import cn.evnemex.view.adapter.ThemeTabAdapter;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class SelectThemePresenter extends BasePresenter<SelectThemeActivity> implements ResponseCallback{

    private final int REQUEST_GET_THEME_DATA = 1;
    private final int REQUEST_GET_SELECT_THEME_DATA = 2;
    ThemeTabAdapter adapter;

    public void getData(){
        final UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The value 0 goes in the slot where getSelectTheme sends the chosen theme ID.
        HttpApi.getThemeList(this,REQUEST_GET_THEME_DATA, userInfo.getID(),userInfo.getUNITID(),userInfo.getLOGINTYPE(),0,this);
    }

    public void getSelectTheme(String id){
        // The dialog is shown before the request so that both onSuccess and onFail can close it
        // for request 2.
        getV().showLoadingDialog("加载中");
        final UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getSelectThemeList(this,REQUEST_GET_SELECT_THEME_DATA, userInfo.getID(),userInfo.getUNITID(),userInfo.getLOGINTYPE(),id,this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if(requestCode == REQUEST_GET_THEME_DATA){
            ThemeEntity entity = (ThemeEntity) response;
            if(entity.isSUCCESS()){
                List<ThemeEntity.LISTBean> list = entity.getLIST();
                // This runs only on a successful reply; a failure of this request is reported only
                // by the toast in onFail.
                getV().setTopData(list);
            }
        }else if(requestCode == REQUEST_GET_SELECT_THEME_DATA){
            ThemeEntity entity = (ThemeEntity) response;
            if(entity.isSUCCESS()){
                List<ThemeEntity.LISTBean> list = entity.getLIST();
                // Only a non-empty list replaces the selected data. An empty or failed response
                // leaves it as it was.
                if(!UIUtils.isListEmpty(list)){
                    getV().setSelectData(list);
                }
            }
            // The refresh and the dialog both end on every reply to request 2, whether or not it
            // succeeded.
            getV().setRefreshflish();
            getV().dismissLoadingDialog();
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Failures of either request show a toast; the selected-theme request also ends its
        // loading state.
        ToastUtil.toastMessage(getV(),throwable.message);
        // The toast above covers request 1 too, but only request 2 has view state to end.
        if(requestCode == REQUEST_GET_SELECT_THEME_DATA){
            getV().setRefreshflish();
            getV().dismissLoadingDialog();
        }
    }
}
