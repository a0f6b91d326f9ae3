package com.sytenex.app.ui.missionnotification;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.missionnotification.activity.NoticeSettingActivity;
import com.sytenex.backend.WorkbenchRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    @Before
    public void storedLogin() {
        AppTestSupport.pointAppAtBackend();
        AppTestSupport.storeUser(AppTestSupport.LISI, "T2002");
        AppTestSupport.storeAppList(AppTestSupport.backend().url());
    }

    private String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void switchingACategoryOffIsStoredAndShownAgain() {
        NoticeSettingActivity settings = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getChildCount() == 2, 10000);
        assertEquals("任务", rowText(list, 0, R.id.tv_name));
        assertEquals("连线", rowText(list, 1, R.id.tv_name));
        assertEquals("已开启", rowText(list, 0, R.id.tv_switch));

        list.getChildAt(0).findViewById(R.id.tv_switch).performClick();
        AppTestSupport.waitUntil(() -> "通知设置成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已关闭", rowText(list, 0, R.id.tv_switch));
        WorkbenchRoutes notices = AppTestSupport.backend().part(WorkbenchRoutes.class);
        assertEquals(Integer.valueOf(1), notices.configs.get("10002").classifyStatus.get("COMMAND_RENWU"));

        NoticeSettingActivity again = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        RecyclerView list2 = again.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list2.getChildCount() == 2
                && "已关闭".equals(rowText(list2, 0, R.id.tv_switch)), 10000);
        assertEquals("已开启", rowText(list2, 1, R.id.tv_switch));
    }
}
