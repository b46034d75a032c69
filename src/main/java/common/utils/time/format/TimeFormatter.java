package common.utils.time.format;

import java.util.Locale;

/**
 * Formats durations for countdown texts.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * The duration as "mm:ss", e.g. 90000 ms as "01:30"; a duration of an hour or more keeps
     * counting minutes ("75:00"), and a negative one is "00:00".
     */
    public static String formatMillis(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60L, totalSeconds % 60L);
    }
}
