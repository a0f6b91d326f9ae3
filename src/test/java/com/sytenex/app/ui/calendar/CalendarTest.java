package com.sytenex.app.ui.calendar;

import android.view.View;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.calendar.activity.CalendarPreviewActivity;
import com.sytenex.app.ui.calendar.activity.DYCalendarActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.CalendarRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The calendar (the workbench's 日历 tool): today's events in the month view (DYCalendarActivity),
 * and the event preview (CalendarPreviewActivity, a row of the day) where only the creator may delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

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
    public void todaysEventIsListedAndItsCreatorDeletesIt() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        String day = CalendarTestSupport.createEvent(CalendarTestSupport.openCalendar(tab), "选题策划会", false);
        DYCalendarActivity month = CalendarTestSupport.openCalendar(tab);
        CalendarPreviewActivity preview = CalendarTestSupport.openEvent(month, day, "选题策划会");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(preview).contains("选题策划会"), 10000);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_bottom).getVisibility());

        preview.findViewById(R.id.ll_delete).performClick();
        AppTestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(preview.isFinishing());
        assertFalse(AppTestSupport.backend().part(CalendarRoutes.class).events.values().stream()
                .anyMatch(e -> "选题策划会".equals(e.scContent)));
    }

    @Test
    public void anInviteeSeesTheEventButCannotChangeIt() {
        String day = CalendarTestSupport.createEvent(CalendarTestSupport.openCalendar(AppTestSupport.logInAsZhangsan()), "年终总结会", true);
        CalendarPreviewActivity preview = CalendarTestSupport.openEvent(
                CalendarTestSupport.openCalendar(AppTestSupport.logInAsLisi("T1001")), day, "年终总结会");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(preview).contains("年终总结会"), 10000);
        assertEquals(View.GONE, preview.findViewById(R.id.ll_bottom).getVisibility());
    }
}
