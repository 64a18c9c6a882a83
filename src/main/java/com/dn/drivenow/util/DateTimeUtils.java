package com.dn.drivenow.util;

import android.content.Context;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Utils for computing with and formatting dates, times and durations.
 */
public class DateTimeUtils {
    private static final String PATTERN_DAY_MONTH_YEAR = "dd.MM.yyyy";
    private static final String PATTERN_WEEKDAY_DAY_MONTH = "EEE dd.MM.";

    /* COMPUTING */

    /**
     * @return the time from the first to the second date in the given unit (negative if the second date is earlier)
     */
    public static long getDateDiff(Date from, Date to, TimeUnit timeUnit) {
        if (from == null || to == null) {
            return 0L;
        }
        return timeUnit.convert(to.getTime() - from.getTime(), TimeUnit.MILLISECONDS);
    }

    /**
     * @return the whole seconds from start to end, 0 if either is unknown
     */
    public static long getTimeDifferenceInSeconds(Date start, Date end) {
        return getDateDiff(start, end, TimeUnit.SECONDS);
    }

    /* DATES */

    /**
     * @return the time of day as the device shows times (e.g. "14:05" or "2:05 PM"), "" for no date
     */
    public static String formattedLocaleTime(Date date) {
        if (date == null) {
            return "";
        }
        return getLocaleTimeFormat().format(date);
    }

    /**
     * @return the date as day.month.year (e.g. "31.12.2019"), "" for no date
     */
    public static String formattedDayMonthYear(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return new SimpleDateFormat(PATTERN_DAY_MONTH_YEAR, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * @return the date and time, where a date of today is named by the given text (e.g. "Today 14:05" or
     * "Fri 03.01. 14:05"), "" for no date
     */
    public static String getFormattedDateTimeWithToday(Calendar calendar, String todayText) {
        if (calendar == null) {
            return "";
        }
        String dayText = isToday(calendar) && todayText != null
                ? todayText
                : new SimpleDateFormat(PATTERN_WEEKDAY_DAY_MONTH, Locale.getDefault()).format(calendar.getTime());
        return dayText + " " + formattedLocaleTime(calendar.getTime());
    }

    /* DURATIONS */

    /**
     * Formats a duration for the reservation and rental timers.
     *
     * @param milliseconds the duration
     * @param showSeconds  if {@code true} the seconds are shown: "mm:ss", or "h:mm:ss" from an hour on; otherwise "hh:mm"
     * @param showHours    if {@code true} the hours are shown together with the seconds even under an hour ("0:mm:ss")
     */
    public static String getFormattedTime(long milliseconds, boolean showSeconds, boolean showHours) {
        long totalSeconds = Math.abs(milliseconds) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;

        if (!showSeconds) {
            return String.format(Locale.US, "%02d:%02d", hours, minutes);
        }
        if (hours > 0 || showHours) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * @param minutes a duration in minutes
     * @return the duration as hours:minutes (e.g. "02:30")
     */
    public static String getFormattedTimeHHmm(int minutes) {
        return getFormattedTime(TimeUnit.MINUTES.toMillis(minutes), false, false);
    }

    /**
     * @param date a duration given as a date since the epoch
     * @return the duration as minutes:seconds (e.g. "14:59"); the minutes are not cut at an hour
     */
    public static String formattedMinutesAndSecondsTime(Date date) {
        if (date == null) {
            return "00:00";
        }
        long totalSeconds = Math.max(0L, date.getTime()) / 1000L;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60L, totalSeconds % 60L);
    }

    /**
     * @return the time from the first to the second date in hours and minutes (e.g. "25 min" or "1 h 05 min"); the
     * minutes are rounded up, "0 min" if the second date is not later
     */
    public static String timeIntervalHoursMinutesFormatted(Date from, Date to) {
        long milliseconds = (from == null || to == null) ? 0L : Math.max(0L, to.getTime() - from.getTime());
        long totalMinutes = (milliseconds + TimeUnit.MINUTES.toMillis(1) - 1) / TimeUnit.MINUTES.toMillis(1);
        long hours = totalMinutes / 60L;
        long minutes = totalMinutes % 60L;
        String minuteText = getMinuteShortText();

        if (hours == 0) {
            return String.format(Locale.US, "%d %s", minutes, minuteText);
        }
        return String.format(Locale.US, "%d h %02d %s", hours, minutes, minuteText);
    }

    /* HELPERS */

    private static boolean isToday(Calendar calendar) {
        Calendar today = Calendar.getInstance(calendar.getTimeZone());
        return today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    private static DateFormat getLocaleTimeFormat() {
        Context context = DnApplication.getInstance();
        if (context == null) {
            return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        }
        return android.text.format.DateFormat.getTimeFormat(context);
    }

    private static String getMinuteShortText() {
        if (DnApplication.getInstance() == null || DnApplication.getResourceFactory() == null) {
            return "min";
        }
        return DnApplication.getResourceFactory().getString(R.string.word_minute_short);
    }
}
