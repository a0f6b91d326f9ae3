package com.dy.vertiness.wangyegao;

import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.ManuscriptsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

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

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theDepartmentListShowsTheWebManuscriptsWithTheirState() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        server.add("dywebpageserver", "网上政务服务再提速", "C01", "zhangsan", "张三", 0);
        server.add("dywebpageserver", "文旅消费新场景", "C02", "lisi", "李四", 1);

        WangyeMainActivity activity = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Web");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("网上政务服务再提速") && text.contains("文旅消费新场景")
                    && text.contains("待提交") && text.contains("待审核");
        }, 15000);
    }
}
