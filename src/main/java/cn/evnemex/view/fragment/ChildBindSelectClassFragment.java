/*
 * Second step of binding a child: lists the departments under the school picked in
 * ChildBindActivity, first its grades, then the classes of a chosen grade. Tapping a grade stores
 * its id as the presenter's first level and reloads. Tapping a class stores it as the second
 * level, hands its id to the activity and switches the activity to fragment index 2. The path text
 * shows which level is open; tapping it while a grade is open goes back to the school level.
 * Results come back through setSchoolClassData and setRefreshFinish.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.SchoolClassEntity;
import cn.evnemex.model.SchoolEntity;
import cn.evnemex.presenter.ChildBindSelectClassPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.ChildBindActivity;
import cn.evnemex.view.adapter.BaseAdapter;
import cn.evnemex.view.adapter.BaseHolder;
import cn.evnemex.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 绑定孩子第二步: 学校下的年级, 年级下的班级; 选中班级后进入查找孩子
 */
public class ChildBindSelectClassFragment extends BaseFragment<ChildBindSelectClassPresenter> {

    @BindView(R.id.tv_depart_path)
    TextView tvDepartPath;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private BaseAdapter<SchoolClassEntity> adapter;
    /**
     * Name of the open grade; null or empty means the school's top level is shown, and
     * showDepartPath then omits the suffix.
     */
    private String gradeName;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_child_bind_select_class;
    }

    @Override
    public ChildBindSelectClassPresenter newPresenter() {
        return new ChildBindSelectClassPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Created with null data; setSchoolClassData supplies the rows later.
        adapter = new BaseAdapter<SchoolClassEntity>(getActivity(), null, R.layout.item_child_bind_select) {
            @Override
            public void onBind(BaseHolder holder, final SchoolClassEntity info, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(info.getDEPNAME());
                // The check icon is hidden here because tapping a row navigates instead of marking
                // a choice.
                holder.getView(R.id.iv_check).setVisibility(View.GONE);
                RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDepart(info);
                    }
                });
            }
        };
        // Load-more is turned off and onLoadMore is empty, so each refresh asks for a whole level
        // at once.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // With no first level set, the request uses the school's orgId to list grades;
                // otherwise it uses the chosen grade's id. For example, after tapping a grade with
                // DEPID "g1", a refresh asks for the children of "g1".
                persenter.getDepartList(TextUtils.isEmpty(persenter.getFirstLevelId())
                        ? getSchool().getOrgId() : persenter.getFirstLevelId());
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The path is set before the first load; autoRefresh then runs the onRefresh above.
        showDepartPath();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // 点击路径回到学校下的年级
        RxClickUtil.handleViewClick(tvDepartPath, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts while a grade is open. Clearing the first level before autoRefresh
                // makes onRefresh fall back to the school's orgId.
                if (!TextUtils.isEmpty(persenter.getFirstLevelId())) {
                    persenter.setFirstLevelId(null);
                    gradeName = null;
                    showDepartPath();
                    refreshRecyclerView.autoRefresh();
                }
            }
        });
    }

    /**
     * Casts the host, so this fragment must live in ChildBindActivity, and getSelectedSchool must
     * be non-null before the path or a refresh is shown.
     */
    private SchoolEntity getSchool() {
        return ((ChildBindActivity) getActivity()).getSelectedSchool();
    }

    private void showDepartPath() {
        // For example, school "A" with grade "Grade 1" open shows "A > Grade 1"; with gradeName
        // empty it shows just "A".
        tvDepartPath.setText(TextUtils.isEmpty(gradeName) ? getSchool().getOrgName() : getSchool().getOrgName() + " > " + gradeName);
    }

    private void selectDepart(SchoolClassEntity depart) {
        // Classes end the walk; any other department is opened in place as the next level.
        if (depart.isISCLASS()) {
            persenter.setSecondLevelId(depart.getDEPID());
            ChildBindActivity activity = (ChildBindActivity) getActivity();
            activity.setClassId(depart.getDEPID());
            activity.setCurrentFragment(2);
        } else {
            persenter.setFirstLevelId(depart.getDEPID());
            gradeName = depart.getDEPNAME();
            showDepartPath();
            refreshRecyclerView.autoRefresh();
        }
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setSchoolClassData(List<SchoolClassEntity> departList) {
        adapter.setData(departList);
        adapter.notifyDataSetChanged();
        // The empty or content state follows the adapter's count after the new data is set.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultEmpty("");
        } else {
            refreshRecyclerView.setShowLoadContent();
        }
    }
}
