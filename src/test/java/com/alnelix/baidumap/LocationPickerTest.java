package com.alnelix.baidumap;

import com.dy.vertiness.ManuscriptTestSupport;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.alnelix.baidumap.seleclocation.activity.BDSearchPositionActivity;
import com.alnelix.baidumap.seleclocation.activity.BDSelectLocationActivity;
import com.baidu.mapapi.search.core.PoiInfo;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a place on the map: the device's position is looked up, the list offers it, and
 * confirming hands it back to the screen that asked; a place searched by name (an unknown name
 * finds nothing) moves the map there and is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerTest {

    /** The picker, location allowed and the device at the fix, once its list offers one place. */
    private static BDSelectLocationActivity openPicker(Location fix) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        BDSelectLocationActivity picker = Robolectric.buildActivity(BDSelectLocationActivity.class).setup().get();
        ListView places = picker.findViewById(R.id.lv_location_position);
        AppTestSupport.waitUntil(() -> places.getAdapter().getCount() == 1, 10000);
        return picker;
    }

    @Test
    public void devicePositionIsOfferedAndReturned() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setAccuracy(15);
        BDSelectLocationActivity picker = openPicker(fix);
        ListView places = picker.findViewById(R.id.lv_location_position);
        PoiInfo offered = (PoiInfo) places.getAdapter().getItem(0);
        assertTrue(offered.name, offered.name.contains("30.25000") && offered.name.contains("120.16000"));

        picker.findViewById(R.id.tv_send).performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        PoiInfo picked = result.getParcelableExtra(BDSelectLocationActivity.POI_RESULT);
        assertEquals(30.25, picked.getLocation().latitude, 1e-9);
        assertEquals(120.16, picked.getLocation().longitude, 1e-9);
    }

    @Test
    public void placeSearchedAndPicked() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        BDSelectLocationActivity picker = openPicker(fix);
        ListView places = picker.findViewById(R.id.lv_location_position);

        ManuscriptTestSupport.clickText(picker.getWindow().getDecorView(), "搜索");
        ShadowActivity.IntentForResult open = shadowOf(picker).getNextStartedActivityForResult();
        BDSearchPositionActivity search = Robolectric.buildActivity(BDSearchPositionActivity.class, open.intent).setup().get();
        EditText field = search.findViewById(R.id.et_search_position);
        ListView found = search.findViewById(R.id.lv_search_position);
        field.setText("无名之地");
        assertEquals(0, found.getAdapter().getCount());
        field.setText("杭");
        assertEquals(1, found.getAdapter().getCount());
        AppTestSupport.tapListRow(found, 0);
        shadowOf(picker).receiveResult(open.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        AppTestSupport.waitUntil(() -> places.getAdapter().getCount() > 0
                && ((PoiInfo) places.getAdapter().getItem(0)).name.contains("30.27410"), 10000);
        picker.findViewById(R.id.tv_send).performClick();
        PoiInfo picked = shadowOf(picker).getResultIntent().getParcelableExtra(BDSelectLocationActivity.POI_RESULT);
        assertEquals(30.2741, picked.getLocation().latitude, 1e-9);
    }
}
