/*
 * Form for entering a child's physical test results. The whole launch intent goes to the
 * presenter, the date comes from a picker dialog, and submit passes the four trimmed measurement
 * fields to the presenter. The picked date is stored in both the presenter and the date label,
 * because the submit call takes only the measurements.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.PhysicalHealthAddPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.dialog.DatePickerDialog;

import com.blankj.utilcode.util.TimeUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;

/**
 * 录入孩子的体测数据: 身高、体重、左右眼视力及体测日期
 */
public class PhysicalHealthAddActivity extends BaseActivity<PhysicalHealthAddPresenter> {

    private TextView tvStudentName;
    private TextView tvMeasureDate;
    private EditText etHeight;
    private EditText etWeight;
    private EditText etLeftEye;
    private EditText etRightEye;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_physical_health_add;
    }

    @Override
    public PhysicalHealthAddPresenter newPresenter() {
        return new PhysicalHealthAddPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        // Returns false because this screen declares no event subscriber.
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("录入体测数据");
        tvStudentName = findViewById(R.id.tv_student_name);
        tvMeasureDate = findViewById(R.id.tv_measure_date);
        etHeight = findViewById(R.id.et_height);
        etWeight = findViewById(R.id.et_weight);
        etLeftEye = findViewById(R.id.et_left_eye);
        etRightEye = findViewById(R.id.et_right_eye);
        // Passes the whole launch intent on; the child_info extra put by PhysicalHealthActivity
        // travels inside it.
        persenter.getChildInfo(intent);
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        tvMeasureDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(PhysicalHealthAddActivity.this);
                dialog.setOnSelectedDateListener(new DatePickerDialog.OnSelectedDateListener() {
                    @Override
                    public void onSelectedDate(CalendarDay calendarDay) {
                        // A null day from the picker leaves the date unchanged.
                        if (calendarDay != null) {
                            // Formats as year-month-day with two-digit month and day; the same
                            // string goes to the presenter for submission and to the label for
                            // display.
                            String date = TimeUtils.date2String(calendarDay.getDate(), new SimpleDateFormat("yyyy-MM-dd"));
                            persenter.setMeasureDate(date);
                            setMeasureDate(date);
                        }
                    }
                });
                dialog.show();
            }
        });
        RxClickUtil.handleViewClick(findViewById(R.id.btn_submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the values but doesn't check them here, so empty or non-numeric text
                // reaches the presenter as it is.
                persenter.addPhysicalHealthInfo(etHeight.getText().toString().trim(), etWeight.getText().toString().trim(),
                        etLeftEye.getText().toString().trim(), etRightEye.getText().toString().trim());
            }
        });
    }

    /**
     * Public setters let code outside this class fill the student name and date labels.
     */
    public void setStudentName(String name) {
        tvStudentName.setText(name);
    }

    public void setMeasureDate(String date) {
        tvMeasureDate.setText(date);
    }
}
