package com.dy.vertiness.wangyegao;

import android.app.Activity;
import android.content.Intent;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.ManuscriptsRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web manuscripts: the workbench opens the module on the department's manuscripts of the web
 * server with their state.
 */
@RunWith(RobolectricTestRunner.class)
public class WangyeBrowseTest {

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
        BizInfos.setOrgCode("RMT001");
    }

    @Test
    public void theDepartmentListShowsTheWebManuscriptsWithTheirState() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        server.add("dywebpageserver", "网上政务服务再提速", "C01", "10001", "张三", 0);
        server.add("dywebpageserver", "文旅消费新场景", "C02", "10002", "李四", 1);

        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        WangyeMainActivity.enterNormal(workbench, AppTestSupport.backend().url() + "/");
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(WangyeMainActivity.class.getName(), opened.getComponent().getClassName());
        WangyeMainActivity activity = Robolectric.buildActivity(WangyeMainActivity.class, opened).setup().get();

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("网上政务服务再提速") && text.contains("文旅消费新场景")
                    && text.contains("待提交") && text.contains("待审核");
        }, 15000);
    }
}
