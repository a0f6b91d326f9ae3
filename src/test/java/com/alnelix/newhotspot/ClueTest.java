package com.alnelix.newhotspot;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.hotclue.fragment.HotspotClueFragment;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.HotspotRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/**
 * The clue tab against the clue service stand-in: its media tabs and the news of the first one.
 */
@RunWith(RobolectricTestRunner.class)
public class ClueTest {

    private static HotspotRoutes clue;

    @BeforeClass
    public static void up() throws IOException {
        clue = AppTestSupport.startBackend().part(HotspotRoutes.class);
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void point() {
        AppTestSupport.pointAppAtBackend();
        clue.tokens.put("clue-token", "");
    }

    private static FragmentActivity host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HotspotClueFragment()).commitNow();
        return host;
    }

    @Test
    public void mediaTabsAndTheNewsOfTheFirst() {
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "newsToken", "clue-token");
        FragmentActivity host = host();
        RecyclerView tabs = host.findViewById(R.id.recyclerView_h);
        AppTestSupport.waitUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 2, 8000);
        // "视频" never gets a tab.
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(host).contains("县城防汛物资储备充足"), 8000);
        // Both news articles, and not the WeChat one, which belongs to the second tab.
        RecyclerView news = host.findViewById(R.id.recyclerView);
        assertEquals(2, news.getAdapter().getItemCount());
    }

    @Test
    public void withoutTheClueTokenNothingIsAsked() {
        FragmentActivity host = host();
        AppTestSupport.waitUntil(() -> true, 500);
        RecyclerView tabs = host.findViewById(R.id.recyclerView_h);
        assertEquals(0, tabs.getAdapter() == null ? 0 : tabs.getAdapter().getItemCount());
    }
}
