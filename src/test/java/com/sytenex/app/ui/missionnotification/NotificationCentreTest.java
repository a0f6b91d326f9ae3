package com.sytenex.app.ui.missionnotification;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.mission3.activity.Mission3DetailActivity;
import com.sytenex.app.ui.missionnotification.activity.NotificationActivityFourv;
import com.sytenex.app.ui.missionnotification.fragment.NewNotificationListActivity;
import com.sytenex.backend.WorkbenchRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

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

    @Before
    public void storedLogin() {
        AppTestSupport.pointAppAtBackend();
        AppTestSupport.storeUser(AppTestSupport.LISI, "T2002");
        AppTestSupport.storeAppList(AppTestSupport.backend().url());
        BizInfos.setSub("10002");
        BizInfos.setTenantId("T2002");
        BizInfos.setModuleInfos(Collections.<BizInfos.ModuleInfo>emptyList());
    }

    @Test
    public void taskNoticeOpensItsTaskAndIsRead() {
        WorkbenchRoutes notices = AppTestSupport.backend().part(WorkbenchRoutes.class);
        WorkbenchRoutes.Notice task = notices.notice("10002", "COMMAND_RENWU", "COMMAND_RENWU_ACTIVATE",
                "您有新的任务：区运动会直播", "M077", null);

        NotificationActivityFourv centre = Robolectric.buildActivity(NotificationActivityFourv.class).setup().get();
        ListView classes = centre.findViewById(R.id.lv_classify);
        AppTestSupport.waitUntil(() -> classes.getChildCount() == 2
                && "2".equals(((TextView) classes.getChildAt(0).findViewById(R.id.tv_count)).getText().toString()), 10000);
        assertEquals("任务", ((TextView) classes.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("您有新的任务：区运动会直播",
                ((TextView) classes.getChildAt(0).findViewById(R.id.tv_latest)).getText().toString());

        classes.performItemClick(classes.getChildAt(0), 0, 0);
        Intent toList = shadowOf(centre).getNextStartedActivity();
        assertEquals(NewNotificationListActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals("COMMAND_RENWU", toList.getStringExtra("targetClassifyId"));

        NewNotificationListActivity list = Robolectric.buildActivity(NewNotificationListActivity.class, toList).setup().get();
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
