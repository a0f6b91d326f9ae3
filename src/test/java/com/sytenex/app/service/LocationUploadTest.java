package com.sytenex.app.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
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
        Screens.closeAll();
        UserinfoSP.getInstance().setUserinfo(null);
        UserinfoSP.getInstance().setAppList(null);
    }

    @Test
    public void positionIsUploaded() {
        // 张三 logs in: the login gives the user, the tenant and the app list, whose gpsServiceUrl
        // is where the upload goes; the location permissions are granted at the login screen's request.
        AppTestSupport.logInAsZhangsan();
        Context app = RuntimeEnvironment.getApplication();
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
