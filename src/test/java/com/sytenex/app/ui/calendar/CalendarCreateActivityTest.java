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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a calendar event (CalendarCreateActivity, the calendar's + button): an empty event is
 * refused, a written one is stored for its creator (the login's sub) with the default reminder.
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
        month.findViewById(R.id.iv_new).performClick();
        CalendarCreateActivity activity = Screens.open(CalendarCreateActivity.class,
                shadowOf(month).getNextStartedActivityForResult().intent);
        activity.findViewById(R.id.tv_finish).performClick();
        assertEquals("日程内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("部门例会");
        activity.findViewById(R.id.tv_finish).performClick();
        AppTestSupport.waitUntil(() -> "日程创建成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        CalendarRoutes calendar = AppTestSupport.backend().part(CalendarRoutes.class);
        assertEquals(1, calendar.events.size());
        CalendarRoutes.Event event = calendar.events.values().iterator().next();
        assertEquals("部门例会", event.scContent);
        assertEquals("10001", event.creatorId);
        assertTrue(event.noticeTimeTypeList.contains(3));
        assertTrue(activity.isFinishing());
    }
}
