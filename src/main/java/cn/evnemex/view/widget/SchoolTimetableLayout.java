/*
 * Builds a fixed grid of TextViews in code. A header row holds an empty corner and seven weekday
 * labels, followed by eight rows that each start with a section number. Every cell has an equal
 * weight, so all eight columns share the width. Lesson cells are kept in cells with zero-based
 * indexes. The add methods write course text through setCell, which converts the one-based week
 * and section from the data, and both clean methods reset every lesson cell.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.ClassTableEntity;
import cn.evnemex.model.TeacherTableEntity;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * 课表: 一行表头(星期一至星期日)加每节课一行, 格子里显示课程及教室或老师。
 * 格子的 tag 为 "星期-节次", 如 "1-2" 为星期一第2节。
 */
public class SchoolTimetableLayout extends LinearLayout {
    private static final int WEEK_DAYS = 7;
    private static final int SECTIONS = 8;
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * The first index is the day (0 is Monday) and the second is the section (0 is the first
     * section).
     */
    private final TextView[][] cells = new TextView[WEEK_DAYS][SECTIONS];

    public SchoolTimetableLayout(Context context) {
        this(context, null);
    }

    public SchoolTimetableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.addView(newCell(context, ""), cellParams());
        for (String name : WEEK_NAMES) {
            header.addView(newCell(context, "周" + name), cellParams());
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int section = 0; section < SECTIONS; section++) {
            LinearLayout row = new LinearLayout(context);
            row.addView(newCell(context, String.valueOf(section + 1)), cellParams());
            for (int week = 0; week < WEEK_DAYS; week++) {
                TextView cell = newCell(context, "");
                // The tag uses one-based numbers: week index 2 and section index 4 give "3-5".
                cell.setTag((week + 1) + "-" + (section + 1));
                cell.setMinHeight(SizeUtils.dp2px(56));
                cells[week][section] = cell;
                row.addView(cell, cellParams());
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private static TextView newCell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        cell.setTextColor(context.getResources().getColor(R.color.colorText));
        int padding = SizeUtils.dp2px(2);
        cell.setPadding(padding, padding, padding, padding);
        return cell;
    }

    private static LayoutParams cellParams() {
        // Zero width with weight 1 splits each row evenly among its cells.
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }

    /**
     * 老师或学生的课表: 课程和教室(学生课表再加老师)
     */
    public void addClassTimetable(List<TeacherTableEntity.ListBean> list) {
        if (list == null) return;
        for (TeacherTableEntity.ListBean bean : list) {
            String text = bean.getCourseName() + "\n" + bean.getRoomName();
            // The teacher is appended only when studentId is not 0; otherwise only the course and
            // room are shown.
            if (bean.getStudentId() != 0) {
                text += "\n" + bean.getTeacherName();
            }
            // Entries for the same week and section replace each other, so the last one in the
            // list is shown.
            setCell(bean.getWeek(), bean.getSection(), text);
        }
    }

    /**
     * 教室的课表: 课程和任课老师
     */
    public void addClassRoomTimetable(List<ClassTableEntity.ListBean> list) {
        if (list == null) return;
        for (ClassTableEntity.ListBean bean : list) {
            setCell(bean.getWeek(), bean.getSection(), bean.getCourseName() + "\n" + bean.getTeacherName());
        }
    }

    /**
     * 清空教室课表
     */
    public void cleanClassData() {
        clearCells();
    }

    /**
     * 清空老师、学生课表
     */
    public void cleanClassTableData() {
        clearCells();
    }

    private void setCell(int week, int section, String text) {
        // An out-of-range week or section, such as week 0 or section 9, is skipped without error.
        if (week < 1 || week > WEEK_DAYS || section < 1 || section > SECTIONS) return;
        // Week 3, section 5 lands in cells[2][4].
        TextView cell = cells[week - 1][section - 1];
        cell.setText(text);
        cell.setBackgroundColor(getResources().getColor(R.color.timetable_lesson_bg));
    }

    private void clearCells() {
        for (TextView[] day : cells) {
            for (TextView cell : day) {
                cell.setText("");
                // Resets text and background; the header and section labels are not in cells, so
                // they keep their text.
                cell.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
