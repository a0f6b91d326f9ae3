package com.dy.vertiness.wennews;

import android.app.Activity;
import android.content.Intent;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.wennews.main.activity.TeleMainActivity;
import com.dy.vertiness.wennews.util.TeleData;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.WennewsRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wennews: the workbench opens the manuscripts of the TV news server for the user's work number,
 * with column, author and state; others' unsubmitted drafts are not among them.
 */
@RunWith(RobolectricTestRunner.class)
public class WennewsTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    /**
     * A fresh start of the module: its sign-in (the init flag and the user guid it sends) is kept
     * in a store that outlives a test, and a list opened while the flag is set asks for the
     * previous test's user (WennewsReviewTest ends as another user).
     */
    @Before
    public void signIn() {
        AppTestSupport.pointAppAtBackend();
        BizInfos.setUserId("10001");
        BizInfos.setUserName("张三");
        TeleData.setInit(false);
    }

    @Test
    public void theManuscriptsShowWithColumnAuthorAndState() {
        WennewsRoutes server = AppTestSupport.backend().part(WennewsRoutes.class);
        server.add("城区道路改造进展", "早间新闻", "10001", 1);
        server.add("秋季运动会开幕", "晚间新闻", "10002", 12);
        server.add("未提交的草稿", "晚间新闻", "10002", 1);

        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        TeleMainActivity.entery(workbench, AppTestSupport.backend().url() + "/wennews", "10001");
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(TeleMainActivity.class.getName(), opened.getComponent().getClassName());
        TeleMainActivity activity = Robolectric.buildActivity(TeleMainActivity.class, opened).setup().get();

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("城区道路改造进展") && text.contains("早间新闻") && text.contains("保存")
                    && text.contains("秋季运动会开幕") && text.contains("李四") && text.contains("二级审核");
        }, 15000);
        assertFalse(AppTestSupport.screenText(activity).contains("未提交的草稿"));
    }
}
