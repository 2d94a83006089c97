/*
 * Runs a timetable lookup screen with three modes held in searchClassType: "1" and "2" search
 * teacher or student timetables by a typed keyword, and "3" hides the search box, shows a room
 * spinner and asks the presenter for the rooms of the user's unit. The presenter is driven from
 * the search click, the spinner and the title-bar icon, and results reach the public methods here.
 * setClassList fills the spinner and requests the first room's timetable, setTableData and
 * setClassTableData redraw SchoolTimetableLayout, and setTableEmptyData clears it. EventBus events
 * can also replace the keyword text.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.ClassRoomNameEntity;
import cn.evnemex.model.ClassTableEntity;
import cn.evnemex.model.TeacherTableEntity;
import cn.evnemex.model.event.SetKeywordEvent;
import cn.evnemex.presenter.ClassTableQueryPresenter;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.ClassSpinnerAdapter;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.SchoolTimetableLayout;
import cn.evnemex.view.widget.TitleBar;

import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课表查询页面
 */
public class ClassTableQueryActivity extends BaseActivity<ClassTableQueryPresenter> implements View.OnClickListener {
    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.ll_search)
    RelativeLayout llSearch;
    @BindView(R.id.class_time_layout)
    SchoolTimetableLayout classTimeLayout;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    private LoadingDialog loadingDialog;
    /**
     * Current search mode: "1" teacher, "2" student, "3" classroom; it starts in teacher mode, and
     * onClick only sends a query in modes "1" and "2".
     */
    private String searchClassType = "1";
    /**
     * Unit id of the cached user, read in initViewData and sent as a string with every teacher,
     * student and room-list request.
     */
    private int unitid;
    /**
     * Created with the first non-empty room list and reused afterwards, so later lists only
     * replace its data.
     */
    private ClassSpinnerAdapter classAdapter;
    /**
     * Room list from the latest setClassList call, kept as received.
     */
    List<ClassRoomNameEntity.DataBean> classlist;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("课表查询");
        initSpinner();
        initOnclick();
        titleBar.setRightImageResource(R.mipmap.class_icon);
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the current mode to the presenter's selection dialog.
                persenter.getSelectDialg(ClassTableQueryActivity.this, searchClassType);
            }
        });
        unitid = AppUserCacheInfo.getUserInfo().getUNITID();
    }

    private void initOnclick() {
        // The search text and the icon share the one onClick handler, so both run the same keyword
        // search.
        tvSearch.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
    }

    private void initSpinner() {
        spinner.setGravity(Gravity.CENTER);
        spinner.setBackgroundResource(R.drawable.bg_spinner);
        spinner.setTextColor(getResources().getColor(R.color.colorText));
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long l, Object o) {
                // The position indexes the adapter's ClassEntity list, which setClassList builds
                // in the same order as the room list.
                ClassEntity itemEntity = classAdapter.getItemEntity(position);
                if (itemEntity != null) {
                    // Takes focusability away from the keyword box while a room is browsed, so it
                    // cannot take focus from the spinner.
                    etKeyword.setFocusable(false);
                    persenter.getClassTableList(itemEntity.getCode());
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.class_table_query;
    }

    @Override
    public boolean isBindEventBus() {
        // Returning true registers the screen with EventBus so onSetKeywordEvent receives
        // SetKeywordEvent posts on the main thread.
        return true;
    }

    /**
     * Modes "1" and "2" show the keyword box with their own hint and title, clear any old keyword
     * and focus it; any other value, null included, falls into room mode, so selectSearchType("5")
     * acts like "3".
     */
    public void selectSearchType(String type) {
        if ("1".equals(type)) {
            llSearch.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
            searchClassType = "1";
            etKeyword.setText("");
            etKeyword.setHint("请输入需要搜索的老师课表");
            titleBar.setTitleText("老师课表");
            etKeyword.requestFocus();
        } else if ("2".equals(type)) {
            llSearch.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
            searchClassType = "2";
            etKeyword.setText("");
            etKeyword.setHint("请输入需要搜索的学生课表");
            titleBar.setTitleText("学生课表");
            etKeyword.requestFocus();
        } else {
            llSearch.setVisibility(View.GONE);
            spinner.setVisibility(View.VISIBLE);
            searchClassType = "3";
            etKeyword.clearFocus();
            hideKeyword();
            etKeyword.setHint("请选择需要查询的教室");
            // The room list is requested at once instead of on a search click, since onClick sends
            // nothing in mode "3".
            persenter.getClassQueryList("" + unitid);
            titleBar.setTitleText("教室课表");
        }
    }

    /**
     * 软键盘隐藏
     */
    public void hideKeyword() {
        etKeyword.clearFocus();
        UIUtils.hideSoftInput(this, etKeyword);
    }

    /**
     * 设置老师课表
     *
     * @param listBeans
     */
    public void setTableData(List<TeacherTableEntity.ListBean> listBeans) {
        // Teacher and student results use cleanClassTableData with addClassTimetable, while room
        // results use cleanClassData with addClassRoomTimetable; each pair clears before adding so
        // a new result does not pile onto the old one.
        classTimeLayout.cleanClassTableData();
        etKeyword.clearFocus();
        classTimeLayout.addClassTimetable(listBeans);
    }

    /**
     * 设置教室课表
     *
     * @param list
     */
    public void setClassTableData(List<ClassTableEntity.ListBean> list) {
        classTimeLayout.cleanClassData();
        classTimeLayout.addClassRoomTimetable(list);
    }

    /**
     * 课表数据为空 ，显示提示信息并清空数据
     */
    public void setTableEmptyData() {
        // Clears the keyword as well as the grid, so the next search starts from an empty box.
        etKeyword.setText("");
        etKeyword.clearFocus();
        Toast.makeText(this, "抱歉，您搜索的暂无数据", Toast.LENGTH_SHORT).show();
        classTimeLayout.cleanClassTableData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onSetKeywordEvent(SetKeywordEvent event) {
        // The event's count value becomes the keyword text; the next search click runs it in
        // whatever mode is current.
        String count = event.getCount();
        etKeyword.setText(count);
    }

    @Override
    public ClassTableQueryPresenter newPresenter() {
        return new ClassTableQueryPresenter();
    }

    /**
     * Maps each room to a ClassEntity with its code, the room name as MARK and the class name as
     * GNAME, gives them to the spinner adapter, then loads the first room's timetable.
     */
    public void setClassList(List<ClassRoomNameEntity.DataBean> list) {
        this.classlist = list;
        List<ClassEntity> classEntities = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ClassEntity classEntity = new ClassEntity();
            classEntity.setCode(list.get(i).getCode());
            classEntity.setMARK(list.get(i).getRoomName());
            classEntity.setGNAME(list.get(i).getClassName());
            classEntities.add(classEntity);
        }
        // With an empty list the spinner and timetable stay as they were and no query is sent.
        if (list == null || list.isEmpty()) {
            return;
        }
        // 添加教室到 筛选框
        KLog.i("list_size:" + list.size());

        // With exactly one room all compound drawables of the spinner are cleared.
        if (list.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (classAdapter == null) {
            classAdapter = new ClassSpinnerAdapter(ClassTableQueryActivity.this, classEntities);
            spinner.setAdapter(classAdapter);
        } else {
            // Selection goes back to index 0 before the data is swapped, matching the first room
            // whose timetable is requested below.
            spinner.setSelectedIndex(0);
            classAdapter.setDataList(classEntities);
        }
        // 设置默认的课表数据
        ClassRoomNameEntity.DataBean entity = list.get(0);
        // The default timetable is the one for list index 0, the same entry the spinner shows
        // first.
        persenter.getClassTableList(entity.getCode());
    }

    /**
     * Creates one LoadingDialog on first use and reuses it for every later call.
     */
    public void showLoadingDialog(String tips) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(tips);
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * Makes the keyword box focusable again, focuses it and sets the window's soft input mode to
     * always visible.
     */
    private void setGetFouse() {
        etKeyword.setFocusable(true);
        etKeyword.setFocusableInTouchMode(true);
        etKeyword.requestFocus();
        //弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, even when the keyword turns out to be empty.
        hideKeyword();
        String keyword = etKeyword.getText().toString();
        // Only a non-empty keyword goes on; in mode "3" a non-empty keyword sends no request and
        // only the focus and text steps run.
        if (!TextUtils.isEmpty(keyword)) {
            if ("1".equals(searchClassType)) {
                persenter.getTeachTableList("", keyword, "" + unitid);
            } else if ("2".equals(searchClassType)) {
                persenter.getStudentTableList("", keyword, "" + unitid);
            }
            etKeyword.clearFocus();
            etKeyword.setText(keyword);
        } else {
            Toast.makeText(this, "请输入您需要搜索的关键词", Toast.LENGTH_SHORT).show();
        }
    }
}
