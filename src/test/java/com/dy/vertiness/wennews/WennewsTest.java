package com.dy.vertiness.wennews;

import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.wennews.main.activity.TeleMainActivity;
import com.dy.vertiness.wennews.ui.manuscript.activity.TeleManuscriptActivity;
import com.dy.vertiness.wennews.util.TeleData;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Wennews: 闻道 on 张三's workbench opens the manuscripts of the TV news server (the stand-in's) for
 * the login's work number, with column, author and state; others' unsubmitted drafts are not among them.
 * 串联单's 筛选 lists the rundowns of the days picked.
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

    @Before
    public void fresh() {
        TeleData.setInit(false); // the module's stored sign-in outlives a test
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theManuscriptsShowWithColumnAuthorAndState() {
        TeleMainActivity activity = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Wenews");

        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("城区道路改造进展") && text.contains("早间新闻") && text.contains("退回")
                    && text.contains("秋季运动会开幕") && text.contains("李四") && text.contains("二级审核")
                    && text.contains("创建时间: " + today);
        }, 15000);
        assertFalse(AppTestSupport.screenText(activity).contains("乡村振兴采访提纲"));
    }

    @Test
    public void aPastPeriodListsNoneOfTodaysRundownsAndOneWithTodayLists() {
        TeleMainActivity main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Wenews");
        ManuscriptTestSupport.clickText(main.findViewById(R.id.ctab), "串联单");
        View page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp)).getAdapter()).getItem(1).getView();
        ManuscriptTestSupport.scrollTo(main, page, "晚间新闻串联单");

        LocalDate today = LocalDate.now();
        ManuscriptTestSupport.filterPeriod(main, page.findViewById(R.id.shaixuan), R.id.tv_reset, R.id.tv_start, R.id.tv_end, R.id.tv_confirm,
                today.minusDays(10), today.minusDays(5));
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(page, "晚间新闻串联单") == null, 30000);
        ManuscriptTestSupport.filterPeriod(main, page.findViewById(R.id.shaixuan), R.id.tv_reset, R.id.tv_start, R.id.tv_end, R.id.tv_confirm,
                today.minusDays(1), today);
        ManuscriptTestSupport.scrollTo(main, page, "晚间新闻串联单");
    }

    @Test
    public void aPassTheServerRefusesLeavesTheManuscriptOpenWithTheFailure() {
        // 李四's 防汛形势通报 under review, opened twice from 张三's list: sent back from the one, it
        // is no longer under review when the other passes it, and the server refuses the pass.
        TeleMainActivity main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Wenews");
        TeleManuscriptActivity first = openForReview(main, "防汛形势通报");
        TeleManuscriptActivity second = openForReview(main, "防汛形势通报");

        review(first, "退回", "画面需补拍");
        AppTestSupport.waitUntil(first::isFinishing, 10000);

        review(second, "通过", "同意");
        AppTestSupport.waitUntil(() -> second.isFinishing() || "失败请重试".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(second.isFinishing());
        assertEquals("失败请重试", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the manuscript's row and waits for its screen to offer the review. */
    private static TeleManuscriptActivity openForReview(TeleMainActivity main, String title) {
        ManuscriptTestSupport.tapRow(main, title);
        TeleManuscriptActivity detail = ManuscriptTestSupport.opened(main, TeleManuscriptActivity.class);
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.shenhe).getVisibility() == View.VISIBLE, 10000);
        return detail;
    }

    /** Opens the review dialog, writes the opinion and taps 通过 or 退回. */
    private static void review(TeleManuscriptActivity screen, String button, String opinion) {
        screen.findViewById(R.id.shenhe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_yijian)).setText(opinion);
        ManuscriptTestSupport.clickText(dialog.getWindow().getDecorView(), button);
    }
}
