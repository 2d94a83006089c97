/*
 * First step of binding a child: the search button sends the trimmed text of the search box to the
 * presenter. The presenter fills the list through setSchoolList or empties it through
 * clearSchoolList. Tapping a row makes it selectedSchool and redraws the list so only that row
 * shows the checked icon. The next button passes the current selection to the presenter; this may
 * be null.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.SchoolEntity;
import cn.evnemex.presenter.ChildBindSelectSchoolPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.BaseAdapter;
import cn.evnemex.view.adapter.BaseHolder;

import java.util.List;

/**
 * 绑定孩子第一步: 按名称查找学校并选择一所
 */
public class ChildBindSelectSchoolFragment extends BaseFragment<ChildBindSelectSchoolPresenter> {

    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private BaseAdapter<SchoolEntity> adapter;
    /**
     * Compared by reference in onBind, and reset whenever the list is replaced, so a choice never
     * carries over to a new search.
     */
    private SchoolEntity selectedSchool;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_child_bind_select_school;
    }

    @Override
    public ChildBindSelectSchoolPresenter newPresenter() {
        return new ChildBindSelectSchoolPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        adapter = new BaseAdapter<SchoolEntity>(getActivity(), null, R.layout.item_child_bind_select) {
            // A row is checked only when its entity is the same object as selectedSchool; equal
            // data from another search does not count.
            @Override
            public void onBind(BaseHolder holder, final SchoolEntity info, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(info.getOrgName());
                ((ImageView) holder.getView(R.id.iv_check)).setImageResource(info == selectedSchool
                        ? R.mipmap.ic_media_checked : R.mipmap.ic_media_unchecked);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedSchool = info;
                        // Redraws every row so the previously chosen row loses its checked icon.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The search and next buttons are looked up on rootView, not through bound fields.
        RxClickUtil.handleViewClick(rootView.findViewById(R.id.btn_search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.searchSchool(etSearchKey.getText().toString().trim());
            }
        });
        RxClickUtil.handleViewClick(rootView.findViewById(R.id.btn_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedSchool is null if nothing was tapped since the last list, and it is
                // passed on as is.
                persenter.goToSelectClass(selectedSchool);
            }
        });
    }

    public void setSchoolList(List<SchoolEntity> schoolList) {
        // Cleared first so the checked state never points at an entity missing from the new list.
        selectedSchool = null;
        adapter.setData(schoolList);
        adapter.notifyDataSetChanged();
    }

    public void clearSchoolList() {
        // Passing null also clears the selection.
        setSchoolList(null);
    }
}
