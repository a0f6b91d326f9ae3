package com.sytenex.app.ui.logincopy;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.Login.Activity.LoginActivity;
import com.sytenex.app.ui.logincopy.activity.TenantsListActivity;
import com.sytenex.app.ui.tabbar.TabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a tenant after logging in with an account of two tenants.
 */
@RunWith(RobolectricTestRunner.class)
public class TenantsTest {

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
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.putString(context, "loginType", "1");
        SPUtils.putString(context, "tenantid", "");
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void accountOfTwoTenantsPicksOneThenLandsInTabs() {
        Context context = RuntimeEnvironment.getApplication();
        // lisi of 市广播电视台 works for two tenants: his account typed, the 机构 field picks his one organisation
        LoginActivity login = Screens.open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account1)).setText("lisi");
        login.findViewById(R.id.tv_org1).performClick();
        TextView org = login.findViewById(R.id.tv_org1);
        AppTestSupport.waitUntil(() -> "市广播电视台".equals(org.getText().toString()), 10000);
        ((EditText) login.findViewById(R.id.et_password1)).setText("ls123456");
        login.findViewById(R.id.tv_login1).performClick();

        AppTestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        Intent toTenants = shadowOf(login).getNextStartedActivity();
        assertEquals(TenantsListActivity.class.getName(), toTenants.getComponent().getClassName());

        TenantsListActivity tenants = Screens.open(TenantsListActivity.class, toTenants);
        ListView list = tenants.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        AppTestSupport.tapListRow(list, 1);

        AppTestSupport.waitUntil(() -> shadowOf(tenants).peekNextStartedActivity() != null, 10000);
        assertEquals(TabActivity.class.getName(), shadowOf(tenants).getNextStartedActivity().getComponent().getClassName());
        assertEquals("T2002", SPUtils.getString(context, "tenantid", ""));
        assertNotNull(UserinfoSP.getInstance().getAppList());
    }
}
