package com.sytenex.app.ui.calendar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.calendar.activity.CalendarCreateActivity;
import com.sytenex.app.ui.calendar.activity.CalendarPreviewActivity;
import com.sytenex.app.ui.calendar.activity.DYCalendarActivity;
import com.sytenex.app.ui.tabbar.TabActivity;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

/** The calendar as a user reaches it: the workbench's 日历 tool, then a row of today's events. */
final class CalendarTestSupport {

    private CalendarTestSupport() {
    }

    /** The month view, opened by the workbench's 日历 tool. */
    static DYCalendarActivity openCalendar(TabActivity tab) {
        return AppTestSupport.openTool(tab, "SmartCalendar");
    }

    /**
     * The day (yyyy-MM-dd) picked on the month view as a user does, then the row of that day's event
     * that shows content, once listed, scrolled to as a user scrolls and tapped: its preview. A day
     * of another month is reached through the year picker (⋯), whose months open on their first day.
     */
    static CalendarPreviewActivity openEvent(DYCalendarActivity month, String day, String content) {
        Calendar today = Calendar.getInstance();
        int year = Integer.parseInt(day.substring(0, 4));
        int monthOfYear = Integer.parseInt(day.substring(5, 7));
        int dayOfMonth = Integer.parseInt(day.substring(8, 10));
        View grid = month.findViewById(R.id.calendarView);
        if (year != today.get(Calendar.YEAR) || monthOfYear != today.get(Calendar.MONTH) + 1) {
            month.findViewById(R.id.iv_more).performClick();
            if (year != today.get(Calendar.YEAR)) {
                ManuscriptTestSupport.clickText(grid, ">");
            }
            ManuscriptTestSupport.clickText(grid, monthOfYear + "月");
        } else if (dayOfMonth != today.get(Calendar.DAY_OF_MONTH)) {
            ManuscriptTestSupport.clickText(grid, String.valueOf(dayOfMonth));
        }
        View rows = month.findViewById(R.id.recyclerView);
        ManuscriptTestSupport.scrollTo(month, rows, content);
        ManuscriptTestSupport.clickText(rows, content);
        Intent intent = shadowOf(month).getNextStartedActivityForResult().intent;
        return Screens.open(CalendarPreviewActivity.class, intent);
    }

    /**
     * A new event with the content at the new-event screen's first time (the next whole hour, so
     * tomorrow from 23:00), made on the month view's 新建 screen, with 李四 picked as invitee if asked:
     * the day (yyyy-MM-dd) its start shows.
     */
    static String createEvent(DYCalendarActivity month, String content, boolean inviteLisi) {
        CalendarCreateActivity create = openNew(month);
        ((EditText) create.findViewById(R.id.et_content)).setText(content);
        if (inviteLisi) {
            create.findViewById(R.id.rl_add_people).performClick();
            shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("chooseList", new ArrayList<>(Arrays.asList("10002")))
                            .putStringArrayListExtra("chooseNameList", new ArrayList<>(Arrays.asList("李四"))));
        }
        String start = ((TextView) create.findViewById(R.id.tv_start_time)).getText().toString();
        String day = start.charAt(4) == '-' ? start.substring(0, 10)
                : Calendar.getInstance().get(Calendar.YEAR) + "-" + start.substring(0, 5);
        create.findViewById(R.id.tv_finish).performClick();
        AppTestSupport.waitUntil(create::isFinishing, 10000);
        return day;
    }

    /**
     * A new all-day event with the content on the day, made on the month view's 新建 screen with its
     * start and end days picked. A start after the end shown is refused, so the start is picked
     * again once the end is.
     */
    static void createEvent(DYCalendarActivity month, String content, LocalDate day) {
        CalendarCreateActivity create = openNew(month);
        ((EditText) create.findViewById(R.id.et_content)).setText(content);
        ManuscriptTestSupport.tapShown(create.findViewById(R.id.alldaySwitch));
        for (int field : new int[]{R.id.tv_start_time, R.id.tv_end_time, R.id.tv_start_time}) {
            pick(create.findViewById(field), day.atStartOfDay());
        }
        create.findViewById(R.id.tv_finish).performClick();
        AppTestSupport.waitUntil(create::isFinishing, 10000);
    }

    /** The month view's 新建 tapped: the new-event screen it opens. */
    static CalendarCreateActivity openNew(DYCalendarActivity month) {
        month.findViewById(R.id.iv_new).performClick();
        return Screens.open(CalendarCreateActivity.class, shadowOf(month).getNextStartedActivityForResult().intent);
    }

    /**
     * Taps the field, sets the day, and the time where the dialog it opens has a time picker, and
     * taps the dialog's 确定 where it shows.
     */
    static void pick(View field, LocalDateTime at) {
        ManuscriptTestSupport.tapShown(field);
        View dialog = ManuscriptTestSupport.latestDialog();
        ManuscriptTestSupport.inside(dialog, DatePicker.class).updateDate(at.getYear(), at.getMonthValue() - 1, at.getDayOfMonth());
        TimePicker time = ManuscriptTestSupport.inside(dialog, TimePicker.class);
        if (time != null) {
            time.setHour(at.getHour());
            time.setMinute(at.getMinute());
        }
        ManuscriptTestSupport.confirm("确定");
    }
}
