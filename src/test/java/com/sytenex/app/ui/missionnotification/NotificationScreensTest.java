package com.sytenex.app.ui.missionnotification;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dy.vertiness.report.ui.detail.activity.DetailReportActivity;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.mission3.activity.Mission3DetailActivity;
import com.sytenex.app.ui.missionnotification.activity.MissionNotificationActivity;
import com.sytenex.app.ui.missionnotification.activity.NotificationActivity;
import com.sytenex.app.ui.missionnotification.fragment.NewNotificationListActivityThreeV;
import com.sytenex.app.ui.missionnotification.fragment.NotificationListFragment;
import com.sytenex.backend.MissionRoutes;
import com.sytenex.backend.TopicsRoutes;
import com.sytenex.backend.WorkbenchRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other notification screens, with 张三's seeded notices: the tabbed centre (NotificationActivity)
 * whose report notice opens the report, the dated list (ThreeV) whose topic notice opens the topic
 * and which marks a category all read, and the task notices screen (MissionNotificationActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationScreensTest {

    private static final int READ_TEXT = Color.argb(178, 96, 96, 96);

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
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        while (shadowOf(tab).getNextStartedActivity() != null) {
            // what the login started
        }
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        ReportDataUtil.setInit(false);
    }

    /** The seeded notice (WorkbenchRoutes) with the content. */
    private static WorkbenchRoutes.Notice notice(String content) {
        return AppTestSupport.backend().part(WorkbenchRoutes.class).notices.stream()
                .filter(n -> n.content.equals(content)).findFirst().get();
    }

    /** The guid of the seeded report or topic (TopicsRoutes) with the title. */
    private static String guid(String title) {
        return (String) AppTestSupport.backend().part(TopicsRoutes.class).topics.values().stream()
                .filter(t -> t.get("topicTitle").equals(title)).findFirst().get().get("topicGuid");
    }

    /** 张三's unread notices of other categories than the one given. */
    private static long unreadBesides(String classifyId) {
        return AppTestSupport.backend().part(WorkbenchRoutes.class).notices.stream()
                .filter(n -> n.userId.equals("10001") && !n.classifyId.equals(classifyId) && n.readFlag == 0).count();
    }

    private static View rowWithText(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = rows.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null && content.getText().toString().startsWith(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void centreTabsListAReportNoticeThatOpensTheReport() {
        WorkbenchRoutes.Notice report = notice("报题《冬季供暖保障》待审核");

        NotificationActivity centre = Screens.open(NotificationActivity.class);
        assertEquals("通知中心", ((TextView) centre.findViewById(R.id.title)).getText().toString());
        ViewPager pager = centre.findViewById(R.id.viewPager);
        // the fixed tabs, then one for each module of the tenant that sends notices
        assertEquals("    报题    ", pager.getAdapter().getPageTitle(1).toString());

        pager.setCurrentItem(1);
        RecyclerView[] rows = new RecyclerView[1];
        AppTestSupport.waitUntil(() -> {
            for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
                if (f instanceof NotificationListFragment && f.getView() != null
                        && f.getArguments().getInt("position") == 2) {
                    rows[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return rows[0] != null && rowWithText(rows[0], "报题《冬季供暖保障》待审核") != null;
        }, 10000);

        rowWithText(rows[0], "报题《冬季供暖保障》待审核").performClick();
        AppTestSupport.waitUntil(() -> shadowOf(centre).peekNextStartedActivity() != null && report.readFlag == 1, 10000);
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(DetailReportActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(guid("冬季供暖保障"), opened.getStringExtra("guid"));
    }

    @Test
    public void datedListOpensATopicNoticeAndMarksTheCategoryAllRead() {
        WorkbenchRoutes.Notice topic = notice("选题《乡村振兴系列》已通过");
        long others = unreadBesides("COMMAND_XUANTI");

        NewNotificationListActivityThreeV list = Screens.open(NewNotificationListActivityThreeV.class,
                new Intent().putExtra("targetClassifyId", "COMMAND_XUANTI"));
        assertEquals("选题", ((TextView) list.findViewById(R.id.title)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // a date header, then the notice
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 2, 10000);
        assertEquals(rows.getChildAt(1), rowWithText(rows, "选题《乡村振兴系列》已通过"));

        rows.getChildAt(1).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null && topic.readFlag == 1, 10000);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailTopicActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(guid("乡村振兴系列"), opened.getStringExtra("guid"));

        list.findViewById(R.id.tv_allread).performClick();
        CustomizeMsgDialog confirm = (CustomizeMsgDialog) ShadowDialog.getLatestDialog();
        assertEquals("所有消息标记为已读", confirm.tv_msg.getText().toString());
        confirm.okButton.performClick();
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 2
                && ((TextView) rows.getChildAt(1).findViewById(R.id.tv_content)).getCurrentTextColor() == READ_TEXT, 10000);
        assertEquals(others, unreadBesides("COMMAND_XUANTI"));
    }

    @Test
    public void taskNoticesScreenListsTasksAndOpensOne() {
        WorkbenchRoutes.Notice task = notice("您有新的任务：整理图片素材");

        MissionNotificationActivity screen = Screens.open(MissionNotificationActivity.class);
        assertEquals("通知中心", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 1, 10000);
        assertEquals("您有新的任务：整理图片素材",
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Mission3DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(task.appParam, opened.getStringExtra("missionId"));
        assertEquals("整理图片素材", AppTestSupport.backend().part(MissionRoutes.class).missions.get(task.appParam).missionName);
        AppTestSupport.waitUntil(() -> task.readFlag == 1, 10000);
    }
}
