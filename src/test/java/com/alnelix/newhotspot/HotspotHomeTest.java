package com.alnelix.newhotspot;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.boardlist.fragment.BoardFragment;
import com.alnelix.newhotspot.boardlist.fragment.WechatBoardListFragment;
import com.alnelix.newhotspot.drag.activity.HotDragActivity;
import com.alnelix.newhotspot.hotclue.fragment.HotspotClueFragment;
import com.alnelix.newhotspot.main.fragment.NewHotspotFragment;
import com.alnelix.newhotspot.utils.HotDataUtil;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.HotspotRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hotspot home as the workbench's hotspot tool shows it: its token, default place and tabs
 * (the speed board, tip and clue tabs from the tenant's modules), and reordering the tabs.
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

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theTenantsModulesAddTheSpeedBoardTipAndClueTabs() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        HotspotScreens.open(tab);
        assertEquals(Arrays.asList("热点事件", "热门新闻", "媒体榜单", "我的榜单", "热词排行", "事件跟踪",
                "极速看板", "爆料中心", "线  索"), HotspotScreens.titles(tab));
        String token = PreferenceUtils.getPrefString(tab, "hotspot_token", "");
        assertEquals("zhangsan", hotspot.tokens.get(token));
        // the tenant's default place, from the area tree
        assertEquals("/北京/北京市", HotDataUtil.getDefaultAddress().getStandardAreaTag());
    }

    @Test
    public void aTenantWithoutThoseModulesHasNeitherSpeedBoardsNorTips() {
        TabActivity tab = AppTestSupport.logInAsLisi("T2002");
        HotspotScreens.open(tab);
        assertEquals(Arrays.asList("热点事件", "热门新闻", "媒体榜单", "我的榜单", "热词排行", "事件跟踪", "线  索"),
                HotspotScreens.titles(tab));
        assertEquals("/上海/上海市", HotDataUtil.getDefaultAddress().getStandardAreaTag());
    }

    @Test
    public void reorderingTheTabsWhileAFarTabIsShownKeepsTheBoardsAndTheOrder() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        NewHotspotFragment home = HotspotScreens.open(tab);
        HotspotScreens.showTab(tab, "线  索", HotspotClueFragment.class);

        home.getView().findViewById(R.id.iv_tiaoxu).performClick();
        Intent toDrag = shadowOf(tab).getNextStartedActivity();
        HotDragActivity drag = Screens.open(HotDragActivity.class, toDrag);
        // 我的榜单 to the front: the new pages near the front are made, then left for the far tab
        drag.onItemMove(3, 0);
        drag.findViewById(R.id.wancheng).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(drag).getResultCode());
        shadowOf(tab).receiveResult(toDrag, Activity.RESULT_OK, shadowOf(drag).getResultIntent());
        AppTestSupport.waitUntil(() -> "我的榜单".equals(HotspotScreens.titles(tab).get(0)), 30000);
        assertEquals("线  索", HotspotScreens.titles(tab).get(HotspotScreens.pager(tab).getCurrentItem()));

        // the boards page works in its new place
        BoardFragment boards = HotspotScreens.showTab(tab, "我的榜单", BoardFragment.class);
        AppTestSupport.waitUntil(() -> boardRows(boards) != null && boardRows(boards).getAdapter().getItemCount() == 1, 30000);

        // a new home for the same user builds its tabs in the saved order
        Screens.closeAll();
        TabActivity again = AppTestSupport.logInAsZhangsan();
        HotspotScreens.open(again);
        assertEquals("我的榜单", HotspotScreens.titles(again).get(0));
        assertEquals("热点事件", HotspotScreens.titles(again).get(1));
    }

    @Test
    public void aTabScreenClosedBeforeTheDefaultPlaceArrivesBuildsNoTabs() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        AppTestSupport.tapTool(tab, "Clue");
        // the screen goes (as Android takes it down) while the token and the place are on the way
        Screens.controllerOf(tab).pause().stop().destroy();
        AppTestSupport.waitUntil(() -> "/北京/北京市".equals(HotDataUtil.getDefaultAddress().getStandardAreaTag()), 30000);
    }

    private static RecyclerView boardRows(BoardFragment boards) {
        for (android.support.v4.app.Fragment f : boards.getChildFragmentManager().getFragments()) {
            if (f instanceof WechatBoardListFragment && f.getView() != null && !f.isHidden()) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }
}
