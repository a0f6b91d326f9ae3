package com.dy.vertiness.douyingao;

import android.app.Activity;
import android.content.Intent;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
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
 * Douyin manuscripts: the workbench opens the module on the department's manuscripts of the Douyin
 * server with their state.
 */
@RunWith(RobolectricTestRunner.class)
public class DouyinBrowseTest {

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
    public void theDepartmentListShowsTheDouyinManuscriptsWithTheirState() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        server.add("dydouyinserver", "非遗技艺短视频", "C01", "10001", "张三", 0);
        server.add("dydouyinserver", "城市夜景航拍", "C02", "10002", "李四", 1);

        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        DouyinMainActivity.enterNormal(workbench, AppTestSupport.backend().url() + "/");
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(DouyinMainActivity.class.getName(), opened.getComponent().getClassName());
        DouyinMainActivity activity = Robolectric.buildActivity(DouyinMainActivity.class, opened).setup().get();

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("非遗技艺短视频") && text.contains("城市夜景航拍")
                    && text.contains("待提交") && text.contains("待审核");
        }, 15000);
    }
}
