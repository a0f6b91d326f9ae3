package com.sytenex.app.ui.resourcemap;

import android.Manifest;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.lelinklib.LelinkUtils;
import com.google.gson.Gson;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.resourcemap.activity.ResourceMapActivity;
import com.sytenex.backend.MapRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resource map lists the colleagues whose positions the server has (the user left out).
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceMapTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    /** Leaves no state in the app's singletons to the tests that follow. */
    @After
    public void tearDown() throws ReflectiveOperationException {
        UserinfoSP.getInstance().setUserinfo(null);
        UserinfoSP.getInstance().setAppList(null);
        // the casting helper is a singleton that keeps the screen it was set up with
        java.lang.reflect.Field casting = LelinkUtils.class.getDeclaredField("instance");
        casting.setAccessible(true);
        casting.set(null, null);
    }

    @Test
    public void colleaguesWithPositionsAreListed() {
        AppTestSupport.pointAppAtBackend();
        SPUtils.putString(RuntimeEnvironment.getApplication(), "tenantid", "T1001");
        UserinfoSP.getInstance().setUserinfo(new Gson().fromJson("{\"sub\":\"10001\",\"name\":\"张三\","
                + "\"org_code\":\"RMT001\",\"org_name\":\"县融媒体中心\"}", Userinfo.class));
        UserinfoSP.getInstance().setAppList(new Gson().fromJson("{\"gpsServiceUrl\":\"" + AppTestSupport.backend().url() + "\",\"items\":[]}",
                GetAppListsResp.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        MapRoutes map = AppTestSupport.backend().part(MapRoutes.class);
        map.fixes.add(new MapRoutes.Fix("10001", 30.27, 120.15, System.currentTimeMillis()));
        map.fixes.add(new MapRoutes.Fix("10003", 30.28, 120.16, System.currentTimeMillis()));

        ResourceMapActivity screen = Robolectric.buildActivity(ResourceMapActivity.class).setup().get();
        ListView people = screen.findViewById(R.id.listView);
        AppTestSupport.waitUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1, 10000);
        View row = people.getAdapter().getView(0, null, people);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }
}
