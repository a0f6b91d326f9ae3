package com.dy.vertiness.moremanuscript;

import android.app.Activity;

import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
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
 * Browsing multi-platform manuscripts (MoreManuscriptActivity): the workbench opens the module (enterNormal) on the department's
 * manuscripts, with each one's state.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreManuscriptBrowseTest {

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
        ManuscriptTestSupport.server().add("dyreleaseserver", "多平台稿：非遗文化周", "C01", "10001", "张三", 0);
        ManuscriptTestSupport.server().add("dyreleaseserver", "新能源公交上线", "C02", "10002", "李四", 2);

        Activity workbench = ManuscriptTestSupport.workbench();
        MoreManuscriptActivity.enterNormal(workbench, ManuscriptTestSupport.portalUrl());
        MoreManuscriptActivity activity = ManuscriptTestSupport.opened(workbench, MoreManuscriptActivity.class);

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("多平台稿：非遗文化周") && text.contains("新能源公交上线");
        }, 15000);
    }
}
