package com.sytenex.app.ui.censor;

import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.censor.activity.CensorDetailActivity;
import com.sytenex.backend.CensorRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reviewing one programme (CensorDetailActivity, from a row of the review task list): its data and AI findings show, a pass at this
 * level is submitted, and a verdict on a programme reviewed meanwhile is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CensorDetailActivityTest {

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
    public void aProgrammeWithItsFindingsIsPassedAtThisLevel() {
        CensorRoutes.Task task = CensorTestSupport.task("秋粮收购进行时");
        CensorDetailActivity activity = CensorTestSupport.openFromTheList(CensorTestSupport.logInAsReviewer(), "秋粮收购进行时");
        assertTrue(AppTestSupport.screenText(activity).contains("新闻联播"));
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("画面出现未打码车牌"), 10000);

        CensorTestSupport.passAtThisLevel(activity);
        AppTestSupport.waitUntil(activity::isFinishing, 10000);
        assertEquals(2, task.censorstate);
    }

    @Test
    public void aVerdictOnAProgrammeReviewedMeanwhileIsRefused() {
        CensorRoutes.Task task = CensorTestSupport.task("冬季消防安全提示");
        CensorDetailActivity activity = CensorTestSupport.openFromTheList(CensorTestSupport.logInAsReviewer(), "冬季消防安全提示");
        task.censorstate = 3;

        CensorTestSupport.passAtThisLevel(activity);
        AppTestSupport.waitUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(activity.isFinishing());
        assertEquals(3, task.censorstate);
    }
}
