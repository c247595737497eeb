package com.lorvono.kingdomsx.Utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. Dates go to the backend as yyyy-MM-dd and times as HH:mm. No method
 * throws on null or unparseable text: the String methods then return the text as given ("" for
 * null).
 */
public class DTU {

    private static final String BACKEND_DATE = "yyyy-MM-dd";

    /**
     * Date texts accepted as input: the backend's and the dd/MM/yyyy of the private pickers.
     */
    private static final String[] DATE_INPUTS = {BACKEND_DATE, "dd/MM/yyyy", "dd-MM-yyyy"};

    /**
     * "true" once the current time of day has reached marketTime (HH:mm or HH:mm:ss), else
     * "false", also for null or unparseable text.
     */
    public static String compareCurrenTimeWithMarketTime(String marketTime) {
        Date market = parseTime(marketTime);
        if (market == null) {
            return "false";
        }
        Date now = parseTime(AppUtils.getCurrentTime());
        return String.valueOf(!now.before(market));
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        return format(new Date(), BACKEND_DATE);
    }

    public static String getCurrentDateTimeStamp(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * A dd/MM/yyyy text as yyyy-MM-dd.
     */
    public static String getBackendFormattedDateForTrack(String date) {
        return getYYYYMD(date);
    }

    /**
     * A date text written by the pickers (yyyy-MM-dd, or dd/MM/yyyy, dd-MM-yyyy) as yyyy-MM-dd.
     */
    public static String getYYYYMD(String shownDate) {
        Date date = parseDate(shownDate);
        return date == null ? orEmpty(shownDate) : format(date, BACKEND_DATE);
    }

    /**
     * A date or date-time text as e.g. "05 March 2021"; only the leading date is read.
     */
    public static String getDD_Month_Year(String date) {
        Date parsed = parseDate(date);
        return parsed == null ? orEmpty(date) : format(parsed, "dd MMMM yyyy");
    }

    /**
     * HH:mm or HH:mm:ss as e.g. "02:30 PM".
     */
    public static String getTimeWithAmPM(String time) {
        Date parsed = parseTime(time);
        return parsed == null ? orEmpty(time) : format(parsed, "hh:mm a");
    }

    /**
     * The time part of a date-time text, e.g. "2021-03-05 14:30:00" gives "14:30:00".
     */
    public static String getTimeFromDate(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        String text = dateTime.trim();
        int space = text.indexOf(' ');
        return space < 0 ? text : text.substring(space + 1).trim();
    }

    /**
     * Opens on today and writes the picked date into target as yyyy-MM-dd. The code does not show
     * what type selects (the callers pass 1 or 2); both write the same text.
     */
    public static void showDatePickerDialogNew(Context context, int type, final TextView target) {
        Calendar calendar = Calendar.getInstance();
        // DatePicker months start at 0, hence the + 1.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) ->
                target.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        AppUtils.setDialogBoxButton(context, datePickerDialog);
        datePickerDialog.show();
    }

    public static void showDatePickerDialog(Context context, int type, TextView target) {
        showDatePickerDialogNew(context, type, target);
    }

    /**
     * Opens on the current time in 24-hour mode and writes the picked time as HH:mm.
     */
    public static void showTime24HourPickerDialog(Context context, final TextView target) {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, (view, hourOfDay, minute) ->
                target.setText(String.format(Locale.ENGLISH, "%02d:%02d", hourOfDay, minute)),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    private static Date parseTime(String time) {
        Date parsed = parse(time, "HH:mm:ss");
        return parsed != null ? parsed : parse(time, "HH:mm");
    }

    private static Date parseDate(String date) {
        for (String pattern : DATE_INPUTS) {
            Date parsed = parse(date, pattern);
            if (parsed != null) {
                return parsed;
            }
        }
        return null;
    }

    /**
     * Strict: out-of-range fields fail. Text after the pattern (e.g. a time after a date) is
     * ignored.
     */
    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        simpleDateFormat.setLenient(false);
        try {
            return simpleDateFormat.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
