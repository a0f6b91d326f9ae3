package com.sytenex.app.ui.tabbar;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.alnelix.publicnotice.ui.BannerManagerActivity;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The workbench's notice card: for a user who may edit the notices it shows 设置, a control a finger
 * can hit, and tapping it opens the banner manager.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeCardSettingsTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void noticeCardShowsSettingsThatOpensTheBannerManager() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        AppTestSupport.waitUntil(() -> {
            View shezhi = tab.findViewById(R.id.shezhi);
            return shezhi != null && shezhi.isShown();
        }, 30000);
        TextView shezhi = tab.findViewById(R.id.shezhi);
        assertEquals("设置", shezhi.getText().toString());
        float density = Resources.getSystem().getDisplayMetrics().density;
        assertTrue(shezhi.getHeight() >= 48 * density && shezhi.getWidth() >= 48 * density);

        while (shadowOf(tab).getNextStartedActivity() != null) {
            // what the tab screen started before the tap
        }
        shezhi.performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(BannerManagerActivity.class.getName(), next.getComponent().getClassName());
    }
}
