package com.sytenex.app.service;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alnelix.bizbase.utils.SPUtils;
import com.google.gson.Gson;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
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
 * The background location upload: the device's position reaches the server, where the resource
 * map finds it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationUploadTest {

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
    public void tearDown() {
        UserinfoSP.getInstance().setUserinfo(null);
        UserinfoSP.getInstance().setAppList(null);
    }

    @Test
    public void positionIsUploaded() {
        AppTestSupport.pointAppAtBackend();
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.putString(app, "tenantid", "T1001");
        UserinfoSP.getInstance().setUserinfo(new Gson().fromJson("{\"sub\":\"10001\",\"name\":\"张三\","
                + "\"accountId\":\"zhangsan\",\"org_code\":\"RMT001\"}", Userinfo.class));
        UserinfoSP.getInstance().setAppList(new Gson().fromJson("{\"gpsServiceUrl\":\"" + AppTestSupport.backend().url() + "\"}",
                GetAppListsResp.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Robolectric.buildService(LocationUploadService.class).create().startCommand(0, 1);
        MapRoutes map = AppTestSupport.backend().part(MapRoutes.class);
        AppTestSupport.waitUntil(() -> !map.fixes.isEmpty(), 10000);
        MapRoutes.Fix uploaded = map.fixes.get(0);
        assertEquals("10001", uploaded.userId);
        assertEquals(30.27, uploaded.latitude, 1e-9);
        assertEquals(120.15, uploaded.longitude, 1e-9);
    }
}
