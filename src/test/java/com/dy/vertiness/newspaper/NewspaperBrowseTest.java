package com.dy.vertiness.newspaper;

import com.dy.vertiness.newspaper.main.activity.NewspaperMainActivity;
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
 * Newspaper manuscripts: the workbench opens the module on the department's manuscripts of the newspaper
 * server with their state (the stand-in's seeded ones).
 */
@RunWith(RobolectricTestRunner.class)
public class NewspaperBrowseTest {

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
    public void theDepartmentListShowsTheNewspaperManuscriptsWithTheirState() {
        NewspaperMainActivity activity = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Baozhi");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("两会代表话民生") && text.contains("乡村振兴看变化")
                    && text.contains("待提交") && text.contains("待审核");
        }, 15000);
    }
}
