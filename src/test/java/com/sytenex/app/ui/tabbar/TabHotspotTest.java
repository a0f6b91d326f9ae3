package com.sytenex.app.ui.tabbar;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.widget.NewsViewPager;
import com.solvito.hotspot.activity.ClueSubscribeActivity;
import com.solvito.hotspot.fragment.HotspotOutFragment;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hotspot monitor as the tab screen shows it: the workbench's hotspot tool (热点) opens the
 * hotspot home under the title bar with the hotspot / clue switch, the bar's menu opens the clue subscription and
 * the switch's clue side lists the clue news.
 */
@RunWith(RobolectricTestRunner.class)
public class TabHotspotTest {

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
    public void hotspotToolShowsTheHotspotHomeWhoseMenuOpensTheSubscriptionAndWhoseSwitchTheClues() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        AppTestSupport.tapTool(tab, "Clue");
        tab.getSupportFragmentManager().executePendingTransactions();
        Fragment hotspot = tab.getSupportFragmentManager().findFragmentByTag("tab_hotspot");
        assertTrue(hotspot instanceof HotspotOutFragment);
        assertFalse(hotspot.isHidden());
        // the clue service of the app list brings the hotspot / clue switch
        assertEquals(View.VISIBLE, tab.findViewById(R.id.l_multiChoice).getVisibility());

        // the hotspot home's tabs come up under the bar, the clue tab among them
        NewsViewPager pager = tab.findViewById(R.id.viewPager);
        AppTestSupport.waitUntil(() -> pager.getAdapter() != null, 8000);
        assertEquals("线  索", pager.getAdapter().getPageTitle(pager.getAdapter().getCount() - 1).toString());

        tab.findViewById(R.id.iv_memu).performClick();
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(ClueSubscribeActivity.class.getName(), opened.getComponent().getClassName());

        // the clue side lists the clue news with the token the workbench asked the clue service for
        AppTestSupport.waitUntil(() -> !PreferenceUtils.getPrefString(tab, "newsToken", "").isEmpty(), 8000);
        tab.findViewById(R.id.tv_news).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(tab).contains("县城防汛物资储备充足"), 8000);
    }
}
