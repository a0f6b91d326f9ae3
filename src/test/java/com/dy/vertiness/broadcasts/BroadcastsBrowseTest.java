package com.dy.vertiness.broadcasts;

import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.NewsDeskTestSupport;
import com.dy.vertiness.NewsDeskTestSupport.Module;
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
 * Browsing radio manuscripts (BroadcastsMainActivity): the workbench opens the module after the login on the department's
 * manuscripts, with each one's state. The editor's jobs from there: save a new manuscript, submit
 * it to a reviewer, review (as 李四), withdraw (撤回), delete and restore from the recycle bin. The
 * radio editor hides 签发 and offers no timed sign-off.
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

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theDepartmentTabListsEveryonesManuscripts() {
        // 张三's draft and 李四's passed manuscript, seeded (ManuscriptsRoutes)

        BroadcastsMainActivity activity = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Broadcasts");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("交通广播：国庆出行提示") && text.contains("新闻广播：秋收进度");
        }, 15000);
    }

    @Test
    public void aNewManuscriptIsSavedOnceADay() {
        NewsDeskTestSupport.saveANewManuscriptOnceADay(ManuscriptTestSupport.logIn(), Module.RADIO, "交通广播：冬季路况提示");
    }

    @Test
    public void aManuscriptIsSubmittedToTheReviewerPicked() {
        NewsDeskTestSupport.submitToTheReviewerPicked(ManuscriptTestSupport.logIn(), Module.RADIO, "新闻广播：社区食堂开张");
    }

    @Test
    public void theReviewerPassesOneAndRejectsOne() {
        NewsDeskTestSupport.reviewerPassesOneAndRejectsOne(Module.RADIO, "新闻广播：冬储菜上市", "交通广播：夜间施工");
    }

    @Test
    public void theAuthorWithdrawsAManuscriptUnderReview() {
        NewsDeskTestSupport.authorWithdraws(ManuscriptTestSupport.logIn(), Module.RADIO, "新闻广播：医保新政解读");
    }

    @Test
    public void aDeletedManuscriptIsRestoredFromTheRecycleBin() {
        NewsDeskTestSupport.deleteAndRestoreFromTheRecycleBin(ManuscriptTestSupport.logIn(), Module.RADIO, "交通广播：春运预告");
    }
}
