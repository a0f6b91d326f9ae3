package com.dy.vertiness.broadcasts;

import android.app.Activity;

import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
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
 * Browsing radio manuscripts (BroadcastsMainActivity): the workbench opens the module (enterNormal) on the department's
 * manuscripts, with each one's state.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastsBrowseTest {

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
        ManuscriptTestSupport.server().add("dybroadcastserver", "交通广播：国庆出行提示", "C01", "10001", "张三", 0);
        ManuscriptTestSupport.server().add("dybroadcastserver", "新闻广播：秋收进度", "C02", "10002", "李四", 2);

        Activity workbench = ManuscriptTestSupport.workbench();
        BroadcastsMainActivity.enterNormal(workbench, ManuscriptTestSupport.portalUrl());
        BroadcastsMainActivity activity = ManuscriptTestSupport.opened(workbench, BroadcastsMainActivity.class);

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("交通广播：国庆出行提示") && text.contains("新闻广播：秋收进度");
        }, 15000);
    }
}
