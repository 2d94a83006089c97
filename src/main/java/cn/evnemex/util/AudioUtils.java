/*
 * Converts audio playback positions between milliseconds, display text and 0-100 progress values;
 * all three methods are stateless.
 */
package cn.evnemex.util;

/**
 * 音频播放进度的时间换算
 */
public class AudioUtils {

    /**
     * 毫秒转成 [时:]分:秒, 如 65000 -> "1:05", 3723000 -> "1:02:03"
     */
    public String milliSecondsToTimer(long milliseconds) {
        // Sub-second remainders are dropped, so 65999 ms still shows "1:05".
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(hours).append(":");
            // Minutes are padded only when an hour part comes first, so one hour and five minutes
            // shows as "1:05:00".
            if (minutes < 10) {
                builder.append("0");
            }
        }
        builder.append(minutes).append(":");
        if (seconds < 10) {
            builder.append("0");
        }
        builder.append(seconds);
        return builder.toString();
    }

    /**
     * 当前位置占总时长的百分比(0-100)
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        // Multiplies before dividing to keep precision: 30000 of 120000 gives 25; the result
        // passes 100 if currentDuration exceeds totalDuration.
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * 百分比进度换算成毫秒位置
     */
    public int progressToTimer(int progress, int totalDuration) {
        // Widening to long first keeps the product from overflowing int, since 100 * 30000000
        // exceeds the int range; 25 of 120000 gives 30000.
        return (int) ((long) progress * totalDuration / 100);
    }
}
