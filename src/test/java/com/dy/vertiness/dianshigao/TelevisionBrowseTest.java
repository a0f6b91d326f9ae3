package com.dy.vertiness.dianshigao;

import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Browsing TV manuscripts (TelevisionMainActivity): the workbench opens the module after the login on the department's
 * manuscripts, with each one's state.
 */
@RunWith(RobolectricTestRunner.class)
public class TelevisionBrowseTest {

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
    public void theDepartmentTabListsEveryonesManuscripts() {
        // 张三's draft and 李四's passed manuscript, seeded (ManuscriptsRoutes)
        TelevisionMainActivity activity = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Television");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("晚间新闻：防汛形势通报") && text.contains("早间新闻：菜篮子价格");
        }, 15000);
    }
}
