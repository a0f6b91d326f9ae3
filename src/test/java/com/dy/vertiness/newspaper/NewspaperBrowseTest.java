package com.dy.vertiness.newspaper;

import com.dy.vertiness.newspaper.main.activity.NewspaperMainActivity;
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

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theDepartmentListShowsTheNewspaperManuscriptsWithTheirState() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        server.add("dynewspaperserver", "两会代表话民生", "C01", "zhangsan", "张三", 0);
        server.add("dynewspaperserver", "乡村振兴看变化", "C02", "lisi", "李四", 1);

        NewspaperMainActivity activity = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Baozhi");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("两会代表话民生") && text.contains("乡村振兴看变化")
                    && text.contains("待提交") && text.contains("待审核");
        }, 15000);
    }
}
