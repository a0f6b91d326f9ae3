package com.dy.vertiness.tonggao;

import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Browsing release copy: the workbench opens the module after the login on the department's
 * manuscripts.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoBrowseTest {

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
    public void theDepartmentTabListsEveryonesManuscriptsWithTheirState() {
        TonggaoTestSupport.open("lisi");
        TonggaoTestSupport.submit(TonggaoTestSupport.write("城区道路改造进展"), "张三");
        TonggaoTestSupport.open("zhangsan");
        TonggaoTestSupport.write("春耕备耕正当时");

        TonggaoMainActivity activity = TonggaoTestSupport.reopen();

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("春耕备耕正当时") && text.contains("城区道路改造进展")
                    && text.contains("待提交") && text.contains("待审核");
        }, 15000);
    }
}
