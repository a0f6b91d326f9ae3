package com.sytenex.app.ui.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.utils.SPUtils;
import com.google.gson.Gson;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.Login.Activity.LoginActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.center.activity.BindInfoActivity;
import com.sytenex.app.ui.center.activity.BindPhoneActivity;
import com.sytenex.app.ui.center.activity.ModPswActivity;
import com.sytenex.app.ui.center.activity.UnbindPhoneActivity;
import com.sytenex.backend.AccountRoutes;
import com.sytenex.backend.LoginRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a phone to the account (BindPhoneActivity), showing and unbinding it (BindInfoActivity,
 * UnbindPhoneActivity) and changing the password by SMS (ModPswActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {

    private static int nextUser = 20000;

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
        Screens.grantLoginPermissions();
        DemoCache.clear();
        AppTestSupport.pointAppAtBackend();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** A user of its own for each test, logged in on the app, with the given phone (or none). */
    private static LoginRoutes.User signedInUser(String phone) {
        String id = String.valueOf(++nextUser);
        LoginRoutes.User user = AppTestSupport.backend().part(LoginRoutes.class)
                .user(id, "u" + id, "RMT001", "用户" + id, "old12345");
        user.phone = phone;
        Userinfo info = new Gson().fromJson("{\"sub\":\"" + id + "\",\"name\":\"用户" + id + "\",\"org_code\":\"RMT001\"}", Userinfo.class);
        UserinfoSP.getInstance().setUserinfo(info);
        return user;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the get-code button and returns the code the phone received. */
    private static String code(Activity activity, int button, String phone) {
        AccountRoutes routes = AppTestSupport.backend().part(AccountRoutes.class);
        String before = routes.codeSentTo(phone);
        activity.findViewById(button).performClick();
        AppTestSupport.waitUntil(() -> routes.codeSentTo(phone) != null && !routes.codeSentTo(phone).equals(before), 10000);
        return routes.codeSentTo(phone);
    }

    @Test
    public void bindPhoneWithCodeAndPassword() {
        LoginRoutes.User user = signedInUser(null);
        String phone = "13900000" + String.format("%03d", nextUser % 1000);
        BindPhoneActivity bind = Screens.open(BindPhoneActivity.class);
        type(bind, R.id.et_phone, phone);
        type(bind, R.id.et_code, code(bind, R.id.tv_get_vode, phone));
        type(bind, R.id.et_password, "new12345");
        type(bind, R.id.et_password2, "new12345");
        bind.findViewById(R.id.tv_next).performClick();

        AppTestSupport.waitUntil(bind::isFinishing, 10000);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, user.phone);
        assertEquals("new12345", user.password);
    }

    @Test
    public void bindPhoneRefusesDifferentPasswords() {
        LoginRoutes.User user = signedInUser(null);
        BindPhoneActivity bind = Screens.open(BindPhoneActivity.class);
        type(bind, R.id.et_phone, "13900000999");
        type(bind, R.id.et_code, "123456");
        type(bind, R.id.et_password, "new12345");
        type(bind, R.id.et_password2, "new54321");
        bind.findViewById(R.id.tv_next).performClick();

        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        assertNull(user.phone);
    }

    @Test
    public void showBoundPhoneThenUnbindIt() {
        String phone = "13700000" + String.format("%03d", nextUser % 1000 + 1);
        LoginRoutes.User user = signedInUser(phone);
        Intent show = new Intent().putExtra("phoneNumber", phone);
        BindInfoActivity info = Screens.open(BindInfoActivity.class, show);
        assertEquals("绑定手机号: " + phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());

        info.findViewById(R.id.iv_unbind).performClick();
        ShadowActivity.IntentForResult toUnbind = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UnbindPhoneActivity.class.getName(), toUnbind.intent.getComponent().getClassName());
        UnbindPhoneActivity unbind = Screens.open(UnbindPhoneActivity.class, toUnbind.intent);
        type(unbind, R.id.et_code, code(unbind, R.id.tv_get_vcode, phone));
        unbind.findViewById(R.id.tv_next).performClick();

        AppTestSupport.waitUntil(unbind::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(unbind).getResultCode());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(user.phone);
        shadowOf(info).receiveResult(toUnbind.intent, Activity.RESULT_OK, null);
        assertTrue(info.isFinishing());
    }

    @Test
    public void changePasswordBySmsCode() {
        String phone = "13600000" + String.format("%03d", nextUser % 1000 + 1);
        LoginRoutes.User user = signedInUser(phone);
        ModPswActivity mod = Screens.open(ModPswActivity.class, new Intent().putExtra("phoneNumber", phone));
        type(mod, R.id.et_code, code(mod, R.id.tv_get_vcode, phone));
        type(mod, R.id.et_password2, "chg12345");
        type(mod, R.id.et_password3, "chg12345");
        mod.findViewById(R.id.tv_next).performClick();

        AppTestSupport.waitUntil(() -> "chg12345".equals(user.password), 10000);
        AppTestSupport.waitUntil(mod::isFinishing, 10000);
    }

    @Test
    public void loginWithoutPhoneIsSentToBindOne() {
        LoginRoutes.User user = signedInUser(null);
        user.tenantIds.add("T1001");
        UserinfoSP.getInstance().setUserinfo(null);
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.putString(context, "loginType", "1");
        SPUtils.putString(context, "mutiaccount", user.account);
        SPUtils.putString(context, "mutiorg", "RMT001");
        SPUtils.putString(context, "mutiorgname", "县融媒体中心");
        LoginActivity login = Screens.open(LoginActivity.class);
        type(login, R.id.et_password1, "old12345");
        login.findViewById(R.id.tv_login1).performClick();

        AppTestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        Intent toBind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        assertTrue(toBind.getBooleanExtra("isLogin", false));

        String phone = "13500000" + String.format("%03d", nextUser % 1000);
        BindPhoneActivity bind = Screens.open(BindPhoneActivity.class, toBind);
        type(bind, R.id.et_phone, phone);
        type(bind, R.id.et_code, code(bind, R.id.tv_get_vode, phone));
        type(bind, R.id.et_password, "new12345");
        type(bind, R.id.et_password2, "new12345");
        bind.findViewById(R.id.tv_next).performClick();

        AppTestSupport.waitUntil(() -> shadowOf(bind).peekNextStartedActivity() != null, 10000);
        assertEquals(TabActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, user.phone);
    }
}
