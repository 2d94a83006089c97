// Stand-in for AndroidUtilCode's TimeUtils; date formatting and a friendly "time ago" text.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    public static String getFriendlyTimeSpanByNow(String time) {
        return getFriendlyTimeSpanByNow(time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    /**
     * "刚刚" within a second, "n秒前" within a minute, "n分钟前" within an hour, "今天HH:mm" / "昨天HH:mm",
     * otherwise the date; a future time is shown as a full date and time.
     */
    public static String getFriendlyTimeSpanByNow(String time, DateFormat format) {
        long millis;
        try {
            millis = format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return "";
        }
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span < 0) {
            // For a time in the future this stub shows the date as yyyy-MM-dd followed by
            // HH:mm:ss, while the library formats it with the %tc conversion, which gives the full
            // date-and-time text with weekday and zone.
            return String.format(Locale.getDefault(), "%tF %<tT", millis);
        }
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60 * 1000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        } else if (span < 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d分钟前", span / (60 * 1000));
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startOfToday = cal.getTimeInMillis();
        if (millis >= startOfToday) {
            return String.format(Locale.getDefault(), "今天%tR", millis);
        } else if (millis >= startOfToday - 24 * 60 * 60 * 1000L) {
            return String.format(Locale.getDefault(), "昨天%tR", millis);
        }
        return String.format(Locale.getDefault(), "%tF", millis);
    }
}
