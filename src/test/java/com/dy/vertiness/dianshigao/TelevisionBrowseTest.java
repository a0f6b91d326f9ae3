package com.dy.vertiness.dianshigao;

import android.app.Activity;

import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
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
 * Browsing TV manuscripts (TelevisionMainActivity): the workbench opens the module (enterNormal) on the department's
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

    @Before
    public void signIn() {
        ManuscriptTestSupport.signInAs("10001", "张三");
    }

    @Test
    public void theDepartmentTabListsEveryonesManuscripts() {
        ManuscriptTestSupport.server().add("dynewsserver", "晚间新闻：防汛形势通报", "C01", "10001", "张三", 0);
        ManuscriptTestSupport.server().add("dynewsserver", "早间新闻：菜篮子价格", "C02", "10002", "李四", 2);

        Activity workbench = ManuscriptTestSupport.workbench();
        TelevisionMainActivity.enterNormal(workbench, ManuscriptTestSupport.portalUrl());
        TelevisionMainActivity activity = ManuscriptTestSupport.opened(workbench, TelevisionMainActivity.class);

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("晚间新闻：防汛形势通报") && text.contains("早间新闻：菜篮子价格");
        }, 15000);
    }
}
