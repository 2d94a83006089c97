/*
 * Backs the school-search step of child binding. searchSchool checks the keyword, hides the
 * keyboard and shows a loading dialog before it sends request code 1. goToSelectClass stores the
 * chosen school on ChildBindActivity and moves it to fragment index 1. The class and student steps
 * later read that school from the activity.
 */
package cn.evnemex.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.evnemex.model.SchoolEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.ChildBindActivity;
import cn.evnemex.view.fragment.ChildBindSelectSchoolFragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ChildBindSelectSchoolPresenter extends BasePresenter<ChildBindSelectSchoolFragment> implements ResponseCallback {

    public void searchSchool(String schoolName) {
        if (TextUtils.isEmpty(schoolName)) {
            ToastUtils.showShort("请输入搜索关键字");
            return;
        }
        ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
        KeyboardUtils.hideSoftInput(activity);
        activity.showLoadingDialog("搜索中...");
        HttpApi.searchSchool(this, 1, schoolName, this);
    }

    /**
     * Nothing happens when the host is not ChildBindActivity; a null school only shows a prompt.
     */
    public void goToSelectClass(SchoolEntity school) {
        if (school == null) {
            ToastUtils.showShort("请选择学校");
            return;
        }
        FragmentActivity activity = getV().getActivity();
        if (activity instanceof ChildBindActivity) {
            ChildBindActivity childBindActivity = (ChildBindActivity) activity;
            childBindActivity.setSelectedSchool(school);
            childBindActivity.setCurrentFragment(1);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == 1) {
            ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
            activity.dismissLoadingDialog();
            SchoolEntity.ResponseEntity response = (SchoolEntity.ResponseEntity) data;
            // The returned data is always set first, then cleared again if the response is
            // unsuccessful. As a result, a failed search ends with an empty list and a message.
            getV().setSchoolList(response.getDATA());
            if (!response.isSUCCESS()) {
                getV().clearSchoolList();
                String desc = response.getDESC();
                ToastUtils.showShort(TextUtils.isEmpty(desc) ? "搜索失败" : desc);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if (requestCode == 1) {
            // The dialog opened by searchSchool is closed on failure, just as it is on success.
            ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
            activity.dismissLoadingDialog();
        }
    }
}
