/*
 * Converts between Date objects and the string shapes used by the webservice and the UI. Every
 * format is built with a Locale taken from LangUtils.getCurrentLanguage(), so month and weekday
 * names follow the app language. Each method creates its own SimpleDateFormat, which keeps calls
 * independent because that class is not thread-safe. The parse methods print the ParseException
 * and return null instead of throwing, so callers must check for null.
 */
package com.ixlavio.scolarit.coba.utils;

import android.content.Context;

import com.ixlavio.scolarit.coba.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Builds the Locale from a language code alone, with no country, so formats get that
     * language's month and day names.
     */
    public static Locale getCurrentLocale() {
        return new Locale(LangUtils.getCurrentLanguage());
    }

    /**
     * Parses an eight-digit year-month-day string. SimpleDateFormat is lenient by default, so an
     * out-of-range month or day rolls into the next period instead of failing.
     */
    public static Date parseWebserviceDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", getCurrentLocale());
        Date dateReturned = null;
        try {
            dateReturned = sdf.parse(date);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return dateReturned;
    }

    /**
     * Only the hour and minute are set, and the resulting Date falls on the epoch day, so compare
     * only its time fields.
     */
    public static Date parseHourMin(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", getCurrentLocale());
        Date dateReturned = null;
        try {
            dateReturned = sdf.parse(date);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return dateReturned;
    }

    public static Date parseFullWebserviceDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", getCurrentLocale());
        Date dateReturned = null;
        try {
            dateReturned = sdf.parse(date);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return dateReturned;
    }

    public static String formatToWebserviceFormat(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", getCurrentLocale());
        return sdf.format(date);
    }

    public static String parseDateToDefaultFormat(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", getCurrentLocale());
        return sdf.format(date);
    }

    public static String parseDateToDefaultHourFormat(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", getCurrentLocale());
        return sdf.format(date);
    }

    /**
     * Produces four digits with no separator: 14:05 gives "1405" and 09:30 gives "0930".
     */
    public static String parseDateToWebserviceHourFormat(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmm", getCurrentLocale());
        return sdf.format(date);
    }

    public static String parseDateToDay(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd", getCurrentLocale());
        return sdf.format(date);
    }

    public static String parseDateToDayOfWeek(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE", getCurrentLocale());
        return sdf.format(date);
    }

    /**
     * Parsing needs the month name in the current language. Text from getCurrentFullMonth or
     * getFullMonthAndYearFromDate therefore parses back only while the language stays the same.
     */
    public static Date parseFromFullMonthYear(String shortDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", getCurrentLocale());
        Date dateReturned = null;
        try {
            dateReturned = sdf.parse(shortDate);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return dateReturned;
    }

    public static String getCurrentFullMonth() {
        SimpleDateFormat fullMonthFormat = new SimpleDateFormat("MMMM yyyy", getCurrentLocale());
        return fullMonthFormat.format(Calendar.getInstance().getTime());
    }

    public static String getFullMonthAndYearFromDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", getCurrentLocale());
        return format.format(date);
    }

    /**
     * Only "fr" gets the day-before-month order without a comma; every other language falls back
     * to the English-style order.
     */
    public static String getFullDayMonthAndYearFromDate(Date date) {
        String format = "EEEE, MMMM dd, yyyy";

        if (LangUtils.getCurrentLanguage().equals("fr")) {
            format = "EEEE dd MMMM yyyy";
        }

        SimpleDateFormat fullDayAndMonthFormat = new SimpleDateFormat(format, getCurrentLocale());
        return fullDayAndMonthFormat.format(date);
    }

    /**
     * Pads minutes to two digits: 0 gives "00", 5 gives "05", and 12 passes through as the number
     * 12. The hour is never padded, so 9:05 renders with "9" and "05".
     */
    public static String getFormattedHour(Context context, int hour, int min) {
        if (min == 0)
            return LangUtils.getInstance().getString(R.string.format_hour_min, hour, "00");

        return LangUtils.getInstance().getString(R.string.format_hour_min, hour, min > 9 ? min : "0" + min);
    }

    public static String formatDateInboxFormat(Date date) {
        String format = "MMMM dd, yyyy HH:mm";

        if (LangUtils.getCurrentLanguage().equals("fr")) {
            format = "dd MMMM yyyy HH:mm";
        }

        SimpleDateFormat fullDayAndMonthFormat = new SimpleDateFormat(format, getCurrentLocale());
        return fullDayAndMonthFormat.format(date);
    }

    public static String formatDateReminderFormat(Date date) {
        SimpleDateFormat fullDayAndMonthFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", getCurrentLocale());
        return fullDayAndMonthFormat.format(date);
    }

    /**
     * The end is printed as a time only, so the end's date never appears, even for a range that
     * spans midnight.
     */
    public static String formatDateAgendaFormat(Date startDate, Date endDate) {
        SimpleDateFormat sdfStartDate = new SimpleDateFormat("yyyy/MM/dd HH:mm", getCurrentLocale());
        SimpleDateFormat sdfEndDate = new SimpleDateFormat("HH:mm", getCurrentLocale());
        return sdfStartDate.format(startDate) + " - " + sdfEndDate.format(endDate);
    }

    /**
     * Calendar.add carries across year boundaries, and a negative weekToAdd moves backwards.
     */
    public static Date addWeekToDate(Date originalDate, int weekToAdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(originalDate);
        calendar.add(Calendar.WEEK_OF_YEAR, weekToAdd);
        return calendar.getTime();
    }
}
