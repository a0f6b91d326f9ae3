package com.alnelix.bizbase.view.datepick;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date (and a time of day when the pattern has hours or hasTime is set) and hands it
 * back formatted with the given pattern, e.g. "yyyy-MM-dd HH:mm" gives "2026-12-15 09:30".
 */
public class CustomDatePicker {

    public static void show(Context context, Callback callback, String pattern) {
        show(context, callback, pattern, pattern.contains("HH"), null);
    }

    public static void show(Context context, Callback callback, String pattern, boolean hasTime) {
        show(context, callback, pattern, hasTime, null);
    }

    /**
     * Starts on the date given as initial (in the same pattern); today when it cannot be read.
     */
    public static void show(Context context, Callback callback, String pattern, String initial) {
        show(context, callback, pattern, pattern.contains("HH"), initial);
    }

    private static void show(final Context context, final Callback callback, final String pattern,
                             final boolean hasTime, String initial) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        final Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(initial)) {
            try {
                calendar.setTime(format.parse(initial));
            } catch (ParseException ignored) {
            }
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                if (!hasTime) {
                    callback.onTimeSelected(format.format(calendar.getTime()));
                    return;
                }
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        callback.onTimeSelected(format.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public interface Callback {
        void onTimeSelected(String time);
    }
}
