// Stand-in for ExoPlayer 2's Util; formats a media time as [h:]mm:ss.
package com.google.android.exoplayer2.util;

import java.util.Formatter;

public final class Util {

    /** ExoPlayer's C.TIME_UNSET; shown as zero. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private Util() {
    }

    public static String getStringForTime(StringBuilder builder, Formatter formatter, long timeMs) {
        if (timeMs == TIME_UNSET) {
            timeMs = 0;
        }
        String prefix = timeMs < 0 ? "-" : "";
        timeMs = Math.abs(timeMs);
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        builder.setLength(0);
        return hours > 0
                ? formatter.format("%s%d:%02d:%02d", prefix, hours, minutes, seconds).toString()
                : formatter.format("%s%02d:%02d", prefix, minutes, seconds).toString();
    }
}
