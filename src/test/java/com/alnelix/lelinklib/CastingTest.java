package com.alnelix.lelinklib;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Casting a media URL: the search for a TV opens the device list, and with no TV on the network
 * the list tells so after the search time.
 */
@RunWith(RobolectricTestRunner.class)
public class CastingTest {

    /** Leaves no state in the app's singletons to the tests that follow. */
    @After
    public void tearDown() throws ReflectiveOperationException {
        // the casting helper is a singleton that keeps the screen it was set up with
        java.lang.reflect.Field casting = LelinkUtils.class.getDeclaredField("instance");
        casting.setAccessible(true);
        casting.set(null, null);
    }

    @Test
    public void noTvFound() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LelinkUtils.getInstance().init(activity);
        LelinkUtils.getInstance().startNetAudioConnect(activity, "http://127.0.0.1/video.mp4");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("未搜索到符合要求的设备", ShadowToast.getTextOfLatestToast());
    }
}
