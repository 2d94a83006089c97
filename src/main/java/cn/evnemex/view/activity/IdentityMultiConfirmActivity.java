/*
 * Lets a user pick a teacher or a parent identity and log in with it. The presenter supplies one
 * adapter per group through setTeacherAdapter and setParentAdapter. Tapping a group header checks
 * its box, unchecks the other, shows only that group's list and asks the presenter to preselect
 * its default entry. The login button then calls userIdentityLogin.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.IdentityMultiConfirmPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.UserIdentityAdapter;

/**
 * 选择身份页面(教师、家长两类身份)
 */
public class IdentityMultiConfirmActivity extends BaseActivity<IdentityMultiConfirmPresenter> {

    @BindView(R.id.layout_teacher_type) LinearLayout layoutTeacherType;
    @BindView(R.id.check_teacher) CheckBox checkTeacher;
    @BindView(R.id.list_group_teacher) ListView lvTeacher;
    @BindView(R.id.layout_parent_type) LinearLayout layoutParentType;
    @BindView(R.id.check_parent) CheckBox checkParent;
    @BindView(R.id.list_group_parent) ListView lvParent;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_identity_multi_confirm;
    }

    @Override
    public IdentityMultiConfirmPresenter newPresenter() {
        return new IdentityMultiConfirmPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("选择身份");
        // The lists start without adapters; they get them only through setTeacherAdapter and
        // setParentAdapter.
        persenter.handleIntent(intent);
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(findViewById(R.id.btn_login), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                persenter.userIdentityLogin();
            }
        });
    }

    public void setTeacherAdapter(UserIdentityAdapter adapter) {
        lvTeacher.setAdapter(adapter);
    }

    public void setParentAdapter(UserIdentityAdapter adapter) {
        lvParent.setAdapter(adapter);
    }

    /**
     * 选择教师身份, 显示教师身份列表并默认选中第一项
     */
    public void setDefaultSelectedTeacher() {
        // The two groups stay exclusive: each setter checks its own box, unchecks the other and
        // shows only its own list.
        checkTeacher.setChecked(true);
        checkParent.setChecked(false);
        lvTeacher.setVisibility(View.VISIBLE);
        lvParent.setVisibility(View.GONE);
        persenter.setDefaultSelectedTeacher();
    }

    /**
     * 选择家长身份, 显示家长身份列表并默认选中第一项
     */
    public void setDefaultSelectedParent() {
        checkParent.setChecked(true);
        checkTeacher.setChecked(false);
        lvParent.setVisibility(View.VISIBLE);
        lvTeacher.setVisibility(View.GONE);
        persenter.setDefaultSelectedParent();
    }

    @OnClick({R.id.layout_teacher_type, R.id.layout_parent_type})
    public void onSelectUserIdentify(View view) {
        // Any click other than the teacher header selects the parent group.
        if (view.getId() == R.id.layout_teacher_type) {
            setDefaultSelectedTeacher();
        } else {
            setDefaultSelectedParent();
        }
    }
}
