/*
 * Supplies one item per month to DayPickerView, each drawn as a title, a weekday header and a
 * fixed 6x7 grid of day cells. The constructor fixes the month range from the controller's maximum
 * year and today's date. Each position maps back to a year and a 0-based month by dividing by 12.
 * A single SelectedDays pair holds the range start and end; onDayClick changes it, tells the
 * controller, and rebinds every month to repaint the highlights.
 */
package cn.evnemex.view.widget.calendarlistview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;

import com.blankj.utilcode.util.SizeUtils;

import java.util.Calendar;

/**
 * 日历列表的月份适配器: 从最大年份的前一年一月到最后一个月(当前月或最大年份的十二月), 每项一个月
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthHolder> {
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six weeks fit every month: the worst case, a 31-day month starting on Saturday, needs 6 + 31
     * = 37 of the 42 cells.
     */
    private static final int ROWS = 6;

    private final Context context;
    private final DatePickerController controller;
    /**
     * Shared by all months. first and last are both null when nothing is picked; a non-null first
     * with a null last means a start is waiting for its end.
     */
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();
    /**
     * The list always begins in January of the year before getMaxYear().
     */
    private final int firstYear;
    private final int monthCount;

    public SimpleMonthAdapter(Context context, DatePickerController controller) {
        this.context = context;
        this.controller = controller;
        Calendar today = Calendar.getInstance();
        int maxYear = controller.getMaxYear();
        firstYear = maxYear - 1;
        int lastYear = maxYear;
        int lastMonth = Calendar.DECEMBER;
        // The list stops at the current month only when today falls in the max year; otherwise it
        // runs through December of the max year.
        if (today.get(Calendar.YEAR) == maxYear) {
            lastMonth = today.get(Calendar.MONTH);
        }
        // Example: if today is in the max year and its month index is 4, the count is 1*12 + 4 + 1
        // = 17, which is the 12 months of the previous year plus January to May.
        monthCount = (lastYear - firstYear) * 12 + lastMonth + 1;
    }

    public void setSelectedDays(CalendarDay first, CalendarDay last) {
        selectedDays.setFirst(first);
        selectedDays.setLast(last);
        notifyDataSetChanged();
    }

    public void clearSelectedDays() {
        selectedDays.setFirst(null);
        selectedDays.setLast(null);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return monthCount;
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonthHolder(context);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        // Because position 0 is always a January, position 13 maps to year firstYear + 1 and month
        // 1.
        final int year = firstYear + position / 12;
        final int month = position % 12;
        holder.tvTitle.setText(year + "年" + (month + 1) + "月");

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        // Number of blank cells before day 1 in a Sunday-first week, matching WEEK_NAMES. A month
        // starting on Wednesday gives 4 - 1 = 3, so cell 3 shows day 1.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int selectedColor = context.getResources().getColor(R.color.selected_day_background);
        int textColor = context.getResources().getColor(R.color.colorText);

        for (int i = 0; i < ROWS * 7; i++) {
            TextView cell = holder.cells[i];
            final int day = i - offset + 1;
            if (day < 1 || day > daysInMonth) {
                cell.setText("");
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setOnClickListener(null);
                // Must follow setOnClickListener, because View.setOnClickListener marks the view
                // clickable even when given null; holders are reused, so a blank cell would
                // otherwise still take taps.
                cell.setClickable(false);
                continue;
            }
            cell.setText(String.valueOf(day));
            CalendarDay calendarDay = new CalendarDay(year, month, day);
            // Start and end get the strong colour. equals returns false against a null side, so an
            // unfinished range marks only its start.
            if (calendarDay.equals(selectedDays.getFirst()) || calendarDay.equals(selectedDays.getLast())) {
                cell.setBackgroundColor(selectedColor);
                cell.setTextColor(Color.WHITE);
            } else if (isInRange(calendarDay)) {
                cell.setBackgroundColor(Color.parseColor("#E3F2FD"));
                cell.setTextColor(textColor);
            } else {
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setTextColor(textColor);
            }
            // Replaced on every bind, so a reused cell reports this month's date; this call also
            // makes the cell clickable again.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(new CalendarDay(year, month, day));
                }
            });
        }
        // The last row is hidden when the month fits in five weeks.
        holder.lastRow.setVisibility(offset + daysInMonth > (ROWS - 1) * 7 ? View.VISIBLE : View.GONE);
    }

    private boolean isInRange(CalendarDay day) {
        CalendarDay first = selectedDays.getFirst();
        CalendarDay last = selectedDays.getLast();
        // True only strictly between the two ends, which are painted separately; always false
        // while the range is unfinished.
        return first != null && last != null && day.compareTo(first) > 0 && day.compareTo(last) < 0;
    }

    private void onDayClick(CalendarDay day) {
        controller.onDayOfMonthSelected(day.year, day.month, day.day);
        CalendarDay first = selectedDays.getFirst();
        // With no start, or with a finished range, the click begins a new range and drops the old
        // end.
        if (first == null || selectedDays.getLast() != null) {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
        } else {
            // A second click earlier than the start swaps the two, so first never comes after
            // last. Clicking the start again gives first equal to last, a one-day range.
            if (day.compareTo(first) < 0) {
                selectedDays.setFirst(day);
                selectedDays.setLast(first);
            } else {
                selectedDays.setLast(day);
            }
            // The controller receives this adapter's own SelectedDays object, so later clicks
            // change what it holds.
            controller.onDateRangeSelected(selectedDays);
        }
        notifyDataSetChanged();
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView[] cells = new TextView[ROWS * 7];
        final LinearLayout lastRow;

        MonthHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = SizeUtils.dp2px(8);
            root.setPadding(padding, padding, padding, padding);

            tvTitle = new TextView(context);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvTitle.setTextColor(context.getResources().getColor(R.color.colorText));
            tvTitle.setPadding(0, padding, 0, padding);
            root.addView(tvTitle);

            LinearLayout weekRow = newRow(context);
            for (String name : WEEK_NAMES) {
                TextView tv = newCell(context);
                tv.setText(name);
                tv.setTextColor(context.getResources().getColor(R.color.colorContentGray));
                weekRow.addView(tv, cellParams());
            }
            root.addView(weekRow);

            LinearLayout row = null;
            for (int i = 0; i < ROWS * 7; i++) {
                if (i % 7 == 0) {
                    row = newRow(context);
                    root.addView(row);
                }
                cells[i] = newCell(context);
                row.addView(cells[i], cellParams());
            }
            // After the loop, row is the sixth week row, the one onBindViewHolder hides when the
            // month fits in five weeks.
            lastRow = row;
        }

        private static LinearLayout newRow(Context context) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            return row;
        }

        private static TextView newCell(Context context) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            return tv;
        }

        private static LinearLayout.LayoutParams cellParams() {
            return new LinearLayout.LayoutParams(0, SizeUtils.dp2px(40), 1);
        }
    }

    /**
     * 日历中的一天, month从0开始
     */
    public static class CalendarDay implements Comparable<CalendarDay> {
        public final int year;
        public final int month;
        public final int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        private int key() {
            // Packs the date into one sortable int, which stays ordered while month and day are
            // under 100. For example, year 5, month 2, day 9 gives 50000 + 200 + 9 = 50209.
            return year * 10000 + month * 100 + day;
        }

        @Override
        public int compareTo(CalendarDay other) {
            return Integer.compare(key(), other.key());
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hashCode both rest on key(), so two instances for the same day match. A
            // null or any other type is never equal.
            return o instanceof CalendarDay && ((CalendarDay) o).key() == key();
        }

        @Override
        public int hashCode() {
            return key();
        }
    }

    /**
     * 选中的开始和结束
     */
    public static class SelectedDays<K> {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
