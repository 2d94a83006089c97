package cn.evnemex.view.widget.calendarlistview;

/**
 * 日历列表的回调
 */
public interface DatePickerController {

    /**
     * 日历显示到这一年
     */
    int getMaxYear();

    /**
     * 点击某一天, month从0开始
     */
    void onDayOfMonthSelected(int year, int month, int day);

    /**
     * 选好了开始和结束两天
     */
    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
