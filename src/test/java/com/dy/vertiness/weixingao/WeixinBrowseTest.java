package com.dy.vertiness.weixingao;

import android.app.Activity;

import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.testing.AppTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Browsing WeChat posts (WeixinMainActivity): the workbench opens the module (enterNormal) on the department's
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

    @Before
    public void signIn() {
        ManuscriptTestSupport.signInAs("10001", "张三");
    }

    @Test
    public void theDepartmentTabListsEveryonesManuscripts() {
        ManuscriptTestSupport.server().add("dywechatserver", "微信推文：秋季招聘会", "C01", "10001", "张三", 0);
        ManuscriptTestSupport.server().add("dywechatserver", "乡村图书馆开放", "C02", "10002", "李四", 2);

        Activity workbench = ManuscriptTestSupport.workbench();
        WeixinMainActivity.enterNormal(workbench, ManuscriptTestSupport.portalUrl());
        WeixinMainActivity activity = ManuscriptTestSupport.opened(workbench, WeixinMainActivity.class);

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("微信推文：秋季招聘会") && text.contains("乡村图书馆开放");
        }, 15000);
    }
}
