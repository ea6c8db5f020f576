/*
 * Shares one Calendar and one UTC formatter between all callers. init must run first, because
 * until then both fields are null and the format methods throw NullPointerException.
 */
package app.calendar;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * RRULE 各部分的格式化：UNTIL 为 UTC 时间，星期与日期按设备时区
 */
public class RruleFormatter {
    /**
     * Indexed by DAY_OF_WEEK − 1, where SUNDAY is 1, so a Wednesday (4) gives "WE".
     */
    private static final String[] WEEK_DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
    private static Calendar calendar;
    private static SimpleDateFormat untilFormat;

    public static void init(Context context) {
        calendar = Calendar.getInstance();
        // Locale.US keeps the digits ASCII whatever the device's locale is.
        untilFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        untilFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static String formatUntilDate(long time) {
        return untilFormat.format(time);
    }

    public static String getWeekDay(long time) {
        calendar.setTimeInMillis(time);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
