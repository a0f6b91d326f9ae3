package com.sytenex.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.IM.WY.Preferences;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.Login.Activity.LoginActivity;
import com.sytenex.app.ui.SplashActivity;
import com.sytenex.app.ui.guide.activity.GuideActivity;
import com.sytenex.app.ui.tabbar.TabActivity;

import org.junit.After;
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
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: first run through the guide to the login screen, logging in with account,
 * organisation and password against the backend stand-in, and a stored login skipping the login
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void setUp() throws Exception {
        // App statics outlive a test's application: start each test as a fresh process would.
        Field firstEnter = SplashActivity.class.getDeclaredField("firstEnter");
        firstEnter.setAccessible(true);
        firstEnter.setBoolean(null, true);
        DemoCache.clear();
        UserinfoSP.getInstance().setUserinfo(null);
        UserinfoSP.getInstance().setAppList(null);
        UserinfoSP.getInstance().setTenantsList(null);
        AppTestSupport.pointAppAtBackend();
        // The permissions the login screen asks for have been granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    @After
    public void tearDown() {
        // Closed screens leave the EventBus, so no screen of this test hears a later one's events.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void firstStartShowsGuideThenLogin() {
        Activity splash = open(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent toGuide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = open(GuideActivity.class, toGuide);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.tv_guide_start).performClick();

        Intent toLogin = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertFalse(PreferenceUtils.getPrefBoolean(guide, "first_install", true));
    }

    @Test
    public void loginWithAccountOrganisationPasswordLandsPastLogin() {
        LoginActivity login = openLoginAndPickOrg("zhangsan");
        ((EditText) login.findViewById(R.id.et_password1)).setText("zs123456");
        login.findViewById(R.id.tv_login1).performClick();

        AppTestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", UserinfoSP.getInstance().getUserinfo().getSub());
        assertEquals("10001", Preferences.getUserAccount());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = openLoginAndPickOrg("zhangsan");
        ((EditText) login.findViewById(R.id.et_password1)).setText("wrong-password");
        login.findViewById(R.id.tv_login1).performClick();

        AppTestSupport.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserinfoSP.getInstance().getUserinfo());
    }

    @Test
    public void emptyAccountIsCaught() {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account1)).setText("");
        ((EditText) login.findViewById(R.id.et_password1)).setText("zs123456");
        login.findViewById(R.id.tv_login1).performClick();

        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedLoginSkipsLogin() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtils.setPrefBoolean(app, "first_install", false);
        AppTestSupport.logInAsZhangsan();
        Screens.closeAll();
        String imAccount = Preferences.getUserAccount();
        DemoCache.clear();
        // A later start of the app finds the stored login.
        RuntimeEnvironment.getApplication().onCreate();

        Activity splash = open(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(imAccount, DemoCache.getAccount());
    }

    /** Opens the login screen, types the account and lets the server's organisation be picked. */
    private LoginActivity openLoginAndPickOrg(String account) {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account1)).setText(account);
        login.findViewById(R.id.tv_org1).performClick();
        TextView org = login.findViewById(R.id.tv_org1);
        AppTestSupport.waitUntil(() -> "县融媒体中心".equals(org.getText().toString()), 10000);
        return login;
    }
}
