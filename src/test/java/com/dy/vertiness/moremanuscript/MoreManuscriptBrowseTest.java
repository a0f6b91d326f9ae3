package com.dy.vertiness.moremanuscript;

import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Browsing multi-platform manuscripts (MoreManuscriptActivity): the workbench opens the module after the login on the department's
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

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theDepartmentTabListsEveryonesManuscripts() {
        MoreManuscriptJobsTest.write(AppTestSupport.openTool(ManuscriptTestSupport.logIn("lisi"), "Caibian"), "新能源公交上线");
        TabActivity tab = ManuscriptTestSupport.logIn();
        MoreManuscriptJobsTest.write(AppTestSupport.openTool(tab, "Caibian"), "多平台稿：非遗文化周");

        MoreManuscriptActivity activity = AppTestSupport.openTool(tab, "Caibian");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("多平台稿：非遗文化周") && text.contains("新能源公交上线");
        }, 15000);
    }
}
