package com.dy.vertiness.newspaper;

import android.app.Activity;
import android.content.Intent;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.newspaper.main.activity.NewspaperMainActivity;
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
 * Newspaper manuscripts: the workbench opens the module on the department's manuscripts of the newspaper
 * server with their state.
 */
@RunWith(RobolectricTestRunner.class)
public class NewspaperBrowseTest {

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
    public void theDepartmentListShowsTheNewspaperManuscriptsWithTheirState() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        server.add("dynewspaperserver", "两会代表话民生", "C01", "10001", "张三", 0);
        server.add("dynewspaperserver", "乡村振兴看变化", "C02", "10002", "李四", 1);

        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        NewspaperMainActivity.enterNormal(workbench, AppTestSupport.backend().url() + "/");
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(NewspaperMainActivity.class.getName(), opened.getComponent().getClassName());
        NewspaperMainActivity activity = Robolectric.buildActivity(NewspaperMainActivity.class, opened).setup().get();

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("两会代表话民生") && text.contains("乡村振兴看变化")
                    && text.contains("待提交") && text.contains("待审核");
        }, 15000);
    }
}
