package com.sytenex.app.ui.logincopy;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.alnelix.bizbase.utils.SPUtils;
import com.google.gson.Gson;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.logincopy.activity.SwitchWorksActivity;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.logincopy.model.GetTenantsResp;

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

    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void switchingToAnotherTenantLoadsItsApps() {
        Context context = RuntimeEnvironment.getApplication();
        Userinfo user = new Gson().fromJson("{\"sub\":\"10002\",\"name\":\"李四\",\"org_code\":\"GBDS002\"}", Userinfo.class);
        UserinfoSP.getInstance().setUserinfo(user);
        UserinfoSP.getInstance().setTenantsList(new Gson().fromJson("{\"totalItems\":2,\"items\":["
                + "{\"id\":\"T1001\",\"name\":\"县融媒体中心\"},{\"id\":\"T2002\",\"name\":\"市广播电视台\"}]}", GetTenantsResp.class));
        SPUtils.putString(context, "tenantid", "T1001");

        SwitchWorksActivity switcher = Screens.open(SwitchWorksActivity.class);
        ListView list = switcher.findViewById(R.id.listView);
        // the current tenant is ticked
        assertTrue(UserinfoSP.getInstance().getTenantsList().getItems().get(0).isChecked());
        clickRow(list, 1);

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
