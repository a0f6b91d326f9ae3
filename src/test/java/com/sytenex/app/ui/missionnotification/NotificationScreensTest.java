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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other notification screens: the tabbed centre (NotificationActivity) whose report notice
 * opens the report, the dated list (ThreeV) whose topic notice opens the topic and which marks a
 * category all read, and the task notices screen (MissionNotificationActivity).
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
        TabActivity tab = AppTestSupport.logInAsLisi("T2002");
        while (shadowOf(tab).getNextStartedActivity() != null) {
            // what the login started
        }
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        ReportDataUtil.setInit(false);
    }

    private static WorkbenchRoutes notices() {
        return AppTestSupport.backend().part(WorkbenchRoutes.class);
    }

    /** Where a report or topic notice points: the module's address with the item's guid. */
    private static String itemParam(String guid) {
        return AppTestSupport.backend().url() + "/?guid=" + guid + "&version=1";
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
        String guid = (String) AppTestSupport.backend().part(TopicsRoutes.class)
                .add(1, "冬季供暖保障", "10002", "1").get("topicGuid");
        WorkbenchRoutes.Notice report = notices().notice("10002", "COMMAND_BAOTI", "COMMAND_BAOTI",
                "报题《冬季供暖保障》待审核", itemParam(guid), null);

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
        assertEquals(guid, opened.getStringExtra("guid"));
    }

    @Test
    public void datedListOpensATopicNoticeAndMarksTheCategoryAllRead() {
        String guid = (String) AppTestSupport.backend().part(TopicsRoutes.class)
                .add(0, "乡村振兴系列", "10002", "1").get("topicGuid");
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        WorkbenchRoutes.Notice older = notices().notice("10002", "COMMAND_XUANTI", "COMMAND_XUANTI",
                "选题《河道治理》待审核", itemParam("TP0"), today);
        WorkbenchRoutes.Notice topic = notices().notice("10002", "COMMAND_XUANTI", "COMMAND_XUANTI",
                "选题《乡村振兴系列》已通过", itemParam(guid), today);
        WorkbenchRoutes.Notice otherCategory = notices().notice("10002", "COMMAND_BAOTI", "COMMAND_BAOTI",
                "报题《夜市经济》待审核", itemParam("TP1"), null);

        NewNotificationListActivityThreeV list = Screens.open(NewNotificationListActivityThreeV.class,
                new Intent().putExtra("targetClassifyId", "COMMAND_XUANTI"));
        assertEquals("选题", ((TextView) list.findViewById(R.id.title)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // one date header, then the two notices, latest first
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 3, 10000);
        assertEquals(rows.getChildAt(1), rowWithText(rows, "选题《乡村振兴系列》已通过"));

        rows.getChildAt(1).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null && topic.readFlag == 1, 10000);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailTopicActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(guid, opened.getStringExtra("guid"));
        assertEquals(0, older.readFlag);

        list.findViewById(R.id.tv_allread).performClick();
        CustomizeMsgDialog confirm = (CustomizeMsgDialog) ShadowDialog.getLatestDialog();
        assertEquals("所有消息标记为已读", confirm.tv_msg.getText().toString());
        confirm.okButton.performClick();
        AppTestSupport.waitUntil(() -> older.readFlag == 1 && rows.getChildCount() == 3
                && ((TextView) rows.getChildAt(2).findViewById(R.id.tv_content)).getCurrentTextColor() == READ_TEXT, 10000);
        assertEquals(0, otherCategory.readFlag);
    }

    @Test
    public void taskNoticesScreenListsTasksAndOpensOne() {
        WorkbenchRoutes.Notice task = notices().notice("10002", "COMMAND_RENWU", "COMMAND_RENWU_ACTIVATE",
                "您有新的任务：区图书馆开馆采访", "M088", null);

        MissionNotificationActivity screen = Screens.open(MissionNotificationActivity.class);
        assertEquals("通知中心", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // the new task first, then lisi's earlier, finished one
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 2, 10000);
        assertEquals("您有新的任务：区图书馆开馆采访",
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("任务“市政会议直播”已完成",
                ((TextView) rows.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Mission3DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("M088", opened.getStringExtra("missionId"));
        AppTestSupport.waitUntil(() -> task.readFlag == 1, 10000);
    }
}
