package com.dy.vertiness.weixingao;

import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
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
 * Browsing WeChat posts (WeixinMainActivity): the workbench opens the module after the login on the department's
 * manuscripts, with each one's state.
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinBrowseTest {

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
        ManuscriptTestSupport.server().add("dywechatserver", "微信推文：秋季招聘会", "C01", "zhangsan", "张三", 0);
        ManuscriptTestSupport.server().add("dywechatserver", "乡村图书馆开放", "C02", "lisi", "李四", 2);

        WeixinMainActivity activity = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Wechat");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("微信推文：秋季招聘会") && text.contains("乡村图书馆开放");
        }, 15000);
    }
}
