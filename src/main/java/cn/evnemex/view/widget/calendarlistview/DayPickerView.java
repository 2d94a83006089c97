/*
 * Vertical RecyclerView that lists months through SimpleMonthAdapter and lets the user pick a date
 * range. Nothing is shown until setController builds the adapter, and the selection methods do
 * nothing before that. setSelectedDays turns two yyyy-MM-dd strings into CalendarDay values with a
 * 0-based month and passes them to the adapter.
 */
package cn.evnemex.view.widget.calendarlistview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 按月竖向排列的日历列表, 点日期选择一个日期范围
 */
public class DayPickerView extends RecyclerView {
    private SimpleMonthAdapter adapter;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 设置回调并建立月份列表
     */
    public void setController(DatePickerController controller) {
        // Each call creates a new adapter, so any current selection is discarded.
        adapter = new SimpleMonthAdapter(getContext(), controller);
        setAdapter(adapter);
    }

    /**
     * 高亮开始到结束(yyyy-MM-dd)的日期
     */
    public void setSelectedDays(String startDate, String endDate) {
        if (adapter == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // If either string fails to parse, the catch clears the highlight instead of leaving a
            // half-set range.
            adapter.setSelectedDays(toDay(format.parse(startDate)), toDay(format.parse(endDate)));
        } catch (ParseException e) {
            adapter.clearSelectedDays();
        }
    }

    public void clearSelectedDays() {
        if (adapter != null) {
            adapter.clearSelectedDays();
        }
    }

    private static SimpleMonthAdapter.CalendarDay toDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is 0-based, like CalendarDay, so a March date gives month 2.
        return new SimpleMonthAdapter.CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}
