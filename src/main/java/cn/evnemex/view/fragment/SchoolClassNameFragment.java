/*
 * Shows a list of classes for selection and, in type 1, a submit button that sends the selected
 * ids and names to the hosting activity's presenter. The type argument decides whether the button
 * is shown and which list of the entity is displayed. The fragment has no presenter of its own.
 * Data arrives through setSchoolClassNameInfo, and selection is reset through clearSelectedList.
 * Both of these use the adapter created in initViewData, so they must run after it.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.SchoolClassNameEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.SchoolClassNameActivity;
import cn.evnemex.view.adapter.SchoolClassNameAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * 选择班级
 */
public class SchoolClassNameFragment extends BaseFragment {
    @BindView(R.id.rv_class_name)
    RecyclerView rvClassName;
    @BindView(R.id.btn_submit)
    Button btSubmit;

    private SchoolClassNameAdapter adapter;
    /**
     * Defaults to 0 and is also passed to SchoolClassNameAdapter, so the list and the fragment use
     * the same mode.
     */
    private int type = 0;

    @Override
    public boolean isBindEventBus() {
        return false;
    }


    @Override
    public Object newPresenter() {
        // There is no presenter here; submitting goes through the activity's presenter.
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_school_class_name;
    }

    @Override
    public void initViewData(Intent savedInstanceState, Bundle bundle) {
        type = getArguments().getInt("type", 0);
        initRecyclerView();
        // Only type 1 makes the button visible. Other types leave the visibility set by the
        // layout.
        if (type == 1) {
            btSubmit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        RxClickUtil.handleViewClick(btSubmit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // If the fragment is hosted by any other activity, the click does nothing.
                if (activity instanceof SchoolClassNameActivity) {
                    SchoolClassNameActivity classNameActivity = (SchoolClassNameActivity) activity;
                    classNameActivity.getPresenter().submitClassName(adapter.getReachUserIds(), adapter.getReachUserNames());
                }
            }
        });
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        rvClassName.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 5);
        rvClassName.setRecycledViewPool(recycledViewPool);
        // This local adapter shadows the field. The field holds the class-list sub-adapter, which
        // is the only section added.
        DelegateAdapter adapter = new DelegateAdapter(layoutManager, true);
        rvClassName.setAdapter(adapter);
        this.adapter = new SchoolClassNameAdapter(type);
        adapter.addAdapter(this.adapter);
    }


    /**
     * 设置班级数据
     *
     * @param data
     */
    public void setSchoolClassNameInfo(SchoolClassNameEntity.DATAEntity data) {
        // Type 0 shows havetoStudent, and every other type shows nottoStudent.
        if (type == 0) {
            adapter.setSchoolClassNameList(data.getHavetoStudent());
        } else {//用于提交数据选择
            adapter.setSchoolClassNameList(data.getNottoStudent());
        }
    }

    /**
     * 清除已经选择的班级
     */
    public void clearSelectedList() {
        adapter.clearSelectedList();
    }
}
