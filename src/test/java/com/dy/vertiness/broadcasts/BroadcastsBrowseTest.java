package com.dy.vertiness.broadcasts;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.dy.vertiness.R;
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

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Browsing radio manuscripts (BroadcastsMainActivity): the workbench opens the module after the login on the department's
 * manuscripts, with each one's state; its filter's 频率 narrows them to a frequency's. The editor's jobs from there: save a new manuscript, submit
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
    public void theFrequencyFilterListsOnlyTheManuscriptsOfTheFrequencyPicked() {
        BroadcastsMainActivity main = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Broadcasts");
        View page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp)).getAdapter()).getItem(0).getView();
        // its first list, 全部
        View all = ((FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.vp)).getAdapter()).getItem(0).getView();
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(all, "交通广播：国庆出行提示") != null
                && AppTestSupport.shownWithText(all, "新闻广播：秋收进度") != null, 30000);

        // 筛选 opens the drawer (its slide stepped as frames would), whose 频率 lists the stand-in's
        // frequencies: the radio's rundown columns
        View filter = page.findViewById(R.id.tv_classify);
        assertTrue(AppTestSupport.shows(filter));
        filter.performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View frequencies = main.findViewById(R.id.pinlvRG);
        AppTestSupport.waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.END) && AppTestSupport.shownWithText(frequencies, "本地新闻") != null;
        }, 30000);
        for (String frequency : new String[]{"未选择", "要闻", "专题报道"}) {
            assertNotNull(frequency, AppTestSupport.shownWithText(frequencies, frequency));
        }
        AppTestSupport.shownWithText(frequencies, "本地新闻").performClick();
        ManuscriptTestSupport.clickText(drawer, "确定");

        // the manuscript of 本地新闻 stays, that of 要闻 goes
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(all, "新闻广播：秋收进度") != null
                && AppTestSupport.withText(all, "交通广播：国庆出行提示") == null, 30000);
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
