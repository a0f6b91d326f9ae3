package com.sytenex.app.ui.newwork;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.newhotspot.widget.NewsViewPager;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.h5.activity.H5Activity;
import com.dy.vertiness.xuanguan.xuanguanmanage.activity.XuanguanManageActivity;
import com.sytenex.app.R;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.devicemanager.activity.DeviceManagerActivity;
import com.sytenex.app.ui.newwork.activity.ToolsEditorActivity;
import com.sytenex.app.ui.newwork.api.FrequencyApi;
import com.sytenex.app.ui.newwork.utils.ToolsItemClickUtils;
import com.sytenex.app.ui.resourcemap.activity.ResourceMapActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.solvito.hotspot.fragment.HotspotOutFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The workbench opens a tool by its code, only for tools of the tenant's app list, and ignores a
 * second tap within a second; each tool the tenants offer opens its screen; the hotspot tool of the
 * full tool list shows the hotspot monitor; a web tool opens its page under its name; 使用统计 counts
 * the tools opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsItemClickUtilsTest {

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

    /** Drops what the login left among the started screens, so that each tap is read alone. */
    private static TabActivity landed(TabActivity tab) {
        while (shadowOf(tab).getNextStartedActivity() != null) {
            // the login's own starts
        }
        return tab;
    }

    @Test
    public void opensTheTenantsToolsAndIgnoresADoubleTap() {
        TabActivity tab = landed(AppTestSupport.logInAsZhangsan());
        assertEquals(DeviceManagerActivity.class.getName(),
                AppTestSupport.tapTool(tab, "DeviceManager").getComponent().getClassName());

        ToolsItemClickUtils.enter(tab, "ResourceMap");
        assertNull(shadowOf(tab).getNextStartedActivity());

        assertEquals(ResourceMapActivity.class.getName(),
                AppTestSupport.tapTool(tab, "ResourceMap").getComponent().getClassName());
    }

    /** 视频审核 is offered in 李四's T2002, not in 张三's tenant. */
    @Test
    public void aToolOutsideTheAppListOpensNothing() {
        TabActivity tab = landed(AppTestSupport.logInAsZhangsan());
        assertNull(AppTestSupport.tapTool(tab, "CensorVideo"));
    }

    /** Each tool the backend's app lists offer and the screen (or system action) it opens (the cloud
     *  drive opens its screen after its own login: CloudDriveTest). */
    private static final String[][] TOOLS = {
            {"ONLINE", "com.sytenex.app.ui.resourcemap.activity.MapMemberActivity"},
            {"Cydelix", "com.sytenex.app.ui.quanshionline.activity.CydelixListActivity"},
            {"Wenews", "com.dy.vertiness.wennews.main.activity.TeleMainActivity"},
            {"DeviceManager", DeviceManagerActivity.class.getName()},
            {"Tonggao", "com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity"},
            {"Educationedit", "com.dy.vertiness.manuscriptproduction.main.activity.MPMainActivity"},
            {"Baozhi", "com.dy.vertiness.newspaper.main.activity.NewspaperMainActivity"},
            {"Zhimei", "com.dy.vertiness.printmedia.main.activity.PrintMediaMainActivity"},
            {"Caibian", "com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity"},
            {"eVIAS", "com.alnelix.dysourcedata.evias.main.activity.EviasMainActivity"},
            {"Broadcasts", "com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity"},
            {"Douyin", "com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity"},
            {"Web", "com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity"},
            {"Weibo", "com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity"},
            {"Wechat", "com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity"},
            {"Television", "com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity"},
            {"Report", "com.dy.vertiness.report.main.activity.ReportMainActivity"},
            {"Topic", "com.dy.vertiness.topic.main.activity.TopicMainActivity"},
            {"CeHuaDan", "com.dy.vertiness.cehuadan.main.activity.CehuadanMainActivity"},
            {"VideoEdit", "com.pelvovik.ve.VEMainActivity"},
            {"PhotoEdit", "net.arvin.selector.SelectorActivity"},
            {"TakePhoto", MediaStore.ACTION_IMAGE_CAPTURE},
            {"TakeVideo", MediaStore.ACTION_VIDEO_CAPTURE},
            {"HotLine", "com.sytenex.app.ui.rexian.activity.RexianListActivity"},
            {"MediaReview", "com.sytenex.app.ui.mediaqualification.activity.MediaQualificationActivity"},
            {"ResourceLibrary", "com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity"},
            {"ResourceLibrary_WT", "com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity"},
            {"AudioInterview", "com.sytenex.app.ui.soundrecord.activity.SoundRecordListActivity"},
            {"PictureIntroduce", "com.sytenex.app.ui.wordrec.activity.WordRecActivity"},
            {"XUANGUAN", "com.dy.vertiness.xuanguan.xuanguanmanage.activity.XuanguanManageActivity"},
            {"GongGao", "com.alnelix.publicnotice.ui.PublicNoticeListActivity"},
            {"AudioEdit", "com.fenrivex.FenrivexSelectActivity"},
            {"ResourceMap", ResourceMapActivity.class.getName()},
            {"SmartCalendar", "com.sytenex.app.ui.calendar.activity.DYCalendarActivity"},
            {"CensorVideo", "com.sytenex.app.ui.censor.activity.CensorActivity"},
            {"ImageManagement", "com.alnelix.contentmanagement.view.ImageManageActivity"},
            {"VideoManagement", "com.alnelix.contentmanagement.view.VideoManageActivity"},
    };

    /** The liaison tool opens the older module for the orgs on it (孙七 of YCRM), the newer for others. */
    private static final Map<String, String> LIAISON = new HashMap<>();

    static {
        LIAISON.put("zhangsan", "com.dy.vertiness.tonglian3.main.activity.TonglianMainActivity3");
        LIAISON.put("sunqi", "com.dy.vertiness.tonglian.main.activity.TonglianMainActivity");
    }

    @Test
    public void eachOfferedToolOpensItsScreen() {
        String[][] users = {{"zhangsan", "RMT001", "zs123456", null}, {"lisi", "GBDS002", "ls123456", "T2002"},
                {"sunqi", "YCRM", "sq123456", null}};
        Map<String, Boolean> seen = new HashMap<>();
        for (String[] user : users) {
            TabActivity tab = landed(AppTestSupport.logIn(user[0], user[1], user[2], user[3]));
            Map<String, String> expected = new HashMap<>();
            for (String[] tool : TOOLS) {
                expected.put(tool[0], tool[1]);
            }
            if (LIAISON.containsKey(user[0])) {
                expected.put("Tonglian", LIAISON.get(user[0]));
            }
            for (GetAppListsResp.ItemsBean item : UserinfoSP.getInstance().getAppList().getItems()) {
                String code = item.getModuleId();
                if (!expected.containsKey(code)) {
                    continue;
                }
                Intent started = AppTestSupport.tapTool(tab, code);
                if (started == null) {
                    AppTestSupport.waitUntil(() -> shadowOf(tab).peekNextStartedActivity() != null, 10000);
                    started = shadowOf(tab).getNextStartedActivity();
                }
                assertEquals(user[0] + " " + code, expected.get(code), started.getComponent() != null
                        ? started.getComponent().getClassName() : started.getAction());
                seen.put(code, true);
            }
            Screens.closeAll();
        }
        for (String[] tool : TOOLS) {
            assertTrue(tool[0] + " is offered", seen.containsKey(tool[0]));
        }
        assertTrue(seen.containsKey("Tonglian"));
    }

    /** 热点 in the full tool list (全部), shown with its picture, leaves it for the tab screen, which shows the hotspot monitor. */
    @Test
    public void theHotspotToolOfTheFullListShowsTheHotspotMonitor() {
        TabActivity tab = landed(AppTestSupport.logInAsLisi("T2002"));
        ActivityController<?> tabScreen = Screens.controllerOf(tab);
        tabScreen.pause();
        ToolsEditorActivity all = Screens.open(ToolsEditorActivity.class);
        // the editor covers the tab screen, which is stopped with its state saved
        tabScreen.saveInstanceState(new Bundle()).stop();
        // its tile shows its own picture
        View tile = (View) AppTestSupport.shownWithText(all.getWindow().getDecorView(), "热点").getParent();
        assertEquals(R.drawable.new_redian_icon, shadowOf(((ImageView) tile.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        assertNull(AppTestSupport.tapTool(all, "Clue"));
        assertTrue(all.isFinishing());
        tabScreen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        tab.getSupportFragmentManager().executePendingTransactions();
        Fragment hotspot = tab.getSupportFragmentManager().findFragmentByTag("tab_hotspot");
        assertTrue(hotspot instanceof HotspotOutFragment);
        assertFalse(hotspot.isHidden());
        // its home's tabs come up (from its address lookup)
        NewsViewPager pager = tab.findViewById(R.id.viewPager);
        AppTestSupport.waitUntil(() -> pager.getAdapter() != null, 10000);
    }

    /**
     * 县融媒体中心's web tool 使用统计 (an app of type 1) shows in the full tool list under its name and
     * opens its page, which the server serves, titled with that name.
     */
    @Test
    public void theWebToolOpensItsPageUnderItsName() {
        landed(AppTestSupport.logInAsZhangsan());
        ToolsEditorActivity all = Screens.open(ToolsEditorActivity.class);
        AppTestSupport.pauseBeforeATool();
        ManuscriptTestSupport.clickText(all.getWindow().getDecorView(), "使用统计");
        H5Activity page = AppTestSupport.openStarted(all, H5Activity.class);
        assertEquals("使用统计", ((TextView) page.findViewById(R.id.title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppTestSupport.backend().url() + "/"));
        String html = served(url);
        assertTrue(html, html.contains("<title>使用统计</title>"));
    }

    /** The page a web page view shows, as the server serves it. */
    private static String served(String url) {
        try {
            java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            assertEquals(200, page.getResponseCode());
            return new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** 张三 opens 网页稿 twice and 通稿 once from the workbench: 使用统计 lists each with its count. */
    @Test
    public void usageCountsTheToolsOpened() {
        TabActivity tab = landed(AppTestSupport.logInAsZhangsan());
        // FrequencyApi keeps the client of the platform it was made with (in a run of several test
        // classes, an earlier class's stand-in, since stopped): this fresh app's goes to its own
        FrequencyApi.getInstance().manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), BizInfos.getPlatUrl());
        // the tab screen has read the access log's flag
        AppTestSupport.waitUntil(BizInfos::isFrequency, 30000);
        AppTestSupport.openTool(tab, "Web");
        AppTestSupport.openTool(tab, "Web");
        AppTestSupport.openTool(tab, "Tonggao");
        H5Activity usage = AppTestSupport.openTool(tab, "UsageStats");
        String url = shadowOf((WebView) usage.findViewById(R.id.webview)).getLastLoadedUrl();
        AppTestSupport.waitUntil(() -> {
            String html = served(url);
            return html.contains("<td>网页</td><td>2次</td>") && html.contains("<td>通稿</td><td>1次</td>");
        }, 30000);
    }

    /** 宣管 of 李四's T2002 reads the address of the topic service, which that tenant offers too. */
    @Test
    public void publicityOpensInTheSecondTenant() {
        TabActivity tab = landed(AppTestSupport.logInAsLisi("T2002"));
        XuanguanManageActivity publicity = AppTestSupport.openTool(tab, "XUANGUAN");
        AppTestSupport.waitUntil(() -> ((RecyclerView) publicity.findViewById(R.id.rv_topic)).getAdapter() != null, 10000);
    }
}
