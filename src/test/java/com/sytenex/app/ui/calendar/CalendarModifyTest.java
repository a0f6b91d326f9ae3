package com.sytenex.app.ui.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.calendar.activity.CalendarModifyActivity;
import com.sytenex.app.ui.calendar.activity.CalendarPreviewActivity;
import com.sytenex.app.ui.calendar.activity.CalendarRemindActivity;
import com.sytenex.app.ui.calendar.activity.CalendarRepeatActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.CalendarRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing an event from its preview (CalendarModifyActivity): new text, reminders picked in
 * CalendarRemindActivity and repeat days in CalendarRepeatActivity are stored and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarModifyTest {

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

    /** Taps the row of a reminder or repeat list that shows label. */
    private static void tapRow(Activity activity, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (label.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Runs the screen started for a result from the modify screen and hands its result back. */
    private static <T extends Activity> void pick(CalendarModifyActivity modify, int row, Class<T> screen, String... labels) {
        modify.findViewById(row).performClick();
        Intent intent = shadowOf(modify).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T picker = Screens.open(screen, intent);
        for (String label : labels) {
            tapRow(picker, label);
        }
        picker.findViewById(R.id.tv_finish).performClick();
        shadowOf(modify).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void theCreatorChangesTextRemindersAndRepeatDays() throws Exception {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        String day = CalendarTestSupport.createEvent(CalendarTestSupport.openCalendar(tab), "选题策划会", false);
        CalendarPreviewActivity preview = CalendarTestSupport.openEvent(CalendarTestSupport.openCalendar(tab), day, "选题策划会");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(preview).contains("选题策划会"), 10000);
        preview.findViewById(R.id.ll_edit).performClick();
        Intent toModify = shadowOf(preview).getNextStartedActivityForResult().intent;
        CalendarModifyActivity modify = Screens.open(CalendarModifyActivity.class, toModify);
        TextView remind = modify.findViewById(R.id.tv_remind);
        assertEquals("15分钟前，应用内提醒", remind.getText().toString());

        ((EditText) modify.findViewById(R.id.et_content)).setText("选题策划会（改到二楼）");
        // 15 minutes before is dropped, 5 minutes and an hour before are added
        pick(modify, R.id.rl_remind, CalendarRemindActivity.class, "15分钟前", "5分钟前", "1小时前");
        assertEquals("5分钟前，1小时前，应用内提醒", remind.getText().toString());
        pick(modify, R.id.rl_repeat, CalendarRepeatActivity.class, "周一", "周五");
        assertEquals("周一、周五重复", ((TextView) modify.findViewById(R.id.tv_repeat)).getText().toString());

        modify.findViewById(R.id.tv_finish).performClick();
        AppTestSupport.waitUntil(modify::isFinishing, 10000);
        CalendarRoutes.Event stored = AppTestSupport.backend().part(CalendarRoutes.class).events.values().iterator().next();
        assertEquals("选题策划会（改到二楼）", stored.scContent);
        assertEquals(Arrays.asList(2, 5), stored.noticeTimeTypeList);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long start = format.parse(stored.startDate).getTime();
        assertEquals(Arrays.asList(format.format(new Date(start - 5 * 60000)), format.format(new Date(start - 60 * 60000))),
                stored.noticeTimeList);
        assertEquals(Arrays.asList(1, 5), stored.dateCycleList);

        // the preview reloads the changed event
        shadowOf(preview).receiveResult(toModify, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(preview).contains("选题策划会（改到二楼）"), 10000);
    }

    /** An event with 李四 invited, changed and saved without opening the contact picker, keeps him. */
    @Test
    public void savingWithoutPickingKeepsTheInvitees() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        String day = CalendarTestSupport.createEvent(CalendarTestSupport.openCalendar(tab), "采访安排", true);
        CalendarPreviewActivity preview = CalendarTestSupport.openEvent(CalendarTestSupport.openCalendar(tab), day, "采访安排");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(preview).contains("邀请李四等1人"), 10000);
        preview.findViewById(R.id.ll_edit).performClick();
        Intent toModify = shadowOf(preview).getNextStartedActivityForResult().intent;
        CalendarModifyActivity modify = Screens.open(CalendarModifyActivity.class, toModify);
        assertEquals("邀请李四等1人", ((TextView) modify.findViewById(R.id.tv_add_people)).getText().toString());

        ((EditText) modify.findViewById(R.id.et_content)).setText("采访安排（改到下午）");
        modify.findViewById(R.id.tv_finish).performClick();
        AppTestSupport.waitUntil(modify::isFinishing, 10000);

        CalendarRoutes.Event stored = null;
        for (CalendarRoutes.Event event : AppTestSupport.backend().part(CalendarRoutes.class).events.values()) {
            if ("采访安排（改到下午）".equals(event.scContent)) {
                stored = event;
            }
        }
        assertEquals(Arrays.asList("10002"), stored.memberIdList);
    }
}
