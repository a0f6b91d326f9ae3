package com.solvito.hotspot;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.hotclue.model.AllAreaClassifyResp;
import com.alnelix.newhotspot.hotclue.model.ClueAllContentClassifyResp;
import com.alnelix.newhotspot.main.fragment.NewHotspotFragment;
import com.solvito.hotspot.activity.ClueSubscribeActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clue subscription: the hotspot page's menu opens it, and its tabs show the clue service's content
 * classes and areas with what is subscribed.
 */
@RunWith(RobolectricTestRunner.class)
public class ClueSubscribeTest {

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

    private static int count(ClueSubscribeActivity screen, int grid) {
        GridView view = screen.findViewById(grid);
        return view == null || view.getAdapter() == null ? -1 : view.getAdapter().getCount();
    }

    @Test
    public void theMenuOpensTheSubscriptionWithItsClassesAndAreas() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        AppTestSupport.tapTool(tab, "Clue");
        tab.getSupportFragmentManager().executePendingTransactions();
        View hotspot = tab.getSupportFragmentManager().findFragmentByTag("tab_hotspot").getView();
        // with the clue service set, the hotspot / clue switch shows
        assertEquals(View.VISIBLE, hotspot.findViewById(R.id.l_multiChoice).getVisibility());
        // the clue token the workbench asks for
        AppTestSupport.waitUntil(() -> !PreferenceUtils.getPrefString(tab, "newsToken", "").isEmpty(), 30000);

        hotspot.findViewById(R.id.iv_memu).performClick();
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(ClueSubscribeActivity.class.getName(), opened.getComponent().getClassName());

        ClueSubscribeActivity subscribe = Screens.open(ClueSubscribeActivity.class, opened);
        AppTestSupport.waitUntil(() -> count(subscribe, R.id.gv_content) == 2 && count(subscribe, R.id.gv_area) == 2, 30000);
        GridView content = subscribe.findViewById(R.id.gv_content);
        GridView areas = subscribe.findViewById(R.id.gv_area);
        ClueAllContentClassifyResp.ResultListBean first = (ClueAllContentClassifyResp.ResultListBean) content.getAdapter().getItem(0);
        assertEquals("公共安全", first.getShowName());
        assertTrue(first.isSubscribe());
        assertEquals("上海", ((AllAreaClassifyResp.ResultListBean) areas.getAdapter().getItem(1)).getShowName());
    }

    @Test
    public void tappingAClassTwiceUnmarksAndMarksItAgain() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        AppTestSupport.tapTool(tab, "Clue");
        tab.getSupportFragmentManager().executePendingTransactions();
        View hotspot = tab.getSupportFragmentManager().findFragmentByTag("tab_hotspot").getView();
        AppTestSupport.waitUntil(() -> !PreferenceUtils.getPrefString(tab, "newsToken", "").isEmpty(), 30000);
        // the hotspot home has built its pages (its address answer is in), so none arrives later
        AppTestSupport.waitUntil(() -> tab.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewHotspotFragment && ((ViewPager) f.getView().findViewById(R.id.viewPager)).getAdapter() != null), 30000);
        hotspot.findViewById(R.id.iv_memu).performClick();
        ClueSubscribeActivity subscribe = Screens.open(ClueSubscribeActivity.class, shadowOf(tab).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> count(subscribe, R.id.gv_content) == 2, 30000);
        GridView content = subscribe.findViewById(R.id.gv_content);
        ClueAllContentClassifyResp.ResultListBean first = (ClueAllContentClassifyResp.ResultListBean) content.getAdapter().getItem(0);
        int marked = ContextCompat.getColor(subscribe, R.color.color_title_right);
        int plain = ContextCompat.getColor(subscribe, R.color.color_333333);

        // 公共安全 is subscribed: a tap unmarks it, a second tap marks it again
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(content, "公共安全") != null, 10000);
        TextView label = (TextView) AppTestSupport.shownWithText(content, "公共安全");
        assertEquals(marked, label.getCurrentTextColor());
        label.performClick();
        assertFalse(first.isSubscribe());
        assertEquals(plain, label.getCurrentTextColor());
        label.performClick();
        assertTrue(first.isSubscribe());
        assertEquals(marked, label.getCurrentTextColor());
    }
}
