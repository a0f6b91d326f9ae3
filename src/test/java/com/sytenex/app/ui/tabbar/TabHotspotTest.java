package com.sytenex.app.ui.tabbar;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.widget.NewsViewPager;
import com.solvito.hotspot.activity.ClueSubscribeActivity;
import com.solvito.hotspot.fragment.HotspotOutFragment;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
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
 * The hotspot monitor as the tab screen shows it: the workbench's clue tile opens the hotspot home
 * under the title bar with the hotspot / clue switch, the bar's menu opens the clue subscription and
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

    @Before
    public void storedLogin() {
        AppTestSupport.pointAppAtBackend();
        AppTestSupport.storeUser(AppTestSupport.ZHANGSAN, "T1001");
        // The tab screen takes the modules from the app list; the workbench needs a service module.
        AppTestSupport.storeAppList(AppTestSupport.backend().url() + "/",
                AppTestSupport.appItem("Report", "报题"), AppTestSupport.appItem("Clue", "线索"));
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /** The workbench tile showing the name. */
    private static View tile(TabActivity tab, String name) {
        GridView tools = tab.findViewById(R.id.gridView_home);
        for (int i = 0; i < tools.getChildCount(); i++) {
            TextView label = tools.getChildAt(i).findViewById(R.id.textView);
            if (name.equals(label.getText().toString())) {
                return tools.getChildAt(i).findViewById(R.id.rl1);
            }
        }
        return null;
    }

    @Test
    public void clueTileShowsTheHotspotHomeWhoseMenuOpensTheSubscriptionAndWhoseSwitchTheClues() {
        TabActivity tab = Screens.open(TabActivity.class);
        AppTestSupport.waitUntil(() -> tile(tab, "线索") != null, 8000);
        tile(tab, "线索").performClick();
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
