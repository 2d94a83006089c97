/*
 * Backs the child clock-in statistics screen with requests built from the cached user's ID, unit
 * and login type. getChildFormParentId fetches the children linked to an employee and topic as
 * request 3 and hands a successful list to setChildList. getSelectCardStatics fetches one child's
 * records for a theme and date as request 2, behind a loading dialog. It then shows those records,
 * or the empty state when the list is empty.
 */
package cn.evnemex.presenter;

import android.util.Log;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildCardBean;
import cn.evnemex.model.Childbean;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.StaticsChildCardActivity;
import cn.evnemex.view.adapter.ThemeTabAdapter;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class StaticsChildCardPresenter extends BasePresenter<StaticsChildCardActivity> implements ResponseCallback {

    private final int REQUEST_GET_THEME_DATA = 1;
    private final int REQUEST_GET_SELECT_CHILD_DATA = 2;
    private final int REQUEST_GET_CHILD = 3;
    ThemeTabAdapter adapter;

    public void getChildFormParentId(String empId, String topicId) {
        final UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // This request opens no dialog of its own, yet its reply still runs dismissLoadingDialog.
        HttpApi.getChildFormParentId(this, REQUEST_GET_CHILD, userInfo.getID(), userInfo.getUNITID(), empId, topicId, userInfo.getLOGINTYPE(), this);
    }

    public void getSelectCardStatics(String themeId, String childId, String date) {
        // The dialog opened here is closed in both onSuccess and onFail for request 2.
        getV().showLoadingDialog("加载中");
        final UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getChildClockedDataAction(this, REQUEST_GET_SELECT_CHILD_DATA, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), themeId, date, childId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_THEME_DATA) {
            ThemeEntity entity = (ThemeEntity) response;
            if (entity.isSUCCESS()) {
                List<ThemeEntity.LISTBean> list = entity.getLIST();
                getV().setTopData(list);
            }
        } else if (requestCode == REQUEST_GET_CHILD) {
            // The dismiss runs before the SUCCESS check, so every reply to request 3 closes any
            // open dialog.
            getV().dismissLoadingDialog();
            Childbean bean = (Childbean) response;
            List<Childbean.LISTBean> list = bean.getLIST();
            // The list is read before the check but is passed on only on success, and it may still
            // be null or empty.
            if (bean.isSUCCESS()) {
                getV().setChildList(list);
            }
        } else if (requestCode == REQUEST_GET_SELECT_CHILD_DATA) {
            // This logs the response's string form as the tag with a fixed message.
            Log.d( response + "", "onSuccess: ");
            getV().dismissLoadingDialog();
            ChildCardBean bean = (ChildCardBean) response;
            if (bean.isSUCCESS()) {

                List<ChildCardBean.LISTBean> list = bean.getLIST();
                // A successful reply with a null or empty list is not passed to setSelectData; the
                // empty state is shown instead.
                if (!UIUtils.isListEmpty(list)) {
                    getV().setSelectData(list);
                    getV().showLoadContent();
                }else{
                    getV().showLoadEmpty();
                }
                // Only a successful reply ends the refresh here. A rejected one dismisses the
                // dialog and changes neither the refresh nor the content or empty state.
                getV().setRefreshflish();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Failures show a toast. A failed child record request also dismisses the loading dialog
        // and ends the refresh.
        if (requestCode == REQUEST_GET_SELECT_CHILD_DATA) {
            getV().dismissLoadingDialog();
            getV().setRefreshflish();
        }
        // The toast is shown for every request code, after the cleanup for child records.
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
