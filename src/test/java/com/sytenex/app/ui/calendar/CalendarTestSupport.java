package com.sytenex.app.ui.calendar;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.calendar.activity.CalendarCreateActivity;
import com.sytenex.app.ui.calendar.activity.CalendarPreviewActivity;
import com.sytenex.app.ui.calendar.activity.DYCalendarActivity;
import com.sytenex.app.ui.tabbar.TabActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** The calendar as a user reaches it: the workbench's 日历 tool, then a row of today's events. */
final class CalendarTestSupport {

    private CalendarTestSupport() {
    }

    /** The month view, opened by the workbench's 日历 tool. */
    static DYCalendarActivity openCalendar(TabActivity tab) {
        return AppTestSupport.openTool(tab, "SmartCalendar");
    }

    /** The row of today's event that shows content, once the month view lists it, tapped: its preview. */
    static CalendarPreviewActivity openEvent(DYCalendarActivity month, String content) {
        AppTestSupport.waitUntil(() -> row(month, content) != null, 10000);
        row(month, content).findViewById(R.id.rl_content).performClick();
        Intent intent = shadowOf(month).getNextStartedActivityForResult().intent;
        return Screens.open(CalendarPreviewActivity.class, intent);
    }

    /** A new event of today with the content, made on the month view's 新建 screen, with 李四 picked as invitee if asked. */
    static void createEvent(DYCalendarActivity month, String content, boolean inviteLisi) {
        month.findViewById(R.id.iv_new).performClick();
        CalendarCreateActivity create = Screens.open(CalendarCreateActivity.class,
                shadowOf(month).getNextStartedActivityForResult().intent);
        ((EditText) create.findViewById(R.id.et_content)).setText(content);
        if (inviteLisi) {
            create.findViewById(R.id.rl_add_people).performClick();
            shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("chooseList", new ArrayList<>(Arrays.asList("10002")))
                            .putStringArrayListExtra("chooseNameList", new ArrayList<>(Arrays.asList("李四"))));
        }
        create.findViewById(R.id.tv_finish).performClick();
        AppTestSupport.waitUntil(create::isFinishing, 10000);
    }

    private static View row(DYCalendarActivity month, String content) {
        RecyclerView rows = month.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && content.equals(title.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
