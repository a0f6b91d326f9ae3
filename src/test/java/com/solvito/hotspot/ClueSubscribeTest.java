package com.solvito.hotspot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.newhotspot.hotclue.model.AllAreaClassifyResp;
import com.alnelix.newhotspot.hotclue.model.ClueAllContentClassifyResp;
import com.solvito.hotspot.activity.ClueSubscribeActivity;
import com.solvito.hotspot.fragment.HotspotOutFragment;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clue subscription: the hotspot page's menu opens it, and its tabs show the clue service's content
 * classes and areas with what is subscribed.
 */
@RunWith(RobolectricTestRunner.class)
public class ClueSubscribeTest {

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
        SPUtils.putString(RuntimeEnvironment.getApplication(), "tenantid", "T1001");
        clue.tokens.put("clue-token", "");
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "newsToken", "clue-token");
    }

    private static int count(ClueSubscribeActivity screen, int grid) {
        GridView view = screen.findViewById(grid);
        return view == null || view.getAdapter() == null ? -1 : view.getAdapter().getCount();
    }

    @Test
    public void theMenuOpensTheSubscriptionWithItsClassesAndAreas() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotspotOutFragment hotspot = new HotspotOutFragment();
        Bundle args = new Bundle();
        args.putString("userId", "zhangsan");
        hotspot.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hotspot).commitNow();
        // with the clue service set, the hotspot / clue switch shows
        assertEquals(View.VISIBLE, host.findViewById(R.id.l_multiChoice).getVisibility());

        host.findViewById(R.id.iv_memu).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ClueSubscribeActivity.class.getName(), opened.getComponent().getClassName());

        ClueSubscribeActivity subscribe = Robolectric.buildActivity(ClueSubscribeActivity.class, opened).setup().get();
        AppTestSupport.waitUntil(() -> count(subscribe, R.id.gv_content) == 2 && count(subscribe, R.id.gv_area) == 2, 10000);
        GridView content = subscribe.findViewById(R.id.gv_content);
        GridView areas = subscribe.findViewById(R.id.gv_area);
        ClueAllContentClassifyResp.ResultListBean first = (ClueAllContentClassifyResp.ResultListBean) content.getAdapter().getItem(0);
        assertEquals("公共安全", first.getShowName());
        assertTrue(first.isSubscribe());
        assertEquals("上海", ((AllAreaClassifyResp.ResultListBean) areas.getAdapter().getItem(1)).getShowName());
    }
}
