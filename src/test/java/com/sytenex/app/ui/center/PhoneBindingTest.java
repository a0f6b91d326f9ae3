package com.sytenex.app.ui.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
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
        UserinfoSP.getInstance().setUserinfo(null);
        UserinfoSP.getInstance().setAppList(null);
        UserinfoSP.getInstance().setTenantsList(null);
        AppTestSupport.pointAppAtBackend();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static LoginRoutes.User user(String id) {
        return AppTestSupport.backend().part(LoginRoutes.class).user(id);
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

    /**
     * A user of 青山融媒体中心 with no phone bound (seeded in LoginRoutes) logs in on the login screen
     * (account, the organisation the server finds for it, password): returns what the login opens.
     */
    private static Intent logInWithoutPhone(String account, String password) {
        AppTestSupport.bindServices();
        AppTestSupport.giveDeviceId();
        LoginActivity login = Screens.open(LoginActivity.class);
        type(login, R.id.et_account1, account);
        login.findViewById(R.id.tv_org1).performClick();
        TextView org = login.findViewById(R.id.tv_org1);
        AppTestSupport.waitUntil(() -> "青山融媒体中心".equals(org.getText().toString()), 10000);
        type(login, R.id.et_password1, password);
        login.findViewById(R.id.tv_login1).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        return shadowOf(login).getNextStartedActivity();
    }

    /** On the tab screen, 我的 → 绑定手机: returns the screen it asks for (bind, or the bound phone). */
    private static Intent tapBindPhone(TabActivity tabs) {
        shadowOf(Looper.getMainLooper()).idle();
        // screens asked for before this tap (the login's, 跳过's tab screen) are no answer to it
        while (shadowOf(tabs).getNextStartedActivity() != null) {
            // drained
        }
        tabs.findViewById(R.id.ll_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ManuscriptTestSupport.clickText(tabs.getWindow().getDecorView(), "绑定手机");
        AppTestSupport.waitUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null, 10000);
        return shadowOf(tabs).getNextStartedActivity();
    }

    @Test
    public void bindPhoneWithCodeAndPassword() {
        // 钱一 skips binding at the login, then binds a phone from 我的
        BindPhoneActivity atLogin = Screens.open(BindPhoneActivity.class, logInWithoutPhone("qianyi", "qy123456"));
        atLogin.findViewById(R.id.tv_no_bind).performClick();
        TabActivity tabs = AppTestSupport.openStarted(atLogin, TabActivity.class);
        Intent toBind = tapBindPhone(tabs);
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());

        String phone = "13900000011";
        BindPhoneActivity bind = Screens.open(BindPhoneActivity.class, toBind);
        type(bind, R.id.et_phone, phone);
        type(bind, R.id.et_code, code(bind, R.id.tv_get_vode, phone));
        type(bind, R.id.et_password, "new12345");
        type(bind, R.id.et_password2, "new12345");
        bind.findViewById(R.id.tv_next).performClick();

        AppTestSupport.waitUntil(bind::isFinishing, 10000);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, user("10011").phone);
        assertEquals("new12345", user("10011").password);
    }

    @Test
    public void bindPhoneRefusesDifferentPasswords() {
        // 吴二 is sent to bind a phone by the login
        BindPhoneActivity bind = Screens.open(BindPhoneActivity.class, logInWithoutPhone("wuer", "we123456"));
        type(bind, R.id.et_phone, "13900000999");
        type(bind, R.id.et_code, "123456");
        type(bind, R.id.et_password, "new12345");
        type(bind, R.id.et_password2, "new54321");
        bind.findViewById(R.id.tv_next).performClick();

        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        assertNull(user("10012").phone);
    }

    @Test
    public void showBoundPhoneThenUnbindIt() {
        // 李四's phone (13800000002) is bound
        String phone = "13800000002";
        TabActivity tabs = AppTestSupport.logInAsLisi("T1001");
        Intent show = tapBindPhone(tabs);
        assertEquals(BindInfoActivity.class.getName(), show.getComponent().getClassName());
        BindInfoActivity info = Screens.open(BindInfoActivity.class, show);
        assertEquals("绑定手机号: 138****0002", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());

        info.findViewById(R.id.iv_unbind).performClick();
        ShadowActivity.IntentForResult toUnbind = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UnbindPhoneActivity.class.getName(), toUnbind.intent.getComponent().getClassName());
        UnbindPhoneActivity unbind = Screens.open(UnbindPhoneActivity.class, toUnbind.intent);
        type(unbind, R.id.et_code, code(unbind, R.id.tv_get_vcode, phone));
        unbind.findViewById(R.id.tv_next).performClick();

        AppTestSupport.waitUntil(unbind::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(unbind).getResultCode());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(user("10002").phone);
        shadowOf(info).receiveResult(toUnbind.intent, Activity.RESULT_OK, null);
        assertTrue(info.isFinishing());
    }

    @Test
    public void changePasswordBySmsCode() {
        // 张三's phone (13800000001) is bound: 我的 → 绑定手机 → 修改密码
        String phone = "13800000001";
        BindInfoActivity info = Screens.open(BindInfoActivity.class, tapBindPhone(AppTestSupport.logInAsZhangsan()));
        info.findViewById(R.id.iv_changepsw).performClick();
        ModPswActivity mod = Screens.open(ModPswActivity.class, shadowOf(info).getNextStartedActivityForResult().intent);
        type(mod, R.id.et_code, code(mod, R.id.tv_get_vcode, phone));
        type(mod, R.id.et_password2, "chg12345");
        type(mod, R.id.et_password3, "chg12345");
        mod.findViewById(R.id.tv_next).performClick();

        AppTestSupport.waitUntil(() -> "chg12345".equals(user("10001").password), 10000);
        AppTestSupport.waitUntil(mod::isFinishing, 10000);
    }

    @Test
    public void loginWithoutPhoneIsSentToBindOne() {
        Intent toBind = logInWithoutPhone("zhengjiu", "zj123456");
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        assertTrue(toBind.getBooleanExtra("isLogin", false));

        String phone = "13500000013";
        BindPhoneActivity bind = Screens.open(BindPhoneActivity.class, toBind);
        type(bind, R.id.et_phone, phone);
        type(bind, R.id.et_code, code(bind, R.id.tv_get_vode, phone));
        type(bind, R.id.et_password, "new12345");
        type(bind, R.id.et_password2, "new12345");
        bind.findViewById(R.id.tv_next).performClick();

        AppTestSupport.waitUntil(() -> shadowOf(bind).peekNextStartedActivity() != null, 10000);
        assertEquals(TabActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, user("10013").phone);
    }
}
