/*
 * Range-picking calendar dialog around a DayPickerView, which reports taps back through this class
 * as its DatePickerController. The first tapped day is kept in tempDate, and the second completes
 * the range: start and end are ordered ascending, then sent to OnSelectDateListener in a delayed
 * runnable that also dismisses. clickCount and isSelectedDays are shared by the tap handler, the
 * two buttons and the dismiss listener. isSelectedDays marks that onSelectDate was already sent,
 * so that dismiss skips onDialogDismiss.
 */
package cn.evnemex.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.evnemex.R;
import cn.evnemex.view.widget.calendarlistview.DatePickerController;
import cn.evnemex.view.widget.calendarlistview.DayPickerView;
import cn.evnemex.view.widget.calendarlistview.SimpleMonthAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.htt.framelibrary.log.KLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarListDialog extends AppCompatDialog implements DatePickerController, View.OnClickListener {

    private DayPickerView dayPickerView = null;

    private String startDate;
    private String   endDate;
    private String        tempDate;
    private OnSelectDateListener onSelectDateListener;
    private Button btCancel;
    private Button btReset;
    /**
     * 0 while waiting for the first tap of a range and 1 while waiting for the second; cancel,
     * reset and dismiss put it back to 0.
     */
    private int    clickCount     = 0;
    /**
     * Set true just before a dismiss that follows an onSelectDate, and cleared by the dismiss
     * listener. Each dismiss therefore ends in onSelectDate or in onDialogDismiss, and never both.
     */
    private boolean isSelectedDays = false;

    public CalendarListDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_calendar_list);
        initView();
    }

    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
    }

    private void initView() {
        setTitle("日历");
        dayPickerView = (DayPickerView) findViewById(R.id.day_picker_view);
        dayPickerView.setController(this);
        // Scrolls to the adapter's last item so the list opens at its end.
        dayPickerView.scrollToPosition(dayPickerView.getAdapter().getItemCount()-1);
        setCanceledOnTouchOutside(true);
        btCancel = (Button) findViewById(R.id.btn_cancel);
        btCancel.setOnClickListener(this);
        btReset = (Button) findViewById(R.id.btn_reset);
        btReset.setOnClickListener(this);
        // Resetting clickCount here means a half-finished range is discarded whenever the dialog
        // closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clickCount = 0;
                KLog.i("isSelectedDays:"+isSelectedDays);
                if (isSelectedDays) {
                    isSelectedDays = false;
                } else {
                    if (onSelectDateListener != null) {
                        onSelectDateListener.onDialogDismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    private void setDialogLayoutParam() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 99% of screen width and full height, so the month list fills nearly the whole window.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.99);
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public int getMaxYear() {
        // Hands the current calendar year to the day picker through the controller interface.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return year;
    }

    /**
     * 设置默认日期
     * @param startDate 开始日期
     * @param endDate 结束日期
     */
    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            dayPickerView.setSelectedDays(startDate, endDate);
        } else {
            dayPickerView.clearSelectedDays();
        }
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        KLog.i("year:" + year + " month:" + month + " day" + day);
        // Month comes in zero-based and is shifted to 1-based, so month 0 and day 5 produce
        // "-01-05" after zero padding.
        month += 1;
        // With no listener set, taps are not counted at all, so clickCount stays 0.
        if (onSelectDateListener != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(year);
            builder.append("-");
            builder.append(month < 10 ? "0" + month : month);
            builder.append("-");
            builder.append(day < 10 ? "0" + day : day);
            if (clickCount == 0) {
                ++clickCount;
                tempDate = builder.toString();
            } else {
                clickCount = 0;
                startDate = tempDate;
                endDate = builder.toString();

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // Swaps the dates when the second tap was earlier, so start is never after
                    // end. If parsing fails, the exception is swallowed and the range is dropped
                    // with clickCount already back at 0.
                    if (format.parse(startDate).getTime() > format.parse(endDate).getTime()) {
                        String endTemp = endDate;
                        endDate = startDate;
                        startDate = endTemp;
                    }

                    // Posted with a 10 ms delay, so the flag, callback and dismiss run after the
                    // current tap handling has returned.
                    dayPickerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Must be set before dismiss, because the dismiss listener reads it
                            // synchronously to decide whether to send onDialogDismiss.
                            isSelectedDays = true;
                            onSelectDateListener.onSelectDate(startDate, endDate);
                            dismiss();
                        }
                    }, 10);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        SimpleMonthAdapter.CalendarDay first = selectedDays.getFirst();
        SimpleMonthAdapter.CalendarDay last = selectedDays.getLast();
        KLog.i("clickCount:" + clickCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the flag makes the dismiss listener send onDialogDismiss.
            case R.id.btn_cancel:
                clickCount = 0;
                isSelectedDays = false;
                dismiss();
                break;

            // Reports the reset as onSelectDate with two empty strings. The flag is set only when
            // a listener exists, and otherwise dismiss falls through to the unset-listener branch.
            case R.id.btn_reset:
                clickCount = 0;
                dayPickerView.clearSelectedDays();
                startDate = "";
                endDate = "";
                if (onSelectDateListener != null) {
                    onSelectDateListener.onSelectDate(startDate, endDate);
                    isSelectedDays = true;
                }
                dismiss();
                break;
        }
    }

    public interface OnSelectDateListener {

        void onSelectDate(String startDate, String endDate);

        void onDialogDismiss();
    }
}
