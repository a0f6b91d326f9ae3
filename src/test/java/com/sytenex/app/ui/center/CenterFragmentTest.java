package com.sytenex.app.ui.center;

import com.dy.vertiness.ManuscriptTestSupport;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.view.switchview.SwitchView;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.service.LocationUploadService;
import com.sytenex.app.service.LocationUploadTest;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.Login.Activity.LoginActivity;
import com.sytenex.app.ui.center.activity.AboutActivity;
import com.sytenex.app.ui.center.activity.BindInfoActivity;
import com.sytenex.app.ui.center.activity.MyInformationActivity;
import com.sytenex.app.ui.copyright.HtmlActivity;
import com.sytenex.app.ui.logincopy.activity.SwitchWorksActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.work.Model.LocationSwitchEvent;
import com.sytenex.backend.MapRoutes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab (CenterFragment in TabActivity): the profile header, the pages it opens, 关于 with the
 * app's version, the simple mode and IM push switches beside their labels (the location row hidden
 * while 地图 is offered; a tenant without it switches background location, and so its upload,
 * there), clearing the cache, the bound phone, switching tenant and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class CenterFragmentTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void setUp() {
        DemoCache.clear();
    }

    /** The simple mode one test turns on would make the next login's workbench the simple one. */
    @After
    public void tearDown() {
        Screens.closeAll();
        PreferenceUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "simple_mode", false);
    }

    /** 张三 logs in and taps the 我的 tab. */
    private static TabActivity openMeTab() {
        TabActivity tabs = AppTestSupport.logInAsZhangsan();
        tabs.findViewById(R.id.ll_tab_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return tabs;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The switch shows on its label's row, to the label's right. */
    private static void assertBesideItsLabel(Activity activity, int id, String label) {
        View text = AppTestSupport.shownWithText(activity.getWindow().getDecorView(), label);
        View toggle = activity.findViewById(id);
        assertTrue(label, text != null && AppTestSupport.shows(toggle));
        int[] at = new int[2];
        int[] on = new int[2];
        text.getLocationOnScreen(at);
        toggle.getLocationOnScreen(on);
        int middle = on[1] + toggle.getHeight() / 2;
        assertTrue(label, middle > at[1] && middle < at[1] + text.getHeight() && on[0] >= at[0] + text.getWidth());
    }

    @Test
    public void headerAndPagesOfTheMeTab() {
        TabActivity tabs = openMeTab();
        assertEquals("张三", text(tabs, R.id.tv_name));
        assertEquals("县融媒体中心  记者", text(tabs, R.id.tv_info));

        ManuscriptTestSupport.clickText(tabs.getWindow().getDecorView(), "张三");
        assertEquals(MyInformationActivity.class.getName(), next(tabs));
        tabs.findViewById(R.id.rl_privacy).performClick();
        Intent privacy = shadowOf(tabs).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(1, privacy.getIntExtra("type", 0));

        ManuscriptTestSupport.clickText(tabs.getWindow().getDecorView(), "绑定手机");
        AppTestSupport.waitUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null, 10000);
        Intent bound = shadowOf(tabs).getNextStartedActivity();
        assertEquals(BindInfoActivity.class.getName(), bound.getComponent().getClassName());
        assertEquals("13800000001", bound.getStringExtra("phoneNumber"));
    }

    @Test
    public void aboutShowsTheVersion() {
        TabActivity tabs = openMeTab();
        ManuscriptTestSupport.clickText(tabs.getWindow().getDecorView(), "关于");
        AboutActivity about = AppTestSupport.openStarted(tabs, AboutActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(about.getWindow().getDecorView(), "版本号1.0") != null, 30000);
    }

    /** Hears the app's location switch events (LocationSwitchEvent), as a subscriber on its event bus does. */
    public static class LocationSwitches {
        final List<Boolean> heard = new ArrayList<>();

        @Subscribe
        public void on(LocationSwitchEvent event) {
            heard.add(event.isOpen());
        }
    }

    /**
     * 孙七's 沿川融媒体中心 offers no 地图, so his 我的 shows 后台定位 with its switch, on at first:
     * turning it off asks first and, confirmed, posts the change and saves it; on does both at once.
     */
    @Test
    public void backgroundLocationSwitchedWhereNoMapIsOffered() {
        Context context = RuntimeEnvironment.getApplication();
        TabActivity tabs = AppTestSupport.logIn("sunqi", "YCRM", "sq123456", null);
        tabs.findViewById(R.id.ll_tab_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("沿川融媒体中心  记者", text(tabs, R.id.tv_info));
        assertBesideItsLabel(tabs, R.id.locationSwitch, "后台定位");
        SwitchView location = tabs.findViewById(R.id.locationSwitch);
        assertTrue(location.isOpened());
        LocationSwitches bus = new LocationSwitches();
        EventBus.getDefault().register(bus);
        try {
            location.performClick();
            AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    "关闭后台持续定位，服务器将无法获取当前位置 ") != null, 30000);
            assertTrue(bus.heard.isEmpty());
            ManuscriptTestSupport.confirm(context.getString(R.string.ok));
            assertFalse(location.isOpened());
            assertFalse(PreferenceUtils.getPrefBoolean(context, "isLocationOpened", true));

            location.performClick();
            assertTrue(location.isOpened());
            assertTrue(PreferenceUtils.getPrefBoolean(context, "isLocationOpened", false));
            assertEquals(Arrays.asList(false, true), bus.heard);
        } finally {
            EventBus.getDefault().unregister(bus);
        }
    }

    /** The fixes the server has of the user. */
    private static int fixesOf(MapRoutes map, String userId) {
        int n = 0;
        for (int i = 0; i < map.fixes.size(); i++) {
            if (map.fixes.get(i).userId.equals(userId)) {
                n++;
            }
        }
        return n;
    }

    /**
     * 孙七 turns 后台定位 on (off first, confirmed: it shows on): the location upload starts and his
     * phone's position reaches the server; off again, it stops and no more positions come.
     */
    @Test
    public void backgroundLocationUploadsWhileOn() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        TabActivity tabs = AppTestSupport.logIn("sunqi", "YCRM", "sq123456", null);
        LocationUploadTest.placePhone(30.31, 120.21);
        // on: the service the tab screen starts runs, as the device runs it
        ServiceController<LocationUploadService> upload = LocationUploadTest.switchBackgroundLocationOn(tabs);
        SwitchView location = tabs.findViewById(R.id.locationSwitch);
        MapRoutes map = AppTestSupport.backend().part(MapRoutes.class);
        AppTestSupport.waitUntil(() -> fixesOf(map, "10005") > 0, 30000);
        MapRoutes.Fix fix = map.fixes.get(map.fixes.size() - 1);
        assertEquals("10005", fix.userId);
        assertEquals(30.31, fix.latitude, 1e-9);
        assertEquals(120.21, fix.longitude, 1e-9);

        // off, confirmed: the tab screen stops the service (the device destroys it)
        location.performClick();
        ManuscriptTestSupport.confirm(context.getString(R.string.ok));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(LocationUploadService.class.getName(), stopped.getComponent().getClassName());
        upload.destroy();
        Thread.sleep(1000);
        int uploaded = fixesOf(map, "10005");
        // while it ran, it sent the last position every 5 s
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(uploaded, fixesOf(map, "10005"));
    }

    @Test
    public void switchesAndClearCache() {
        Context context = RuntimeEnvironment.getApplication();
        TabActivity tabs = openMeTab();
        assertBesideItsLabel(tabs, R.id.switch_mode, "简洁模式");
        ((SwitchView) tabs.findViewById(R.id.switch_mode)).performClick();
        assertTrue(PreferenceUtils.getPrefBoolean(context, "simple_mode", false));

        // 张三's tools hold 地图, whose 在线/离线 switches location: the 后台定位 row and its switch are hidden
        assertNull(AppTestSupport.shownWithText(tabs.getWindow().getDecorView(), "后台定位"));
        assertFalse(AppTestSupport.shows(tabs.findViewById(R.id.locationSwitch)));

        // IM push switch
        assertBesideItsLabel(tabs, R.id.messageSwitch, "消息免打扰");
        SwitchView push = tabs.findViewById(R.id.messageSwitch);
        boolean wasOn = push.isOpened();
        push.performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(!wasOn, push.isOpened());

        // clear cache, confirmed
        tabs.findViewById(R.id.rl_clear_cache).performClick();
        ((CustomizeMsgDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        assertEquals("0.00MB", text(tabs, R.id.tv_cache));
    }

    /** 消息免打扰 turned on mutes IM notifications, and the 我的 tab opened again shows it on. */
    @Test
    public void doNotDisturbMutesNotificationsAndStaysOn() {
        SwitchView mute = openMeTab().findViewById(R.id.messageSwitch);
        assertFalse(mute.isOpened());
        ManuscriptTestSupport.tapShown(mute);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPreferences.getNotificationToggle());
        Screens.closeAll();
        assertTrue(((SwitchView) openMeTab().findViewById(R.id.messageSwitch)).isOpened());
    }

    /**
     * 简洁模式 on, the simple workbench's tiles each show their tool's whole name: every line of
     * it inside its text, the text inside its tile, the tile inside the grid (外台素材库 takes
     * two lines).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void theSimpleWorkbenchShowsEachToolsWholeName() {
        TabActivity tabs = openMeTab();
        ManuscriptTestSupport.tapShown(tabs.findViewById(R.id.switch_mode));
        ManuscriptTestSupport.tapShown(tabs.findViewById(R.id.ll_tab_work));
        View name = ManuscriptTestSupport.scrollTo(tabs, tabs.getWindow().getDecorView(), "外台素材库");
        RecyclerView grid = (RecyclerView) name.getParent().getParent();
        assertTrue(grid.getAdapter().getItemCount() > 3);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View tile = AppTestSupport.shownRow(grid, i);
            TextView text = tile.findViewById(R.id.textView);
            int lines = text.getLayout().getLineCount();
            String tool = text.getText().toString();
            assertTrue(tool + " shows its " + lines + " lines",
                    text.getLayout().getLineBottom(lines - 1) <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
            assertTrue(tool + " inside its tile", text.getTop() >= 0 && text.getBottom() <= tile.getHeight());
            assertTrue(tool + "'s tile inside the grid", tile.getTop() >= 0 && tile.getBottom() <= grid.getHeight());
        }
    }

    @Test
    public void switchTenantRestartsTabs() {
        TabActivity tabs = openMeTab();
        tabs.findViewById(R.id.rl_switch_multi_tenant).performClick();
        Intent toSwitch = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(SwitchWorksActivity.class.getName(), toSwitch.getComponent().getClassName());
        shadowOf(tabs).receiveResult(toSwitch, Activity.RESULT_OK, null);
        assertTrue(tabs.isFinishing());
        Intent restarted = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), restarted.getComponent().getClassName());
    }

    @Test
    public void logoutGoesBackToLogin() {
        TabActivity tabs = openMeTab();
        tabs.findViewById(R.id.rl_logout).performClick();
        CustomizeMsgDialog confirm = (CustomizeMsgDialog) ShadowDialog.getLatestDialog();
        confirm.okButton.performClick();
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (toLogin == null) {
            toLogin = shadowOf(tabs).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertNull(UserinfoSP.getInstance().getUserinfo());
    }
}
