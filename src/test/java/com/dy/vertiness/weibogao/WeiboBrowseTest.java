package com.dy.vertiness.weibogao;

import android.app.Activity;

import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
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
 * Browsing Weibo posts (WeiboMainActivity): the workbench opens the module (enterNormal) on the department's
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

    @Before
    public void signIn() {
        ManuscriptTestSupport.signInAs("10001", "张三");
    }

    @Test
    public void theDepartmentTabListsEveryonesManuscripts() {
        ManuscriptTestSupport.server().add("dymicroblogserver", "微博：暴雨预警发布", "C01", "10001", "张三", 0);
        ManuscriptTestSupport.server().add("dymicroblogserver", "地铁三号线试运行", "C02", "10002", "李四", 2);

        Activity workbench = ManuscriptTestSupport.workbench();
        WeiboMainActivity.enterNormal(workbench, ManuscriptTestSupport.portalUrl());
        WeiboMainActivity activity = ManuscriptTestSupport.opened(workbench, WeiboMainActivity.class);

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("微博：暴雨预警发布") && text.contains("地铁三号线试运行");
        }, 15000);
    }
}
