package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * Seconds since the epoch of text read in pattern, in the device's time zone; 0 when text does
     * not match the pattern.
     */
    public static long toTimestamp(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
