/*
 * Drives the student-search and bind steps of the child binding flow inside a fragment hosted by
 * ChildBindActivity. The school and class chosen in earlier steps are read from that activity, not
 * stored here. Request code 1 is the student search and 2 is the bind. Both show a loading dialog
 * that their success and failure callbacks dismiss. A successful bind saves the returned user info
 * and resets the push tags. It then marks the activity as bound and switches it to fragment index
 * 3.
 */
package cn.evnemex.presenter;

import android.support.v4.util.ArraySet;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.SchoolEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.ChildBindActivity;
import cn.evnemex.view.fragment.ChildBindSelectChildFragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ChildBindSelectChildPresenter extends BasePresenter<ChildBindSelectChildFragment> implements ResponseCallback {
    public void searchStudent(String studentName) {
        // An empty keyword shows a prompt and sends no request, so no loading dialog is left open.
        if (TextUtils.isEmpty(studentName)) {
            ToastUtils.showShort("请输入搜索关键字");
            return;
        }
        // The cast assumes the fragment is hosted by ChildBindActivity.
        ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
        KeyboardUtils.hideSoftInput(activity);
        activity.showLoadingDialog("搜索中...");
        // The search is scoped to the school and class already selected on the host activity.
        HttpApi.searchStudent(this, 1, activity.getSelectedSchool().getOrgId(), activity.getClassId(), studentName, this);
    }

    /**
     * The checks run in order (child, then school, then class), and the first missing value shows
     * its own prompt and stops the bind.
     */
    public void bindChild(ChildEntity child, String relation) {
        if (child == null) {
            ToastUtils.showShort("请选择绑定的小孩");
            return;
        }
        ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
        SchoolEntity school = activity.getSelectedSchool();
        if (school == null) {
            ToastUtils.showShort("请选择学校");
            return;
        }
        String classId = activity.getClassId();
        if (TextUtils.isEmpty(classId)) {
            ToastUtils.showShort("请选择班级");
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>(8);
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        paramsMap.put("userId", String.valueOf(userInfo.getID()));
        paramsMap.put("childId", child.getChildId());
        paramsMap.put("childName", child.getChildName());
        paramsMap.put("orgId", school.getOrgId());
        paramsMap.put("orgName", school.getOrgName());
        paramsMap.put("depId", classId);
        paramsMap.put("relation", relation);
        paramsMap.put("loginName",userInfo.getLOGINNAME());
        // deviceType and the other fields are sent as strings in a single map to the bind
        // endpoint.
        paramsMap.put("deviceType","1");
        activity.showLoadingDialog("绑定中...");
        HttpApi.bindChild(this, 2, paramsMap, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == 1) {
            ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
            activity.dismissLoadingDialog();
            ChildEntity.ResponseEntity response = (ChildEntity.ResponseEntity) data;
            if (response.isSUCCESS()) {
                getV().setChildList(response.getDATA());
            } else {
                // A failed search clears the previous results and shows the server's message, or a
                // default text when that message is empty.
                getV().clearChildList();
                String desc = response.getDESC();
                ToastUtils.showShort(TextUtils.isEmpty(desc) ? "搜索失败" : desc);
            }
        } else if (requestCode == 2) {
            ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
            activity.dismissLoadingDialog();
            UserInfoEntity.ResponseEntity response = (UserInfoEntity.ResponseEntity) data;
            if (response.isSUCCESS()) {
                // The success event is posted before the user info is saved and before the
                // activity changes fragment.
                EventBus.getDefault().post(new UserEvent("event_child_bind_success", "ok"));
                UserInfoEntity userInfo = response.getDATA();
                if (userInfo != null) {
                    AppUserCacheInfo.saveUserInfo(response.getDATA());
                    // Tags stay null when the server sends none or an empty collection; otherwise
                    // they are copied into an ArraySet for JPushInterface.setTags.
                    Set<String> tags = null;
                    if (userInfo.getTAGS() != null && !userInfo.getTAGS().isEmpty()) {
                        tags = new ArraySet<>();
                        tags.addAll(userInfo.getTAGS());
                    }
                    JPushInterface.setTags(getV().getActivity(), 2, tags);
                }
                // The activity only moves on after the server reports success; a failed bind
                // leaves the user on this step with a message.
                activity.setBindChild(true);
                activity.setCurrentFragment(3);
            } else {
                String desc = response.getDESC();
                ToastUtils.showShort(TextUtils.isEmpty(desc) ? "绑定小孩失败" : desc);
            }

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // Both request codes opened a loading dialog, so both must close it on failure.
        if (requestCode == 1 || requestCode == 2) {
            ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
            activity.dismissLoadingDialog();
        }
    }
}
