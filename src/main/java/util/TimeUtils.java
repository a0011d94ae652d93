package util;

import java.util.Locale;

public class TimeUtils {

    /**
     * Milliseconds as minutes and seconds, "mm:ss": 30000 gives "00:30", 754000 gives "12:34".
     */
    public static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
