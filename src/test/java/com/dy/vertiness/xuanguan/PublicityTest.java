package com.dy.vertiness.xuanguan;

import com.dy.vertiness.R;
import com.dy.vertiness.xuanguan.annou.activity.AnnouListActivity;
import com.dy.vertiness.xuanguan.xuanguanmanage.activity.XuanguanManageActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.PublicityRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publicity management (宣管 on 张三's workbench): the dashboard shows the week's topic figures, the latest published announcements (not drafts) and
 * the latest topics, and leads on to the announcement list.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicityTest {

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
    public void theDashboardShowsPublishedAnnouncementsAndTopics() {
        PublicityRoutes server = AppTestSupport.backend().part(PublicityRoutes.class);
        server.addAnnouncement("防汛宣传工作通知", "请各单位做好防汛宣传", 2);
        server.addAnnouncement("未发出的草稿公告", "草稿内容", 1);
        server.addTopic("文明城市创建报道", "县融媒体中心", "时政", "城东新区", "进行中");

        XuanguanManageActivity dashboard = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "XUANGUAN");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(dashboard);
            return text.contains("防汛宣传工作通知") && text.contains("已发") && text.contains("附件：0条")
                    && text.contains("文明城市创建报道") && text.contains("城东新区");
        }, 15000);
        assertFalse(AppTestSupport.screenText(dashboard).contains("未发出的草稿公告"));
        // 张三's right to the publicity topics, asked at the Topic module's address.
        org.junit.Assert.assertTrue(com.alnelix.bizbase.utils.PreferenceUtils.getPrefBoolean(dashboard, "PID_Fast_PropaTopic", false));
        // The week's figures: a count a day, today's the topic made today.
        com.github.mikephil.charting.charts.LineChart chart = dashboard.findViewById(R.id.lineChart);
        AppTestSupport.waitUntil(() -> chart.getData() != null, 15000);
        assertEquals(8, chart.getData().getEntryCount());
        assertEquals(1f, chart.getData().getYMax(), 0f);

        dashboard.findViewById(R.id.rl_annou_button).performClick();
        assertEquals(AnnouListActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
