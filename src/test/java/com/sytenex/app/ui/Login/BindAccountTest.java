package com.sytenex.app.ui.Login;

import android.content.Intent;
import android.widget.EditText;

import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.Login.Activity.BindAccountActivity;
import com.sytenex.app.ui.Login.Activity.BindNoticeActivity;
import com.sytenex.app.ui.Login.Model.BindSuccessEvent;
import com.sytenex.backend.AccountRoutes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding another account (BindNoticeActivity, BindAccountActivity ADD) and unbinding it (DEL).
 */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {

    private final List<Boolean> events = new ArrayList<>();

    @Subscribe
    public void onBind(BindSuccessEvent event) {
        events.add(event.isBind());
    }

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
        AppTestSupport.pointAppAtBackend();
        UserinfoSP.getInstance().setUserinfo(null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        EventBus.getDefault().unregister(this);
    }

    private static BindAccountActivity submit(Intent intent, String account, String password) {
        BindAccountActivity bind = Screens.open(BindAccountActivity.class, intent);
        ((EditText) bind.findViewById(R.id.et_account)).setText(account);
        ((EditText) bind.findViewById(R.id.et_password)).setText(password);
        bind.findViewById(R.id.tv_bind).performClick();
        return bind;
    }

    @Test
    public void bindThenUnbindAnotherAccount() {
        BindNoticeActivity notice = Screens.open(BindNoticeActivity.class);
        notice.findViewById(R.id.tv_bind).performClick();
        Intent toBind = shadowOf(notice).getNextStartedActivity();
        assertEquals(BindAccountActivity.TYPE_ADD, toBind.getStringExtra("type"));
        assertTrue(notice.isFinishing());

        BindAccountActivity bind = submit(toBind, "lisi", "ls123456");
        AppTestSupport.waitUntil(bind::isFinishing, 10000);
        AccountRoutes routes = AppTestSupport.backend().part(AccountRoutes.class);
        assertTrue(routes.boundAccounts.containsKey("10002"));
        // the app now runs as the bound account
        assertEquals("10002", UserinfoSP.getInstance().getUserinfo().getSub());
        assertEquals("李四", UserinfoSP.getInstance().getUserinfo().getName());

        Intent toUnbind = new Intent().putExtra("type", BindAccountActivity.TYPE_DEL);
        BindAccountActivity unbind = submit(toUnbind, "lisi", "ls123456");
        AppTestSupport.waitUntil(unbind::isFinishing, 10000);
        assertFalse(routes.boundAccounts.containsKey("10002"));
        assertEquals(2, events.size());
        assertTrue(events.get(0));
        assertFalse(events.get(1));
    }

    @Test
    public void wrongPasswordShowsTheServersReason() {
        BindAccountActivity bind = submit(new Intent().putExtra("type", BindAccountActivity.TYPE_ADD), "lisi", "nope");
        AppTestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(bind.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void unknownAccountIsNamed() {
        submit(new Intent().putExtra("type", BindAccountActivity.TYPE_ADD), "nobody", "x");
        AppTestSupport.waitUntil(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
