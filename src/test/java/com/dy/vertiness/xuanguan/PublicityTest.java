package com.dy.vertiness.xuanguan;

import android.app.Activity;
import android.content.Intent;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.R;
import com.dy.vertiness.xuanguan.annou.activity.AnnouListActivity;
import com.dy.vertiness.xuanguan.xuanguanmanage.activity.XuanguanManageActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.PublicityRoutes;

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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publicity management: the dashboard shows the latest published announcements (not drafts) and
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

    @Before
    public void signIn() {
        AppTestSupport.pointAppAtBackend();
        BizInfos.setUserId("10001");
        BizInfos.setUserName("张三");
        BizInfos.setTenantId("T1001");
        BizInfos.setModuleInfos(Collections.singletonList(AppTestSupport.module("Topic", null, AppTestSupport.backend().url() + "/gateway/")));
    }

    @Test
    public void theDashboardShowsPublishedAnnouncementsAndTopics() {
        PublicityRoutes server = AppTestSupport.backend().part(PublicityRoutes.class);
        server.addAnnouncement("防汛宣传工作通知", "请各单位做好防汛宣传", 2);
        server.addAnnouncement("未发出的草稿公告", "草稿内容", 1);
        server.addTopic("文明城市创建报道", "县融媒体中心", "时政", "城东新区", "进行中");

        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        workbench.startActivity(new Intent(workbench, XuanguanManageActivity.class)
                .putExtra("baseUrl", AppTestSupport.backend().url() + "/gateway"));
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        XuanguanManageActivity dashboard = Robolectric.buildActivity(XuanguanManageActivity.class, opened).setup().get();

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(dashboard);
            return text.contains("防汛宣传工作通知") && text.contains("已发") && text.contains("附件：0条")
                    && text.contains("文明城市创建报道") && text.contains("城东新区");
        }, 15000);
        assertFalse(AppTestSupport.screenText(dashboard).contains("未发出的草稿公告"));

        dashboard.findViewById(R.id.rl_annou_button).performClick();
        assertEquals(AnnouListActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
