package com.dy.vertiness.tonggao;

import android.app.Activity;
import android.content.Intent;

import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.sytenex.app.testing.AppTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing release copy: the workbench opens the module (enterNormal) on the department's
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

    @Before
    public void signIn() {
        TonggaoTestSupport.signInAs("10001", "张三");
    }

    @Test
    public void theDepartmentTabListsEveryonesManuscriptsWithTheirState() {
        TonggaoTestSupport.server().add(TonggaoTestSupport.DESK, "春耕备耕正当时", "C01", "10001", "张三", 0);
        TonggaoTestSupport.server().add(TonggaoTestSupport.DESK, "城区道路改造进展", "C02", "10002", "李四", 1);

        // The workbench (an activity) opens the module.
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        TonggaoMainActivity.enterNormal(workbench, AppTestSupport.backend().url() + "/");
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(TonggaoMainActivity.class.getName(), opened.getComponent().getClassName());
        TonggaoMainActivity activity = Robolectric.buildActivity(TonggaoMainActivity.class, opened).setup().get();

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("春耕备耕正当时") && text.contains("城区道路改造进展")
                    && text.contains("待提交") && text.contains("待审核");
        }, 15000);
    }
}
