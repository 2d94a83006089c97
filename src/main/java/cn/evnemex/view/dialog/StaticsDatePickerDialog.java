/*
 * Calendar dialog for choosing a statistics day between the topic's publish date and today. The
 * constructor builds the calendar, selects today, derives the earliest day from publishTime, and
 * after any selection calls the listener and closes. onCreate sets the window to 95% of the screen
 * width, centred.
 */
package cn.evnemex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.evnemex.R;

import com.blankj.utilcode.util.ScreenUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 打卡统计的日期选择: 可选从主题发布日期到今天, 选中后回调并关闭
 */
public class StaticsDatePickerDialog extends AppCompatDialog {
    private OnSelectedDateListener onSelectedDateListener;

    public StaticsDatePickerDialog(Context context, String publishTime) {
        super(context);
        setContentView(R.layout.dialog_statics_date_picker);
        MaterialCalendarView calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        // Today starts out selected.
        calendarView.setSelectedDate(Calendar.getInstance());
        Date today = new Date();
        Date first = today;
        // Only the first 10 characters are parsed as yyyy-MM-dd, so any time part after the date
        // is cut off. Shorter, empty or unparsable values fall back to today, which leaves today
        // as the only day you can pick.
        if (!TextUtils.isEmpty(publishTime) && publishTime.length() >= 10) {
            try {
                first = new SimpleDateFormat("yyyy-MM-dd").parse(publishTime.substring(0, 10));
            } catch (ParseException e) {
                first = today;
            }
        }
        // A publish date after today is clamped to today so that the minimum never passes the
        // maximum.
        calendarView.state().edit()
                .setMinimumDate(first.after(today) ? today : first)
                .setMaximumDate(today)
                .commit();
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // The listener is optional; the dialog closes after a selection even without one.
                if (onSelectedDateListener != null) {
                    onSelectedDateListener.onSelectedDate(date);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a screen 1080 px wide gives a window 1026 px wide.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void setOnSelectedDateListener(OnSelectedDateListener onSelectedDateListener) {
        this.onSelectedDateListener = onSelectedDateListener;
    }

    public interface OnSelectedDateListener {
        void onSelectedDate(CalendarDay date);
    }
}
