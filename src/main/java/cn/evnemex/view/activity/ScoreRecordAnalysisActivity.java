/*
 * Shows the students of the class picked in a spinner and opens a per-student screen when one is
 * tapped. A refresh asks persenter for data, and the results come back through setClassList,
 * setStudentList and setRefreshFinish. Picking a class stores its GID in persenter, empties the
 * student list and refreshes again. The jumpType intent extra is read once at start and picks both
 * the title and the screen a tap opens. classAdapter exists only after setClassList has received a
 * non-empty list.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.StudentEntity;
import cn.evnemex.presenter.ScoreRecordAnalysisPresenter;
import cn.evnemex.view.adapter.ClassSpinnerAdapter;
import cn.evnemex.view.adapter.StudentAdapter;
import cn.evnemex.view.widget.OnClickRecyclerViewItemListener;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

/**
 * Describe: 成绩分析
 */
public class ScoreRecordAnalysisActivity extends BaseActivity<ScoreRecordAnalysisPresenter> implements OnClickRecyclerViewItemListener {


    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    private StudentAdapter adapter;
    private ClassSpinnerAdapter classAdapter;
    private String jumpType;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Only "ScoreRecordType" and "oneCardType" are handled. Any other value, or a missing
        // extra, sets no title here and makes onClickItem do nothing.
        jumpType = intent.getStringExtra("jumpType");
        if ("ScoreRecordType".equals(jumpType)) {
            titleBar.setTitleText("成绩分析");
        } else if ("oneCardType".equals(jumpType)) {
            titleBar.setTitleText("一卡通查询");
        }
        initSpinner();
        // initRefreshRecyclerView creates adapter and installs the refresh listener, so it must
        // run before autoRefresh starts the first load.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_score_record_analysis;
    }

    @Override
    public ScoreRecordAnalysisPresenter newPresenter() {
        return new ScoreRecordAnalysisPresenter();
    }

    private void initSpinner() {
        spinner.setGravity(Gravity.CENTER);
        spinner.setBackgroundResource(R.drawable.bg_spinner);
        spinner.setTextColor(getResources().getColor(R.color.colorText));
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The position is resolved through classAdapter. A null entity leaves the org id
                // and the current list untouched.
                ClassEntity entity = classAdapter.getItemEntity(position);
                if (entity != null) {
                    // The org id is stored before the refresh so the new load is for the chosen
                    // class. The old class's students are cleared first so they are not shown in
                    // the meantime.
                    persenter.setOrgId(entity.getGID());
                    adapter.clearData();
                    refreshRecyclerView.autoRefresh();
                }
            }
        });
    }


    @Override
    public boolean isBindEventBus() {
        return false;
    }

    private void initRefreshRecyclerView() {
        // Only pull-to-refresh is used; load-more is switched off, which is why onLoadMore is
        // empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // A dedicated pool keeps at most five spare views of view type 0.
        viewPool.setMaxRecycledViews(0, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getScoreRecordAnalysisList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // adapter is created here, so setStudentList and onClickItem rely on initViewData having
        // run.
        adapter = new StudentAdapter();
        adapter.setOnClickItemListener(this);
        delegateAdapter.addAdapter(adapter);
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setStudentList(List<StudentEntity> studentList) {
        adapter.setDataList(studentList);
    }

    public void setClassList(List<ClassEntity> classList) {
        // A null or empty list returns early and leaves the spinner as it was.
        if (classList == null || classList.isEmpty()) return;
        KLog.i("list_size:" + classList.size());
        // With a single class there is nothing to choose, so the spinner's compound drawables are
        // removed.
        if (classList.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The first list creates and attaches classAdapter. Later lists refill the same adapter
        // instead of replacing it.
        if (classAdapter == null) {
            classAdapter = new ClassSpinnerAdapter(this, classList);
            spinner.setAdapter(classAdapter);
        } else {
            classAdapter.setDataList(classList);
        }
    }

    @Override
    public void onClickItem(int position) {
        StudentEntity entity = adapter.getStudent(position);
        if ("ScoreRecordType".equals(jumpType)) {
            // The class comes from the spinner's current selection. The title passed on is the
            // class name, two spaces, then the student name.
            ClassEntity classEntity = classAdapter.getItemEntity(spinner.getSelectedIndex());
            if (classEntity != null) {
                ScoreTeacherAnalysisActivity.startScoreTeacherAnalysis(ScoreRecordAnalysisActivity.this, classEntity.getGID(), entity.getEMPID(), classEntity.getGNAME() + "  " + entity.getEMPNAME());
            }
        } else if ("oneCardType".equals(jumpType)) {
            Intent intent = new Intent(this, OneCardPassInfoActivity.class);
            // The id is sent as a string built by concatenation, e.g. 42 becomes "42".
            intent.putExtra("jumpType", "oneCardQueryType");
            intent.putExtra("name",entity.getEMPNAME());
            intent.putExtra("id",""+entity.getEMPID());
            ActivityUtils.startActivity(intent);
        }
    }
}
