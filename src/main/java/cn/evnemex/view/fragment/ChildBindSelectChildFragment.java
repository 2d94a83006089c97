/*
 * Third step of binding a child. The user searches by name, picks one child from the results,
 * chooses a relation in the radio group, and binds. The search and bind buttons are wired in
 * setEventListener through RxClickUtil and call the presenter. The presenter answers with
 * setChildList or clearChildList. The choice lives in selectedChild and each row compares against
 * it by reference, so any new or cleared list resets it.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.presenter.ChildBindSelectChildPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.BaseAdapter;
import cn.evnemex.view.adapter.BaseHolder;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

/**
 * 绑定孩子第三步: 在所选班级中按姓名查找孩子, 选择与孩子的关系后绑定
 */
public class ChildBindSelectChildFragment extends BaseFragment<ChildBindSelectChildPresenter> {

    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rg_relation)
    RadioGroup rgRelation;

    private BaseAdapter<ChildEntity> adapter;
    /**
     * Null means nothing is chosen. Rows compare with ==, so only the exact object from the
     * current list shows as checked.
     */
    private ChildEntity selectedChild;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_child_bind_select_child;
    }

    @Override
    public ChildBindSelectChildPresenter newPresenter() {
        return new ChildBindSelectChildPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Rows start empty. Each bind sets the name, draws the check mark when this entity is
        // selectedChild, and makes a tap select it.
        adapter = new BaseAdapter<ChildEntity>(getActivity(), null, R.layout.item_child_bind_select) {
            @Override
            public void onBind(BaseHolder holder, final ChildEntity info, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(info.getChildName());
                ((ImageView) holder.getView(R.id.iv_check)).setImageResource(info == selectedChild
                        ? R.mipmap.ic_media_checked : R.mipmap.ic_media_unchecked);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedChild = info;
                        // Redrawing every row clears the check mark on the previously chosen
                        // child.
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
        RxClickUtil.handleViewClick(rootView.findViewById(R.id.btn_search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is trimmed before sending. An empty key is still sent to the presenter.
                persenter.searchStudent(etSearchKey.getText().toString().trim());
            }
        });
        RxClickUtil.handleViewClick(rootView.findViewById(R.id.btn_bind), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no radio button checked, the id is View.NO_ID and findViewById returns
                // null, so relation is null.
                RadioButton relation = rootView.findViewById(rgRelation.getCheckedRadioButtonId());
                // The relation is required only when a child is chosen. With no child, bindChild
                // still receives null and an empty relation.
                if (selectedChild != null && relation == null) {
                    ToastUtils.showShort("请选择与孩子的关系");
                    return;
                }
                // The relation sent is the label text of the checked radio button.
                persenter.bindChild(selectedChild, relation == null ? "" : relation.getText().toString());
            }
        });
    }

    public void setChildList(List<ChildEntity> childList) {
        // The selection is cleared first because the old object would not match any row of the new
        // list.
        selectedChild = null;
        adapter.setData(childList);
        adapter.notifyDataSetChanged();
        // A null or empty result shows a toast, after the list has already been emptied.
        if (childList == null || childList.isEmpty()) {
            ToastUtils.showShort("没有找到该学生");
        }
    }

    public void clearChildList() {
        // The selection and the data are both dropped, leaving an empty list.
        selectedChild = null;
        adapter.setData(null);
        adapter.notifyDataSetChanged();
    }
}
