package com.sytenex.app.ui.logincopy;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.logincopy.activity.SwitchWorksActivity;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Switching the tenant from the me tab (SwitchWorksActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchWorksTest {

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
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void switchingToAnotherTenantLoadsItsApps() {
        Context context = RuntimeEnvironment.getApplication();
        // 李四 logs in to T1001, then 我的 → 切换租户
        TabActivity tab = AppTestSupport.logInAsLisi("T1001");
        tab.findViewById(R.id.ll_tab_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tab.findViewById(R.id.rl_switch_multi_tenant).performClick();
        SwitchWorksActivity switcher = Screens.open(SwitchWorksActivity.class,
                shadowOf(tab).getNextStartedActivityForResult().intent);
        ListView list = switcher.findViewById(R.id.listView);
        // the current tenant is ticked
        assertTrue(UserinfoSP.getInstance().getTenantsList().getItems().get(0).isChecked());
        AppTestSupport.tapListRow(list, 1);

        AppTestSupport.waitUntil(switcher::isFinishing, 10000);
        ShadowActivity shadow = shadowOf(switcher);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("T2002", SPUtils.getString(context, "tenantid", ""));
        boolean hasCensor = false;
        for (GetAppListsResp.ItemsBean app : UserinfoSP.getInstance().getAppList().getItems()) {
            hasCensor |= "CensorVideo".equals(app.getModuleId());
        }
        assertTrue(hasCensor); // only T2002 has video review
    }
}
