/*
 * Formats durations with Locale.US, so the output uses ASCII digits.
 */
package cn.elrevia.show.linkus.base.util;

import java.util.Locale;

public class TimeUtil {
    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String secondsToTime(int seconds) {
        // Negative input is clamped to 0, giving 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        // For 3725 s: 1 h, 2 min and 5 s give 1:02:05; 125 s gives 02:05.
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
