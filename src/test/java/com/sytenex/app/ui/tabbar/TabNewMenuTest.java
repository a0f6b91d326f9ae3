package com.sytenex.app.ui.tabbar;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tab bar's "new" entry lists the manuscript types the tenant's modules allow.
 */
@RunWith(RobolectricTestRunner.class)
public class TabNewMenuTest {

    /** The workbench under the tabs asks the message service for its notices. */
    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    private final List<ActivityController<TabActivity>> opened = new ArrayList<>();

    /** Closed screens leave the event bus, so no later test reaches them. */
    @After
    public void closeScreens() {
        for (ActivityController<TabActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void storedLogin() {
        AppTestSupport.storeUser(AppTestSupport.ZHANGSAN);
        AppTestSupport.storeAppList(AppTestSupport.backend().url());
    }

    private static BizInfos.ModuleInfo module(String type, String name) {
        return AppTestSupport.module(type, name, "http://127.0.0.1:9/");
    }

    private TabActivity open() {
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void listsTheAllowedTypesWithTheWeiboHeadline() {
        List<BizInfos.ModuleInfo> modules = new ArrayList<>();
        modules.add(module("Web", "网页稿"));
        modules.add(module("Report", "报题"));
        modules.add(module("Weibo", "微博稿"));
        BizInfos.setModuleInfos(modules);
        TabActivity tab = open();

        tab.findViewById(R.id.ll_tab_new).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_new);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("网页稿", "微博稿", "微博头条稿"), names);
    }

    @Test
    public void withoutManuscriptModulesNothingOpens() {
        BizInfos.setModuleInfos(Collections.singletonList(module("Report", "报题")));
        TabActivity tab = open();
        tab.findViewById(R.id.ll_tab_new).performClick();
        assertEquals(tab.getString(R.string.tab_new_none), ShadowToast.getTextOfLatestToast());
    }
}
