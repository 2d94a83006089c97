/*
 * Runs a three-step bind flow in one fragment container, creating a new fragment for each step.
 * setCurrentFragment moves forward and, past the last step, closes the screen; back steps one step
 * backward. The selected school, class id and bindChild flag are kept here, so they survive each
 * fragment replacement.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.SchoolEntity;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.fragment.ChildBindSelectChildFragment;
import cn.evnemex.view.fragment.ChildBindSelectClassFragment;
import cn.evnemex.view.fragment.ChildBindSelectSchoolFragment;

/**
 * 绑定孩子: 选择学校 -> 选择班级 -> 查找孩子并绑定。各步骤的片段从这里读写所选的学校和班级。
 */
public class ChildBindActivity extends BaseActivity {

    /**
     * Its length is the step count; any index equal to or beyond it finishes the screen.
     */
    private static final String[] STEP_TITLES = {"选择学校", "选择班级", "绑定孩子"};

    private SchoolEntity selectedSchool;
    private String classId;
    /**
     * Once set, back closes the screen instead of stepping back, and finishing shows the success
     * toast.
     */
    private boolean bindChild = false;
    private int currentFragment = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_child_bind;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        setCurrentFragment(0);
    }

    public SchoolEntity getSelectedSchool() {
        return selectedSchool;
    }

    public void setSelectedSchool(SchoolEntity selectedSchool) {
        this.selectedSchool = selectedSchool;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setBindChild(boolean bindChild) {
        this.bindChild = bindChild;
    }

    /**
     * 切换到第 index 步(0 学校、1 班级、2 孩子); 3 表示绑定完成, 关闭页面
     */
    public void setCurrentFragment(int index) {
        if (index >= STEP_TITLES.length) {
            if (bindChild) {
                ToastUtil.toastMessage(this, "绑定成功");
            }
            finish();
            return;
        }
        currentFragment = index;
        titleBar.setTitleText(STEP_TITLES[index]);
        // Each switch builds a new fragment, so a step's on-screen input is lost when going back;
        // only the values held in this activity remain.
        Fragment fragment;
        if (index == 0) {
            fragment = new ChildBindSelectSchoolFragment();
        } else if (index == 1) {
            fragment = new ChildBindSelectClassFragment();
        } else {
            fragment = new ChildBindSelectChildFragment();
        }
        // Allows the commit after state has been saved, so a late step change does not throw; that
        // change may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * 返回上一步, 第一步时关闭
     */
    @Override
    protected void back() {
        // From step 2, back shows step 1; from step 0, or once bindChild is true, it finishes.
        if (currentFragment > 0 && !bindChild) {
            setCurrentFragment(currentFragment - 1);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through back(), so it steps through the flow too.
        back();
    }
}
