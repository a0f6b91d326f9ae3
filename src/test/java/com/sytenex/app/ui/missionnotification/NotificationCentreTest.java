package com.sytenex.app.ui.missionnotification;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.vertiness.report.ui.detail.activity.DetailReportActivity;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.mission3.activity.Mission3DetailActivity;
import com.sytenex.app.ui.missionnotification.activity.NotificationActivityFourv;
import com.sytenex.app.ui.missionnotification.fragment.NewNotificationListActivity;
import com.sytenex.app.ui.missionnotification.fragment.NotificationFragment;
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
 * The notification centre of 张三, as the stand-in seeds it: categories with their unread counts, and
 * a task, a report and a topic notice, each opening its item, the tapped notice then read.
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
        ReportDataUtil.setInit(false);
    }

    /** Opens the category of the centre, taps its latest notice and opens what that starts, once it shows the title. */
    private static <T extends Activity> void opens(NotificationActivityFourv centre, String category, String notice,
                                                   Class<T> screen, String title) {
        ListView classes = centre.findViewById(R.id.lv_classify);
        int position = -1;
        for (int i = 0; i < classes.getChildCount(); i++) {
            if (category.equals(((TextView) classes.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                assertEquals(notice, ((TextView) classes.getChildAt(i).findViewById(R.id.tv_latest)).getText().toString());
                position = classes.getFirstVisiblePosition() + i;
            }
        }
        AppTestSupport.tapListRow(classes, position);
        NewNotificationListActivity list = AppTestSupport.openStarted(centre, NewNotificationListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // the latest notice's row, once it shows on the screen
        View[] latest = new View[1];
        AppTestSupport.waitUntil(() -> {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
            latest[0] = row == null ? null : row.itemView;
            return latest[0] != null && AppTestSupport.shows(latest[0]);
        }, 10000);
        latest[0].performClick();
        T item = AppTestSupport.openStarted(list, screen);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(item).contains(title), 30000);
        WorkbenchRoutes notices = AppTestSupport.backend().part(WorkbenchRoutes.class);
        AppTestSupport.waitUntil(() -> notices.notices.stream().anyMatch(n -> n.content.equals(notice) && n.readFlag == 1), 10000);
    }

    @Test
    public void seededNoticesOpenTheirTaskReportAndTopic() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        tab.findViewById(R.id.xiaoxi).performClick();
        NotificationActivityFourv centre = AppTestSupport.openStarted(tab, NotificationActivityFourv.class);
        ListView classes = centre.findViewById(R.id.lv_classify);
        AppTestSupport.waitUntil(() -> classes.getChildCount() > 0
                && "1".equals(((TextView) classes.getChildAt(0).findViewById(R.id.tv_count)).getText().toString()), 10000);
        assertEquals("任务", ((TextView) classes.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        opens(centre, "任务", "您有新的任务：整理图片素材", Mission3DetailActivity.class, "整理图片素材");
        opens(centre, "报题", "报题《冬季供暖保障》待审核", DetailReportActivity.class, "冬季供暖保障");
        opens(centre, "选题", "选题《乡村振兴系列》已通过", DetailTopicActivity.class, "乡村振兴系列");
    }

    @Test
    public void aTurnedCentreKeepsOneList() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        tab.findViewById(R.id.xiaoxi).performClick();
        NotificationActivityFourv centre = AppTestSupport.openStarted(tab, NotificationActivityFourv.class);
        NotificationActivityFourv turned = (NotificationActivityFourv) Screens.controllerOf(centre).recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NotificationFragment).count());
    }
}
