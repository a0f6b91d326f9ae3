package com.alnelix.newhotspot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.newhotspot.drag.activity.HotDragActivity;
import com.alnelix.newhotspot.main.fragment.NewHotspotFragment;
import com.alnelix.newhotspot.main.model.HotspotChannel;
import com.alnelix.newhotspot.utils.HotDataUtil;
import com.alnelix.newhotspot.widget.NewsViewPager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hotspot home: its token, default place and tabs (with the clue tab only where the clue
 * module is on), the reorder screen and the order kept per user.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotHomeTest {

    private static HotspotRoutes hotspot;

    @BeforeClass
    public static void up() throws IOException {
        hotspot = AppTestSupport.startBackend().part(HotspotRoutes.class);
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void storedLogin() {
        AppTestSupport.pointAppAtBackend();
        SPUtils.putString(RuntimeEnvironment.getApplication(), "tenantid", "T1001");
        BizInfos.setUserId("zhangsan");
        BizInfos.setModuleInfos(Collections.singletonList(AppTestSupport.module("Clue", "线索", null)));
    }

    private static FragmentActivity host(NewHotspotFragment fragment) {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Bundle args = new Bundle();
        args.putString("userId", "zhangsan");
        fragment.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host.get();
    }

    private static ArrayList<String> titles(NewsViewPager pager) {
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    public void tabsComeAfterTheTokenWithTheClueTab() {
        FragmentActivity home = host(new NewHotspotFragment());
        NewsViewPager pager = home.findViewById(R.id.viewPager);
        AppTestSupport.waitUntil(() -> pager.getAdapter() != null, 8000);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("热点事件", titles(pager).get(0));
        assertEquals("线  索", titles(pager).get(6));
        String token = PreferenceUtils.getPrefString(home, "hotspot_token", "");
        assertTrue(hotspot.tokens.containsKey(token));
        // the tenant's default place, from the area tree
        assertEquals("/北京/北京市", HotDataUtil.getDefaultAddress().getStandardAreaTag());
    }

    @Test
    public void noTenantMeansNoTokenAndNoTabs() {
        SPUtils.putString(RuntimeEnvironment.getApplication(), "tenantid", "");
        FragmentActivity home = host(new NewHotspotFragment());
        AppTestSupport.waitUntil(() -> "获取token失败".equals(ShadowToast.getTextOfLatestToast()), 8000);
        NewsViewPager pager = home.findViewById(R.id.viewPager);
        assertNull(pager.getAdapter());
    }

    @Test
    public void reorderedTabsAreKeptForTheUser() {
        NewHotspotFragment fragment = new NewHotspotFragment();
        FragmentActivity home = host(fragment);
        NewsViewPager pager = home.findViewById(R.id.viewPager);
        AppTestSupport.waitUntil(() -> pager.getAdapter() != null, 8000);

        home.findViewById(R.id.iv_tiaoxu).performClick();
        Intent toDrag = shadowOf(home).getNextStartedActivity();
        HotDragActivity drag = Robolectric.buildActivity(HotDragActivity.class, toDrag).setup().get();
        drag.onItemMove(1, 0);
        drag.findViewById(R.id.wancheng).performClick();
        Intent back = shadowOf(drag).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(drag).getResultCode());
        ArrayList<HotspotChannel> order = back.getParcelableArrayListExtra(HotDragActivity.LIST);
        assertEquals("热门新闻", order.get(0).getName());

        fragment.onActivityResult(111, Activity.RESULT_OK, back);
        assertEquals("热门新闻", titles(pager).get(0));

        // A new home for the same user builds its tabs in the saved order.
        FragmentActivity again = host(new NewHotspotFragment());
        NewsViewPager pager2 = again.findViewById(R.id.viewPager);
        AppTestSupport.waitUntil(() -> pager2.getAdapter() != null, 8000);
        assertEquals("热门新闻", titles(pager2).get(0));
        assertEquals("热点事件", titles(pager2).get(1));
    }
}
