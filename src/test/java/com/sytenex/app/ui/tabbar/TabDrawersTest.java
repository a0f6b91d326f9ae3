package com.sytenex.app.ui.tabbar;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.newhotspot.speedboard.event.OpenSpeedDrawerEvent;
import com.alnelix.newhotspot.speedboard.event.UpdateSpeedBoardEvent;
import com.alnelix.newhotspot.speedboard.model.SpeedBoardTabInfo;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.customview.SpeedBoardDrawerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A hotspot tab's filter drawer: its event opens the drawer with its filters, reset clears the
 * dates, confirm sends the choice and closes the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class TabDrawersTest {

    /** The workbench under the tabs asks the message service for its notices. */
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

    private final List<UpdateSpeedBoardEvent> applied = new ArrayList<>();

    @Subscribe
    public void onEvent(UpdateSpeedBoardEvent event) {
        applied.add(event);
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as frames would. */
    public static void slide(DrawerLayout drawer) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void speedBoardDrawerOpensResetsAndApplies() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        DrawerLayout drawer = tab.findViewById(R.id.drawer_layout);
        List<SpeedBoardTabInfo> tabs = new ArrayList<>();
        SpeedBoardTabInfo media = new SpeedBoardTabInfo();
        media.setTabName("本地媒体");
        tabs.add(media);
        SpeedBoardTabInfo central = new SpeedBoardTabInfo();
        central.setTabName("央媒");
        central.setCheck(true);
        tabs.add(central);

        EventBus.getDefault().post(new OpenSpeedDrawerEvent(tabs, "2026-12-01", "2026-12-10"));
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        ViewGroup content = tab.findViewById(R.id.fl_drawer_content);
        assertTrue(content.getChildAt(0) instanceof SpeedBoardDrawerView);
        TextView start = content.findViewById(R.id.ks);
        assertEquals("2026-12-01", start.getText().toString());

        tab.findViewById(R.id.bt_drawer_left).performClick();
        assertEquals("", start.getText().toString());
        assertTrue(drawer.isDrawerOpen(Gravity.END));

        EventBus.getDefault().register(this);
        try {
            tab.findViewById(R.id.bt_drawer_right).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        slide(drawer);
        assertEquals(1, applied.size());
        assertEquals(1, applied.get(0).getIndex());
        assertEquals("", applied.get(0).getStartTime());
        assertFalse(drawer.isDrawerOpen(Gravity.END));
    }
}
