package com.sytenex.app.ui.calendar;

import android.widget.EditText;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.calendar.activity.CalendarCreateActivity;
import com.sytenex.app.ui.calendar.activity.DYCalendarActivity;
import com.sytenex.backend.CalendarRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Creating a calendar event (CalendarCreateActivity, the calendar's + button): an empty event is
 * refused, a written one is stored for its creator (the login's sub) with the default reminder;
 * the start and end picked in the date-time dialog are stored.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarCreateActivityTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void anEventIsStoredOnlyWithItsContent() {
        DYCalendarActivity month = CalendarTestSupport.openCalendar(AppTestSupport.logInAsZhangsan());
        CalendarRoutes calendar = AppTestSupport.backend().part(CalendarRoutes.class);
        int stored = calendar.events.size();
        CalendarCreateActivity activity = CalendarTestSupport.openNew(month);
        activity.findViewById(R.id.tv_finish).performClick();
        assertEquals("日程内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("部门例会");
        activity.findViewById(R.id.tv_finish).performClick();
        AppTestSupport.waitUntil(() -> "日程创建成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(stored + 1, calendar.events.size());
        CalendarRoutes.Event event = calendar.events.values().stream()
                .filter(e -> "部门例会".equals(e.scContent)).findFirst().get();
        assertEquals("10001", event.creatorId);
        assertTrue(event.noticeTimeTypeList.contains(3));
        assertTrue(activity.isFinishing());
    }

    /**
     * The end, then the start, each picked in the date-time dialog its field opens and confirmed by
     * the dialog's 确定 where it shows on the phone's screen: the event is stored with those times.
     */
    @Test
    public void theTimesPickedInTheDialogAreStored() {
        DYCalendarActivity month = CalendarTestSupport.openCalendar(AppTestSupport.logInAsZhangsan());
        CalendarCreateActivity activity = CalendarTestSupport.openNew(month);
        ((EditText) activity.findViewById(R.id.et_content)).setText("选题策划会");
        LocalDate day = LocalDate.now().plusDays(2);
        CalendarTestSupport.pick(activity.findViewById(R.id.tv_end_time), day.atTime(11, 30));
        CalendarTestSupport.pick(activity.findViewById(R.id.tv_start_time), day.atTime(9, 15));
        activity.findViewById(R.id.tv_finish).performClick();
        AppTestSupport.waitUntil(() -> "日程创建成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        CalendarRoutes calendar = AppTestSupport.backend().part(CalendarRoutes.class);
        CalendarRoutes.Event event = calendar.events.values().stream()
                .filter(e -> "选题策划会".equals(e.scContent)).findFirst().get();
        assertEquals(day + " 09:15:00", event.startDate);
        assertEquals(day + " 11:30:00", event.endDate);
    }
}
