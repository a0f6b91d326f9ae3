package com.sytenex.app.ui.calendar;

import android.view.View;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.calendar.activity.CalendarPreviewActivity;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

    /** An event of today from 09:00 to 10:00 made by 张三 (10001), with 李四 (10002) invited. */
    private static CalendarRoutes.Event todaysEvent(String scId, String content) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        CalendarRoutes.Event event = new CalendarRoutes.Event();
        event.scId = scId;
        event.scContent = content;
        event.creatorId = "10001";
        event.location = "三楼会议室";
        event.startDate = today + " 09:00:00";
        event.endDate = today + " 10:00:00";
        event.memberIdList.add("10002");
        AppTestSupport.backend().part(CalendarRoutes.class).events.put(scId, event);
        return event;
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void todaysEventIsListedAndItsCreatorDeletesIt() {
        todaysEvent("SC901", "选题策划会");
        DYCalendarActivity month = CalendarTestSupport.openCalendar(AppTestSupport.logInAsZhangsan());
        CalendarPreviewActivity preview = CalendarTestSupport.openEvent(month, "选题策划会");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(preview).contains("三楼会议室"), 10000);
        assertTrue(AppTestSupport.screenText(preview).contains("选题策划会"));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_bottom).getVisibility());

        preview.findViewById(R.id.ll_delete).performClick();
        AppTestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(preview.isFinishing());
        assertFalse(AppTestSupport.backend().part(CalendarRoutes.class).events.containsKey("SC901"));
    }

    @Test
    public void anInviteeSeesTheEventButCannotChangeIt() {
        todaysEvent("SC902", "年终总结会");
        CalendarPreviewActivity preview = CalendarTestSupport.openEvent(
                CalendarTestSupport.openCalendar(AppTestSupport.logInAsLisi("T1001")), "年终总结会");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(preview).contains("年终总结会"), 10000);
        assertEquals(View.GONE, preview.findViewById(R.id.ll_bottom).getVisibility());
    }
}
