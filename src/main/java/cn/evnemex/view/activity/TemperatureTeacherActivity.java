/*
 * Lets a teacher pick a class and a date, and shows four temperature tabs in a ViewPager:
 * overview, exceptions, measured and not measured. One refresh path drives all loading. Until the
 * tabs exist, a refresh requests the teacher's class list. After that, it pushes the current
 * classId and date into each tab that has a view and asks it to reload. addFragments builds the
 * tabs once, starting from the presenter's classId. classId and date are held here and read at
 * every refresh.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.presenter.TemperatureTeacherPresenter;
import cn.evnemex.view.adapter.ClassSpinnerAdapter;
import cn.evnemex.view.adapter.ViewPagerAdapter;
import cn.evnemex.view.dialog.DatePickerDialog;
import cn.evnemex.view.fragment.TemperatureBasicFactsFragment;
import cn.evnemex.view.fragment.TemperatureExceptionFragment;
import cn.evnemex.view.fragment.TemperatureMeasuredFragment;
import cn.evnemex.view.fragment.TemperatureNoMeasuredFragment;

import com.blankj.utilcode.util.TimeUtils;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 教师端体温: 选择班级和日期, 分页显示体温概况、异常、已测、未测
 */
public class TemperatureTeacherActivity extends BaseActivity<TemperatureTeacherPresenter> {

    private MaterialSpinner spinner;
    private TextView tvDate;
    private SmartRefreshLayout refreshLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ClassSpinnerAdapter classAdapter;
    private TemperatureBasicFactsFragment basicFactsFragment;
    private TemperatureExceptionFragment exceptionFragment;
    private TemperatureMeasuredFragment measuredFragment;
    private TemperatureNoMeasuredFragment noMeasuredFragment;
    /**
     * The class in use. It is 0 until addFragments or the spinner sets it.
     */
    private long classId;
    /**
     * Starts as today's date in yyyy-MM-dd, the same format the date picker writes back.
     */
    private String date = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd"));

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_temperature_teacher;
    }

    @Override
    public TemperatureTeacherPresenter newPresenter() {
        return new TemperatureTeacherPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("体温");
        spinner = findViewById(R.id.spinner);
        tvDate = findViewById(R.id.tv_date);
        refreshLayout = findViewById(R.id.refresh_layout);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        tvDate.setText(date);
        spinner.setGravity(Gravity.CENTER);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                ClassEntity entity = classAdapter.getItemEntity(position);
                // Re-selecting the current class does nothing. Only a different GID updates
                // classId and reloads.
                if (entity != null && entity.getGID() != classId) {
                    classId = entity.getGID();
                    refreshLayout.autoRefresh();
                }
            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(TemperatureTeacherActivity.this);
                dialog.setOnSelectedDateListener(new DatePickerDialog.OnSelectedDateListener() {
                    @Override
                    public void onSelectedDate(CalendarDay calendarDay) {
                        // A null day from the picker is ignored and keeps the current date.
                        if (calendarDay != null) {
                            date = TimeUtils.date2String(calendarDay.getDate(), new SimpleDateFormat("yyyy-MM-dd"));
                            tvDate.setText(date);
                            refreshLayout.autoRefresh();
                        }
                    }
                });
                dialog.show();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A null basicFactsFragment means addFragments has not run yet, so this refresh
                // loads the class list instead of the tabs.
                if (basicFactsFragment == null) {
                    persenter.getTeacherClassList();
                } else {
                    refreshFragments();
                }
            }
        });
        refreshLayout.autoRefresh();
    }

    public void setClassAdapter(List<ClassEntity> classList) {
        // With exactly one class the drop-down arrow is removed.
        if (classList.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Later calls reuse the existing adapter and only swap its data, so the spinner keeps the
        // same adapter.
        if (classAdapter == null) {
            classAdapter = new ClassSpinnerAdapter(this, classList);
            spinner.setAdapter(classAdapter);
        } else {
            classAdapter.setDataList(classList);
        }
    }

    /**
     * 四个标签页, 都以当前班级开始(日期为今天)
     */
    public void addFragments() {
        // Guard so later class-list results never build a second set of tabs.
        if (basicFactsFragment != null) {
            return;
        }
        // classId must be set before the four newFragment calls, because each copies it into its
        // arguments.
        classId = persenter.getClassId();
        basicFactsFragment = newFragment(new TemperatureBasicFactsFragment());
        exceptionFragment = newFragment(new TemperatureExceptionFragment());
        measuredFragment = newFragment(new TemperatureMeasuredFragment());
        noMeasuredFragment = newFragment(new TemperatureNoMeasuredFragment());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment("体温概况", basicFactsFragment);
        adapter.addFragment("体温异常", exceptionFragment);
        adapter.addFragment("已测", measuredFragment);
        adapter.addFragment("未测", noMeasuredFragment);
        // A limit of 3 keeps all four pages alive, so every tab keeps its view and
        // refreshFragments can reach them all.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private <F extends Fragment> F newFragment(F fragment) {
        Bundle bundle = new Bundle();
        // Only the class id goes into the arguments, under "class_id".
        bundle.putLong("class_id", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 按当前班级和日期重新加载已创建的标签页
     */
    private void refreshFragments() {
        // Tabs without a view yet are skipped. loading records whether any tab started a reload.
        boolean loading = false;
        if (basicFactsFragment.getView() != null) {
            basicFactsFragment.setClassId(classId);
            basicFactsFragment.setDate(date);
            basicFactsFragment.getData();
            loading = true;
        }
        if (exceptionFragment.getView() != null) {
            exceptionFragment.setClassId(classId);
            exceptionFragment.setDate(date);
            exceptionFragment.getData();
            loading = true;
        }
        if (measuredFragment.getView() != null) {
            measuredFragment.setClassId(classId);
            measuredFragment.setDate(date);
            measuredFragment.getData();
            loading = true;
        }
        if (noMeasuredFragment.getView() != null) {
            noMeasuredFragment.setClassId(classId);
            noMeasuredFragment.setDate(date);
            noMeasuredFragment.getData();
            loading = true;
        }
        // If no tab started a load, the indicator is stopped here rather than left running.
        if (!loading) {
            setRefreshFinish();
        }
    }

    /**
     * 老师留言后刷新体温概况
     */
    public void refreshTemperatureBasicFacts() {
        // Reloads the overview only if it exists and has a view. Its class and date are not
        // changed here.
        if (basicFactsFragment != null && basicFactsFragment.getView() != null) {
            basicFactsFragment.getData();
        }
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }
}
