package com.sytenex.app.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alnelix.bizbase.view.switchview.SwitchView;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.MapRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background location upload: the device's position reaches the server, where the resource
 * map finds it; once the phone moves, the next uploads carry its new position.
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

    /** The phone's GPS gives this position. */
    public static void placePhone(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * 孙七's 我的 (his 沿川融媒体中心 offers no 地图) turns 后台定位 off, confirmed, and on again: the
     * location upload the tab screen starts, run as the device runs it.
     */
    public static ServiceController<LocationUploadService> switchBackgroundLocationOn(TabActivity tabs) {
        Context context = RuntimeEnvironment.getApplication();
        tabs.findViewById(R.id.ll_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchView location = tabs.findViewById(R.id.locationSwitch);
        location.performClick();
        ManuscriptTestSupport.confirm(context.getString(R.string.ok));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) {
            // stopping what was not running
        }
        location.performClick();
        Intent[] started = new Intent[1];
        AppTestSupport.waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && LocationUploadService.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        }, 30000);
        return Robolectric.buildService(LocationUploadService.class, started[0]).create().startCommand(0, 1);
    }

    /** The last position the server has of the user, or null. */
    private static MapRoutes.Fix lastOf(MapRoutes map, String userId) {
        MapRoutes.Fix last = null;
        for (int i = 0; i < map.fixes.size(); i++) {
            if (map.fixes.get(i).userId.equals(userId)) {
                last = map.fixes.get(i);
            }
        }
        return last;
    }

    @Test
    public void positionIsUploaded() {
        // 张三 logs in: the login gives the user, the tenant and the app list, whose gpsServiceUrl
        // is where the upload goes; the location permissions are granted at the login screen's request.
        AppTestSupport.logInAsZhangsan();
        placePhone(30.27, 120.15);

        Robolectric.buildService(LocationUploadService.class).create().startCommand(0, 1);
        MapRoutes map = AppTestSupport.backend().part(MapRoutes.class);
        // under 张三's platform id (the class's other test uploads 孙七's positions to the same server)
        AppTestSupport.waitUntil(() -> lastOf(map, "10001") != null, 10000);
        MapRoutes.Fix uploaded = lastOf(map, "10001");
        assertEquals(30.27, uploaded.latitude, 1e-9);
        assertEquals(120.15, uploaded.longitude, 1e-9);
    }

    /** 孙七's phone moves while 后台定位 is on: within a scan of the location SDK (20 s) the uploads carry the new position. */
    @Test
    public void theNextUploadsCarryTheNewPositionOnceThePhoneMoves() {
        TabActivity tabs = AppTestSupport.logIn("sunqi", "YCRM", "sq123456", null);
        placePhone(30.31, 120.21);
        switchBackgroundLocationOn(tabs);
        MapRoutes map = AppTestSupport.backend().part(MapRoutes.class);
        AppTestSupport.waitUntil(() -> lastOf(map, "10005") != null, 30000);
        assertEquals(30.31, lastOf(map, "10005").latitude, 1e-9);

        placePhone(30.35, 120.25);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        AppTestSupport.waitUntil(() -> lastOf(map, "10005").latitude == 30.35 && lastOf(map, "10005").longitude == 120.25, 30000);
    }
}
