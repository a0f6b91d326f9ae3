package com.sytenex.app.ui.calendar;

import android.widget.EditText;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.calendar.activity.CalendarCreateActivity;
import com.sytenex.backend.CalendarRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Creating a calendar event (CalendarCreateActivity): an empty event is refused, a written one is
 * stored for its creator with the default reminder.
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

    @Before
    public void loggedInAsZhangSan() {
        AppTestSupport.pointAppAtBackend();
        AppTestSupport.storeUser("{\"sub\":\"10001\",\"accountId\":\"zhangsan\",\"name\":\"张三\"}", "T1001");
    }

    @Test
    public void anEventIsStoredOnlyWithItsContent() {
        CalendarCreateActivity activity = Robolectric.buildActivity(CalendarCreateActivity.class).setup().get();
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
