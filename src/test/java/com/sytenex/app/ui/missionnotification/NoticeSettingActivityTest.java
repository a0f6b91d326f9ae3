package com.sytenex.app.ui.missionnotification;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.missionnotification.activity.NotificationActivityFourv;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.missionnotification.activity.NoticeSettingActivity;
import com.sytenex.backend.WorkbenchRoutes;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notice settings: the categories come from the message service with their state, and switching
 * one off is stored there and shown again on the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeSettingActivityTest {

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

    /** The notice settings, from the notification centre the workbench opens. */
    private static NoticeSettingActivity openSettings(TabActivity tab) {
        tab.findViewById(R.id.xiaoxi).performClick();
        NotificationActivityFourv centre = Screens.open(NotificationActivityFourv.class, shadowOf(tab).getNextStartedActivity());
        centre.findViewById(R.id.tv_open).performClick();
        return Screens.open(NoticeSettingActivity.class, shadowOf(centre).getNextStartedActivity());
    }

    /** The row of the category. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String switchOf(RecyclerView list, String name) {
        return ((TextView) row(list, name).findViewById(R.id.tv_switch)).getText().toString();
    }

    @Test
    public void switchingACategoryOffIsStoredAndShownAgain() {
        TabActivity tab = AppTestSupport.logInAsLisi("T2002");
        NoticeSettingActivity settings = openSettings(tab);
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> row(list, "任务") != null && row(list, "连线") != null, 10000);
        assertEquals("已开启", switchOf(list, "任务"));

        row(list, "任务").findViewById(R.id.tv_switch).performClick();
        AppTestSupport.waitUntil(() -> "通知设置成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已关闭", switchOf(list, "任务"));
        WorkbenchRoutes notices = AppTestSupport.backend().part(WorkbenchRoutes.class);
        assertEquals(Integer.valueOf(1), notices.configs.get("10002").classifyStatus.get("COMMAND_RENWU"));

        NoticeSettingActivity again = openSettings(tab);
        RecyclerView list2 = again.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> row(list2, "任务") != null && "已关闭".equals(switchOf(list2, "任务")), 10000);
        assertEquals("已开启", switchOf(list2, "连线"));
    }

    @Test
    public void theReleaseCategoryIsListedOnce() {
        TabActivity tab = AppTestSupport.logInAsZhangsan(); // 县融媒体中心 holds both 通稿 and 采编
        NoticeSettingActivity settings = openSettings(tab);
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 2, 10000);
        int release = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if ("通稿".equals(((TextView) AppTestSupport.shownRow(list, i).findViewById(R.id.tv_name)).getText().toString())) {
                release++;
            }
        }
        assertEquals(1, release);
    }
}
