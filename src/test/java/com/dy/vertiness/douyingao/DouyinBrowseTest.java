package com.dy.vertiness.douyingao;

import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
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

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theDepartmentListShowsTheDouyinManuscriptsWithTheirState() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        server.add("dydouyinserver", "非遗技艺短视频", "C01", "zhangsan", "张三", 0);
        server.add("dydouyinserver", "城市夜景航拍", "C02", "lisi", "李四", 1);

        DouyinMainActivity activity = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Douyin");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("非遗技艺短视频") && text.contains("城市夜景航拍")
                    && text.contains("待提交") && text.contains("待审核");
        }, 15000);
    }
}
