package com.alnelix.newhotspot;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alnelix.newhotspot.hotclue.fragment.HotspotClueFragment;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/**
 * The hotspot home's clue tab against the clue service stand-in: its media tabs and the news of
 * the first one.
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
}
