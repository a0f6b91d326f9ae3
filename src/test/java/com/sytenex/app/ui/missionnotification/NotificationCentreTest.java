package com.sytenex.app.ui.missionnotification;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.mission3.activity.Mission3DetailActivity;
import com.sytenex.app.ui.missionnotification.activity.NotificationActivityFourv;
import com.sytenex.app.ui.missionnotification.fragment.NewNotificationListActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.WorkbenchRoutes;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification centre: categories with their unread counts, a category's notices, and a
 * task notice that opens its task and is then read.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCentreTest {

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
    public void taskNoticeOpensItsTaskAndIsRead() {
        WorkbenchRoutes notices = AppTestSupport.backend().part(WorkbenchRoutes.class);
        WorkbenchRoutes.Notice task = notices.notice("10002", "COMMAND_RENWU", "COMMAND_RENWU_ACTIVATE",
                "您有新的任务：区运动会直播", "M077", null);

        TabActivity tab = AppTestSupport.logInAsLisi("T2002");
        tab.findViewById(R.id.xiaoxi).performClick();
        Intent toCentre = shadowOf(tab).getNextStartedActivity();
        assertEquals(NotificationActivityFourv.class.getName(), toCentre.getComponent().getClassName());
        NotificationActivityFourv centre = Screens.open(NotificationActivityFourv.class, toCentre);
        ListView classes = centre.findViewById(R.id.lv_classify);
        AppTestSupport.waitUntil(() -> classes.getChildCount() > 0
                && "2".equals(((TextView) classes.getChildAt(0).findViewById(R.id.tv_count)).getText().toString()), 10000);
        assertEquals("任务", ((TextView) classes.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("您有新的任务：区运动会直播",
                ((TextView) classes.getChildAt(0).findViewById(R.id.tv_latest)).getText().toString());

        classes.performItemClick(classes.getChildAt(0), 0, 0);
        Intent toList = shadowOf(centre).getNextStartedActivity();
        assertEquals(NewNotificationListActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals("COMMAND_RENWU", toList.getStringExtra("targetClassifyId"));

        NewNotificationListActivity list = Screens.open(NewNotificationListActivity.class, toList);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows.getChildCount() > 0, 10000);
        View first = rows.getChildAt(0);
        assertEquals("您有新的任务：区运动会直播", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());

        first.performClick();
        Intent toTask = shadowOf(list).getNextStartedActivity();
        assertEquals(Mission3DetailActivity.class.getName(), toTask.getComponent().getClassName());
        assertEquals("M077", toTask.getStringExtra("missionId"));
        AppTestSupport.waitUntil(() -> task.readFlag == 1, 10000);
    }
}
