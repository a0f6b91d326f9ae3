package com.sytenex.app.ui.tabbar;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.dy.vertiness.ManuscriptTestSupport;
import com.solvito.hotspot.activity.ClueSubscribeActivity;
import com.alnelix.newhotspot.widget.NewsViewPager;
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
 * The hotspot monitor as the tab screen shows it: the workbench's hotspot tool (module "Clue") opens
 * the hotspot home under the title bar with the hotspot / clue switch, whose clue side lists the clue
 * news; back on the hotspot side, its 更多 opens the clue subscriptions.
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
    public void hotspotToolShowsTheHotspotHomeWhoseSwitchShowsTheClues() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        // the workbench's hotspot tool (module "Clue", under 全部)
        AppTestSupport.tapTool(tab, "Clue");
        tab.getSupportFragmentManager().executePendingTransactions();
        Fragment hotspot = tab.getSupportFragmentManager().findFragmentByTag("tab_hotspot");
        assertTrue(hotspot instanceof HotspotOutFragment);
        assertFalse(hotspot.isHidden());
        // the clue service of the app list brings the hotspot / clue switch
        assertEquals(View.VISIBLE, hotspot.getView().findViewById(R.id.l_multiChoice).getVisibility());

        // the hotspot home's tabs come up under the bar, the clue tab among them
        NewsViewPager pager = hotspot.getView().findViewById(R.id.viewPager);
        AppTestSupport.waitUntil(() -> pager.getAdapter() != null, 30000);
        assertEquals("线  索", pager.getAdapter().getPageTitle(pager.getAdapter().getCount() - 1).toString());

        // the clue side lists the clue news with the token the workbench asked the clue service for
        AppTestSupport.waitUntil(() -> !PreferenceUtils.getPrefString(tab, "newsToken", "").isEmpty(), 30000);
        hotspot.getView().findViewById(R.id.tv_news).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(tab).contains("县城防汛物资储备充足"), 30000);
    }

    @Test
    public void theHotspotSidesMenuShowsAgainAfterTheClueSideAndOpensTheSubscriptions() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        AppTestSupport.tapTool(tab, "Clue");
        tab.getSupportFragmentManager().executePendingTransactions();
        View bar = tab.getSupportFragmentManager().findFragmentByTag("tab_hotspot").getView();
        // to the clue side and back to the hotspot side, whose 更多 the screen started with
        ManuscriptTestSupport.tapShown(bar.findViewById(R.id.tv_news));
        ManuscriptTestSupport.tapShown(bar.findViewById(R.id.tv_hotspot));
        View menu = bar.findViewById(R.id.iv_memu);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(menu), 30000);
        menu.performClick();
        assertEquals(ClueSubscribeActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
