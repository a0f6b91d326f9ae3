package com.sytenex.app.ui.newwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.devicemanager.activity.DeviceManagerActivity;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.newwork.utils.ToolsItemClickUtils;
import com.sytenex.app.ui.resourcemap.activity.ResourceMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The workbench opens a tool by its code, only for tools of the tenant's app list, and ignores a
 * second tap within a second.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsItemClickUtilsTest {

    private Activity workbench;

    private static GetAppListsResp.ItemsBean app(String moduleId) {
        GetAppListsResp.ItemsBean item = new GetAppListsResp.ItemsBean();
        item.setModuleId(moduleId);
        item.setModuleName(moduleId);
        item.setAppServiceUrl("http://127.0.0.1:9/");
        return item;
    }

    @Before
    public void storedLogin() {
        UserinfoSP.getInstance().setUserinfo(new Gson().fromJson(
                "{\"sub\":\"10001\",\"accountId\":\"zhangsan\",\"name\":\"张三\",\"org_code\":\"RMT001\"}", Userinfo.class));
        GetAppListsResp apps = new GetAppListsResp();
        apps.setMessageServiceUrl("http://127.0.0.1:9/");
        List<GetAppListsResp.ItemsBean> items = new ArrayList<>();
        items.add(app("DeviceManager"));
        items.add(app("ResourceMap"));
        apps.setItems(items);
        UserinfoSP.getInstance().setAppList(apps);
        workbench = Robolectric.buildActivity(Activity.class).setup().get();
        // The last tap (maybe another test's) is over a second ago.
        secondPasses();
    }

    /** A little over a second passes, on the test clock and on the wall clock the tap check reads. */
    private static void secondPasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Intent next() {
        return shadowOf(workbench).getNextStartedActivity();
    }

    @Test
    public void opensTheTenantsToolsAndIgnoresADoubleTap() {
        ToolsItemClickUtils.enter(workbench, "DeviceManager");
        assertEquals(DeviceManagerActivity.class.getName(), next().getComponent().getClassName());

        ToolsItemClickUtils.enter(workbench, "ResourceMap");
        assertNull(next());

        secondPasses();
        ToolsItemClickUtils.enter(workbench, "ResourceMap");
        assertEquals(ResourceMapActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aToolOutsideTheAppListOpensNothing() {
        ToolsItemClickUtils.enter(workbench, "SmartCalendar");
        assertNull(next());
    }
}
