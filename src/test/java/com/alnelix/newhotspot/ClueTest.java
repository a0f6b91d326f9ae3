package com.alnelix.newhotspot;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alnelix.newhotspot.hotclue.fragment.HotspotClueFragment;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.tabbar.TabDrawersTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The hotspot home's clue tab against the clue service stand-in: its media tabs, the news of
 * the first one and its 筛选 period.
 */
@RunWith(RobolectricTestRunner.class)
public class ClueTest {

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
    public void mediaTabsAndTheNewsOfTheFirst() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        HotspotScreens.open(tab);
        View page = HotspotScreens.showTab(tab, "线  索", HotspotClueFragment.class).getView();
        RecyclerView tabs = page.findViewById(R.id.recyclerView_h);
        // "视频" never gets a tab.
        AppTestSupport.waitUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 2, 30000);
        AppTestSupport.waitUntil(() -> HotspotScreens.text(page).contains("县城防汛物资储备充足"), 30000);
        // Both news articles, and not the WeChat one, which belongs to the second tab.
        RecyclerView news = page.findViewById(R.id.recyclerView);
        assertEquals(2, news.getAdapter().getItemCount());
    }

    /**
     * 筛选's period, each end picked in the date-time picker and confirmed by its 确定: from three days
     * back to yesterday keeps the news of two days ago and drops today's.
     */
    @Test
    public void theFilterPeriodNarrowsTheNews() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        HotspotScreens.open(tab);
        View page = HotspotScreens.showTab(tab, "线  索", HotspotClueFragment.class).getView();
        AppTestSupport.waitUntil(() -> HotspotScreens.text(page).contains("县城防汛物资储备充足"), 30000);
        RecyclerView news = page.findViewById(R.id.recyclerView);
        ManuscriptTestSupport.clickText(page, "筛选");
        DrawerLayout drawer = tab.findViewById(R.id.drawer_layout);
        TabDrawersTest.slide(drawer);
        View filters = (View) tab.findViewById(R.id.fl_drawer_content).getParent();
        pickDay(filters.findViewById(R.id.tv_start_time), LocalDate.now().minusDays(3));
        pickDay(filters.findViewById(R.id.tv_end_time), LocalDate.now().minusDays(1));
        ManuscriptTestSupport.clickText(filters, "确定");
        TabDrawersTest.slide(drawer);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(news, "乡村小学新建图书馆") != null
                && HotspotScreens.row(news, "县城防汛物资储备充足") == null, 30000);
    }

    /** 筛选's period can start at the first moment the picker offers: 1 January, 00:00, three years back. */
    @Test
    public void thePeriodCanStartOnTheFirstOfJanuaryThreeYearsBack() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        HotspotScreens.open(tab);
        View page = HotspotScreens.showTab(tab, "线  索", HotspotClueFragment.class).getView();
        AppTestSupport.waitUntil(() -> HotspotScreens.text(page).contains("县城防汛物资储备充足"), 30000);
        ManuscriptTestSupport.clickText(page, "筛选");
        DrawerLayout drawer = tab.findViewById(R.id.drawer_layout);
        TabDrawersTest.slide(drawer);
        View filters = (View) tab.findViewById(R.id.fl_drawer_content).getParent();
        TextView start = filters.findViewById(R.id.tv_start_time);
        ManuscriptTestSupport.tapShown(start);
        View dialog = ManuscriptTestSupport.latestDialog();
        DatePicker date = ManuscriptTestSupport.inside(dialog, DatePicker.class);
        TimePicker time = ManuscriptTestSupport.inside(dialog, TimePicker.class);
        assertTrue(AppTestSupport.shows(date));
        int year = LocalDate.now().getYear() - 3;
        date.updateDate(year, 0, 1);
        time.setHour(0);
        time.setMinute(0);
        ManuscriptTestSupport.confirm("确定");
        AppTestSupport.waitUntil(() -> start.getText().length() > 0, 30000);
        assertEquals(year + "-01-01 00:00", start.getText().toString());
    }

    /** Taps the field, sets the day on the date picker it opens (the time as offered) and taps 确定. */
    static void pickDay(View field, LocalDate day) {
        ManuscriptTestSupport.tapShown(field);
        DatePicker date = ManuscriptTestSupport.inside(ManuscriptTestSupport.latestDialog(), DatePicker.class);
        assertTrue(AppTestSupport.shows(date));
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ManuscriptTestSupport.confirm("确定");
    }
}
