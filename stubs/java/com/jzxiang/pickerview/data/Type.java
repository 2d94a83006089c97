// Stand-in for TimePickerDialog's Type; which date/time fields the picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    // year, month, day, hour, minute
    ALL,
    // year and month
    YEAR_MONTH
}
