package com.torverex.skylinewebcams.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class StringUtils {

    /**
     * Formats a time in seconds as a player counter. With showHours the hours get their own field
     * when there are any ("1:02:05"), otherwise the minutes carry on past 59 ("62:05"). Times under
     * an hour always read "mm:ss", e.g. 65 gives "01:05". Negative times show as "00:00".
     */
    public static String stringForTime(int seconds, boolean showHours) {
        int total = Math.max(seconds, 0);
        int secs = total % 60;
        int minutes = total / 60;
        int hours = minutes / 60;

        if (showHours && hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes % 60, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Day-of-week names of the n days after today, in the default locale: called on a Monday with
     * n = 3 it gives Tuesday, Wednesday, Thursday. n below 1 gives an empty array.
     */
    public static String[] getNextDays(int n) {
        String[] days = new String[Math.max(n, 0)];
        Locale locale = Locale.getDefault();
        SimpleDateFormat format = new SimpleDateFormat("EEEE", locale);
        Calendar calendar = Calendar.getInstance();

        for (int i = 0; i < days.length; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            String day = format.format(calendar.getTime());
            // Some languages write weekdays in lower case; the label starts a line.
            days[i] = day.isEmpty() ? day : day.substring(0, 1).toUpperCase(locale) + day.substring(1);
        }
        return days;
    }
}
