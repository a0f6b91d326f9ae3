package com.dy.vertiness.wennews;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.vertiness.R;
import com.dy.vertiness.wennews.main.activity.TeleMainActivity;
import com.dy.vertiness.wennews.ui.bill.activity.TeleBillActivity;
import com.dy.vertiness.wennews.ui.manuscript.activity.TeleManuInfoActivity;
import com.dy.vertiness.wennews.ui.manuscript.activity.TeleManuscriptActivity;
import com.dy.vertiness.wennews.util.TeleData;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.WennewsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wennews (闻道 on the workbench, signed in by the login's work number): a manuscript opened from the list with its text and rights, its review, and a rundown
 * opened from the rundown list with its manuscripts and its review, against the TV news server of
 * the backend stand-in; a manuscript's 稿件信息 with its broadcast type; 串联单审核 lists the rundowns awaiting review.
 */
@RunWith(RobolectricTestRunner.class)
public class WennewsReviewTest {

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

    private static WennewsRoutes server() {
        return AppTestSupport.backend().part(WennewsRoutes.class);
    }

    /**
     * The module as the workbench of the user (zhangsan, work number RM0001, or lisi, GB0002)
     * opens it, signed in once its list shows. The module's stored sign-in outlives a test, so it
     * signs in afresh (else the list asks for the user of the test before).
     */
    private static TeleMainActivity signedIn(String account, String shown) {
        TeleData.setInit(false);
        TeleMainActivity main = AppTestSupport.openTool("zhangsan".equals(account)
                ? AppTestSupport.logInAsZhangsan() : AppTestSupport.logInAsLisi("T1001"), "Wenews");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(main).contains(shown), 10000);
        return main;
    }

    /** The stand-in's manuscript with the title. */
    private static Map<String, Object> seeded(String title) {
        for (Map<String, Object> m : server().manuscripts.values()) {
            if (title.equals(m.get("newsTitle"))) return m;
        }
        throw new AssertionError("no " + title);
    }

    private static void clickRow(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Writes the opinion into the review dialog and passes or sends back. */
    private static void decide(Activity screen, boolean pass, String opinion) {
        AppTestSupport.waitUntil(() -> screen.findViewById(R.id.shenhe).getVisibility() == View.VISIBLE, 10000);
        screen.findViewById(R.id.shenhe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_yijian)).setText(opinion);
        com.dy.vertiness.ManuscriptTestSupport.clickText(dialog.getWindow().getDecorView(), pass ? "通过" : "退回");
        AppTestSupport.waitUntil(screen::isFinishing, 10000);
    }

    @Test
    public void aManuscriptOpensFromTheListWithItsTextForItsAuthorToEdit() {
        // The stand-in's manuscript returned to 张三 with 李四's opinion.
        TeleMainActivity main = signedIn("zhangsan", "城区道路改造进展");

        clickRow(main.getWindow().getDecorView(), "城区道路改造进展");
        TeleManuscriptActivity detail = Screens.open(TeleManuscriptActivity.class, shadowOf(main).getNextStartedActivity());

        // The flow is the last thing loaded.
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.lishi).getVisibility() == View.VISIBLE, 10000);
        assertEquals("城区道路改造进展", ((EditText) detail.findViewById(R.id.biaoti)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.more).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.shenhe).getVisibility());
    }

    @Test
    public void itsInformationOpensWithItsBroadcastType() {
        // 张三's returned manuscript, of the server's broadcast type 录像.
        TeleMainActivity main = signedIn("zhangsan", "城区道路改造进展");
        clickRow(main.getWindow().getDecorView(), "城区道路改造进展");
        TeleManuscriptActivity detail = Screens.open(TeleManuscriptActivity.class, shadowOf(main).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.lishi).getVisibility() == View.VISIBLE, 10000);

        com.dy.vertiness.ManuscriptTestSupport.tap(detail, R.id.info);
        TeleManuInfoActivity info = com.dy.vertiness.ManuscriptTestSupport.opened(detail, TeleManuInfoActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(info.getWindow().getDecorView(), "播出类型") != null
                && AppTestSupport.shownWithText(info.getWindow().getDecorView(), "录像") != null, 10000);
    }

    @Test
    public void theReviewerPassesOneOpenedFromTheListAndSendsOneBackWithAnOpinion() {
        // 李四's two manuscripts under review, 张三 their reviewer.
        TeleMainActivity main = signedIn("zhangsan", "防汛形势通报");
        for (String title : new String[]{"秋季运动会开幕", "防汛形势通报"}) {
            boolean pass = title.startsWith("秋");
            clickRow(main.getWindow().getDecorView(), title);
            decide(Screens.open(TeleManuscriptActivity.class, shadowOf(main).getNextStartedActivity()), pass, pass ? "同意" : "画面需补拍");
        }

        assertEquals(13, seeded("秋季运动会开幕").get("newsState"));
        Map<String, Object> m = seeded("防汛形势通报");
        assertEquals(3, m.get("newsState"));
        List<Map<String, Object>> flow = server().flows.get(m.get("newsGuid"));
        assertEquals("张三", flow.get(0).get("usePerson"));
        assertEquals("画面需补拍", flow.get(0).get("useRemark"));
    }

    @Test
    public void aSubmittedRundownListsItsManuscriptsAndPassesTheFirstAudit() {
        // The stand-in's rundown of 张三, submitted; 李四 reviews it.
        Map<String, Object> bill = server().bills.values().iterator().next();
        TeleMainActivity main = signedIn("lisi", "晚间新闻串联单");
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        clickRow(main.getWindow().getDecorView(), "晚间新闻串联单");
        TeleBillActivity rundown = Screens.open(TeleBillActivity.class, shadowOf(main).getNextStartedActivity());

        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(rundown).contains("此串联单包含2个稿件")
                && AppTestSupport.screenText(rundown).contains("夜市经济调查"), 10000);
        decide(rundown, true, "同意播出");

        assertEquals(1048576, bill.get("billState"));
    }

    @Test
    public void theRundownReviewListHoldsThoseAwaitingReviewOnly() {
        // 张三's submitted rundown awaits 李四's review; yesterday's has passed both audits.
        TeleMainActivity main = signedIn("lisi", "昨日晚间新闻串联单");
        com.dy.vertiness.ManuscriptTestSupport.clickText(main.findViewById(R.id.ctab), "我的审核");
        View mine = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp)).getAdapter()).getItem(2).getView();
        com.dy.vertiness.ManuscriptTestSupport.scrollTo(main, mine.findViewById(R.id.tab_layout), "串联单审核").performClick();
        View page = ((FragmentPagerAdapter) ((ViewPager) mine.findViewById(R.id.vp)).getAdapter()).getItem(1).getView();

        com.dy.vertiness.ManuscriptTestSupport.scrollTo(main, page, "晚间新闻串联单");
        assertEquals(null, AppTestSupport.shownWithText(page, "昨日晚间新闻串联单"));
    }
}
