/*
 * Shows a centered dialog holding a month calendar limited to the span from the first day of the
 * current month one year back through the last day of the current month, with days after now
 * greyed out. A tap on a day, on the today box or on the optional no-selection box reports a
 * CalendarDay to the registered OnSelectedDateListener and then dismisses the dialog. The
 * calendar's own top bar is hidden, so the year and month labels are filled from its month-change
 * callback. The hasNoSelected flag, fixed at construction, decides whether the no-selection box is
 * shown and whether the calendar starts with today selected.
 */
package cn.evnemex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evnemex.R;

import com.blankj.utilcode.util.ScreenUtils;
import com.htt.framelibrary.log.KLog;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarUtils;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.Calendar;

/**
 * 日期选择器
 */
public class DatePickerDialog extends AppCompatDialog implements View.OnClickListener {
    private TextView tvYear;
    private TextView tvMonth;
    private CheckBox checkToday;
    private MaterialCalendarView calendarView;
    private CheckBox checkNoSelected;

    /**
     * The listener is read only when a callback fires, so it may be set after construction; every
     * call site checks for null, and without a listener the dialog still syncs its boxes and
     * dismisses.
     */
    public void setOnSelectedDateListener(OnSelectedDateListener onSelectedDateListener) {
        this.onSelectedDateListener = onSelectedDateListener;
    }

    private OnSelectedDateListener onSelectedDateListener;
    private boolean hasNoSelected;
    /**
     * hasNoSelected must be assigned before initView runs, because initView reads it to choose the
     * starting state; swapping the two lines would always take the today-selected branch.
     */
    public DatePickerDialog(Context context, boolean hasNoSelected) {
        super(context);
        this.hasNoSelected=hasNoSelected;
        initView();
    }

    /**
     * Leaves hasNoSelected false, so the calendar opens with today selected and the no-selection
     * box keeps the visibility the layout gives it.
     */
    public DatePickerDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_date_picker);
        tvYear=(TextView) findViewById(R.id.tv_year);
        tvMonth=(TextView) findViewById(R.id.tv_month);
        checkToday=(CheckBox) findViewById(R.id.checkbox_today);
        checkNoSelected=(CheckBox)findViewById(R.id.checkbox_no_select);
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        calendarView.setTopbarVisible(false);
        if(!hasNoSelected) {
            calendarView.setSelectedDate(Calendar.getInstance());
        }else{
            // With a no-selection option nothing is selected at start, so the no-selection box is
            // shown checked and the today box is cleared.
            checkNoSelected.setVisibility(View.VISIBLE);
            checkNoSelected.setChecked(true);
            checkToday.setChecked(false);
        }
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                KLog.i("year:"+date.getYear());
                KLog.i("month:"+date.getMonth());
                if(onSelectedDateListener!=null) {
                    onSelectedDateListener.onSelectedDate(date);
                }
                // Year, month and day are compared separately, so the today box reflects whether
                // the picked day is the current date whatever the time of day.
                Calendar currentDate=Calendar.getInstance();
                if(hasNoSelected){
                    checkNoSelected.setChecked(false);
                }
                if(date.getYear()== CalendarUtils.getYear(currentDate)&&date.getMonth()== CalendarUtils.getMonth(currentDate)&&date.getDay()==CalendarUtils.getDay(currentDate)){
                    checkToday.setChecked(true);
                }else{
                    checkToday.setChecked(false);
                }
                dismiss();
            }
        });
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                KLog.i("year:"+date.getYear());
                KLog.i("month:"+date.getMonth());
                // CalendarDay months are zero-based here, hence the +1: month 0 is shown as 1月.
                tvYear.setText(date.getYear()+"年");
                tvMonth.setText((date.getMonth()+1)+"月");
            }
        });
        checkToday.setOnClickListener(this);
        checkNoSelected.setOnClickListener(this);
        // The allowed range runs from day 1 of this month one year back to the last day of this
        // month; for example, on the 15th of a 30-day month the minimum is the 1st of that month a
        // year earlier and the maximum is the 30th of this month.
        Calendar startCalendar=Calendar.getInstance();
        startCalendar.set(Calendar.YEAR,startCalendar.get(Calendar.YEAR)-1);
        startCalendar.set(Calendar.DAY_OF_MONTH,1);
        Calendar endCalendar=Calendar.getInstance();
        endCalendar.set(Calendar.DAY_OF_MONTH,endCalendar.getActualMaximum(Calendar.DATE));
        calendarView.state().edit()
                .setMinimumDate(startCalendar.getTime())
                .setMaximumDate(endCalendar.getTime())
                .commit();
        calendarView.addDecorator(new NextDayDayDisableDecorator());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizing is applied when the dialog is first created: the width is 95% of the screen, for
        // example 1026 px on a 1080 px wide screen.
        setDialogLayoutParam();
    }
    /**
     * 设置弹出框的大小和位置参数
     */
    private void setDialogLayoutParam() {
        Window dialogWindow=getWindow();
        WindowManager.LayoutParams lp=dialogWindow.getAttributes();
        lp.width = (int)(ScreenUtils.getScreenWidth()*0.95);
        lp.gravity= Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.checkbox_no_select:
                checkToday.setChecked(false);
                checkNoSelected.setChecked(true);
                // After clearSelection the listener receives whatever the calendar reports with no
                // date selected.
                calendarView.clearSelection();
                if(onSelectedDateListener!=null){
                    onSelectedDateListener.onSelectedDate(calendarView.getSelectedDate());
                }
                dismiss();
                break;
            case R.id.checkbox_today:
                // Selecting today and also moving the displayed month to today's month keeps the
                // grid on today even when another month was on screen.
                calendarView.setSelectedDate(Calendar.getInstance());
                calendarView.setCurrentDate(Calendar.getInstance());
                checkToday.setChecked(true);
                if(hasNoSelected){
                    checkNoSelected.setChecked(false);
                }
                if(onSelectedDateListener!=null){
                    onSelectedDateListener.onSelectedDate(calendarView.getSelectedDate());
                }
                dismiss();
                break;
        }
    }
    /**
     * 可以实现日历许多方面的修饰的语义接口
     *
     */
    private static final class NextDayDayDisableDecorator implements DayViewDecorator {

        /**
         * Compares the day's date with the current time in milliseconds; only days whose date
         * value lies after this instant are disabled.
         */
        @Override
        public boolean shouldDecorate(CalendarDay day){
            //确保是明天以后的所有日期都被装饰（不包括今天）
            return day.getDate().getTime()>Calendar.getInstance().getTime().getTime();
        }

        @Override
        public void decorate(DayViewFacade view) {
            //执行,则显示为灰色，不可点击
            view.setDaysDisabled(true);
        }
    }
    /**
     * From the no-selection box this callback receives the calendar's selection after it has been
     * cleared.
     */
    public interface OnSelectedDateListener{
        /**
         * 选择的日期回调
         */
        public void onSelectedDate(CalendarDay calendarDay);
    }
}
