package com.sytenex.app.ui.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.calendar.activity.CalendarModifyActivity;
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar (the workbench's 日历 tool): today's events in the month view (DYCalendarActivity),
 * and the event preview (CalendarPreviewActivity, a row of the day) where only the creator may delete;
 * a day of the month's last week, picked on the month grid, lists its events; the workbench's 日历
 * card marks the days of its week that have events.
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

    @Test
    public void theMonthsLastDaysArePickedOnTheGridAndListTheirEvents() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        LocalDate today = LocalDate.now();
        LocalDate last = today.withDayOfMonth(today.lengthOfMonth());
        DYCalendarActivity creating = CalendarTestSupport.openCalendar(tab);
        CalendarTestSupport.createEvent(creating, "部门例会", today);
        CalendarTestSupport.createEvent(creating, "月末校对会", last.minusDays(1));
        CalendarTestSupport.createEvent(creating, "月末发稿会", last);
        // today's event lists as the month opens; the last week's days are tapped on the grid
        CalendarTestSupport.openEvent(CalendarTestSupport.openCalendar(tab), today.toString(), "部门例会");

        CalendarPreviewActivity changed = CalendarTestSupport.openEvent(CalendarTestSupport.openCalendar(tab),
                last.minusDays(1).toString(), "月末校对会");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(changed).contains("月末校对会"), 10000);
        changed.findViewById(R.id.ll_edit).performClick();
        CalendarModifyActivity modify = Screens.open(CalendarModifyActivity.class,
                shadowOf(changed).getNextStartedActivityForResult().intent);
        ((EditText) modify.findViewById(R.id.et_content)).setText("月末校对会（改到三楼）");
        modify.findViewById(R.id.tv_finish).performClick();
        AppTestSupport.waitUntil(modify::isFinishing, 10000);
        CalendarTestSupport.openEvent(CalendarTestSupport.openCalendar(tab), last.minusDays(1).toString(), "月末校对会（改到三楼）");

        CalendarPreviewActivity deleted = CalendarTestSupport.openEvent(CalendarTestSupport.openCalendar(tab),
                last.toString(), "月末发稿会");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(deleted).contains("月末发稿会"), 10000);
        deleted.findViewById(R.id.ll_delete).performClick();
        AppTestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(AppTestSupport.backend().part(CalendarRoutes.class).events.values().stream()
                .anyMatch(e -> "月末发稿会".equals(e.scContent)));
    }

    @Test
    public void theWorkbenchCardMarksTodayOnceTodayHasAnEvent() {
        // 赵六 has no other events, so today is the one day of his week to be marked
        LocalDate today = LocalDate.now();
        CalendarTestSupport.createEvent(CalendarTestSupport.openCalendar(
                AppTestSupport.logIn("zhaoliu", "RMT001", "zl123456", null)), "早间编前会", today);
        // the workbench opened again builds its cards: the 日历 card shows this week, today's day marked
        View card = Screens.open(TabActivity.class).findViewById(R.id.calendarView);
        AppTestSupport.waitUntil(() -> markedDays(card).equals(Collections.singletonList(today.getDayOfMonth())), 10000);
    }

    /** The days of the month the card's week shows in the mark colour. */
    private static List<Integer> markedDays(View card) {
        List<Integer> marked = new ArrayList<>();
        for (int day = 1; day <= 31; day++) {
            View cell = AppTestSupport.withText(card, String.valueOf(day));
            if (cell != null && ((TextView) cell).getCurrentTextColor() == 0xFFFF9B11) {
                marked.add(day);
            }
        }
        return marked;
    }

    @Test
    public void deletedEventsDoNotComeBackWhenTodayIsPickedAgain() {
        // 王五 has no events, so once both are deleted the month's answer is empty
        TabActivity tab = AppTestSupport.logIn("wangwu", "RMT001", "ww123456", null);
        LocalDate today = LocalDate.now();
        DYCalendarActivity creating = CalendarTestSupport.openCalendar(tab);
        CalendarTestSupport.createEvent(creating, "稿件质量复盘会", today);
        CalendarTestSupport.createEvent(creating, "评论版面碰头会", today);
        DYCalendarActivity month = CalendarTestSupport.openCalendar(tab);
        RecyclerView rows = month.findViewById(R.id.recyclerView);
        for (String content : new String[]{"稿件质量复盘会", "评论版面碰头会"}) {
            CalendarPreviewActivity preview = CalendarTestSupport.openEvent(month, today.toString(), content);
            AppTestSupport.waitUntil(() -> AppTestSupport.screenText(preview).contains(content), 10000);
            preview.findViewById(R.id.ll_delete).performClick();
            AppTestSupport.waitUntil(preview::isFinishing, 10000);
            shadowOf(month).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
            AppTestSupport.waitUntil(() -> !AppTestSupport.screenText(month).contains(content), 10000);
        }
        assertEquals(0, rows.getAdapter().getItemCount());

        View grid = month.findViewById(R.id.calendarView);
        ManuscriptTestSupport.clickText(grid, String.valueOf(today.getDayOfMonth() == 1 ? 2 : today.getDayOfMonth() - 1));
        ManuscriptTestSupport.clickText(grid, String.valueOf(today.getDayOfMonth()));
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
