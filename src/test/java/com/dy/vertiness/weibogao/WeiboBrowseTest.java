package com.dy.vertiness.weibogao;

import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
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
 * Browsing Weibo posts (WeiboMainActivity): the workbench opens the module after the login on the department's
 * manuscripts, with each one's state.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboBrowseTest {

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
        ManuscriptTestSupport.server().add("dymicroblogserver", "微博：暴雨预警发布", "C01", "zhangsan", "张三", 0);
        ManuscriptTestSupport.server().add("dymicroblogserver", "地铁三号线试运行", "C02", "lisi", "李四", 2);

        WeiboMainActivity activity = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Weibo");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("微博：暴雨预警发布") && text.contains("地铁三号线试运行");
        }, 15000);
    }
}
