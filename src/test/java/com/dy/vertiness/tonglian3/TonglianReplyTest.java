package com.dy.vertiness.tonglian3;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian3.main.activity.TonglianMainActivity3;
import com.dy.vertiness.tonglian3.main.fragment.GonggaoShenheFragment3;
import com.dy.vertiness.tonglian3.ui.create.activity.GonggaoCreateActivity3;
import com.dy.vertiness.tonglian3.ui.create.activity.ReplyCreatActivity3;
import com.dy.vertiness.tonglian3.ui.create.activity.TLUnitCheckActivity3;
import com.dy.vertiness.tonglian3.ui.create.activity.YuegaoCreateActivity3;
import com.dy.vertiness.tonglian3.ui.detail.activity.GonggaoDetailActivity3;
import com.dy.vertiness.tonglian3.ui.detail.activity.ReplyDetailActivity3;
import com.dy.vertiness.tonglian3.ui.detail.activity.YuegaoDetailActivity3;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.ManuscriptsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static com.dy.vertiness.ManuscriptTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Liaison 3 (张三 of 县融媒体中心 opens 通联 from the workbench): a commission is written on the
 * create screen (not without a title), sent to 李四 and published from its detail. 李四, signed in,
 * opens a commission of 张三 from the list, replies on the reply screen and submits the reply from
 * its detail; only the commission's author takes it up as release copy, from the reply he opens in
 * his commission.
 * Supplies: 张三 publishes two (not before someone is picked to receive them), which go into review;
 * 李四, a reviewer of the tenant, passes one and sends the other back from 审核任务. 张三 withdraws (撤回) a
 * supply of his from its review; 李四, who receives his supplies, takes a passed one up as release copy
 * (选用), not one still in review. 李四 deletes her reply to a commission from its detail, not another's.
 */
@RunWith(RobolectricTestRunner.class)
public class TonglianReplyTest {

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

    /** Opens the more menu and taps the item; the editor page then answers with its HTML. */
    private static void menu(Activity activity, int item, com.dy.summernote.SummerEdit summer, String html) {
        activity.findViewById(R.id.more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        summer.getHtml(html);
    }

    @Test
    public void aCommissionIsWrittenSentAndPublished() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        TonglianMainActivity3 main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Tonglian");
        AppTestSupport.waitUntil(() -> {
            main.findViewById(R.id.iv_new).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        }, 10000);
        YuegaoCreateActivity3 create = Screens.open(YuegaoCreateActivity3.class, shadowOf(main).getNextStartedActivity());

        int before = server.commissions.size();
        menu(create, R.id.t_baocun, create.editFragment.summer, "<p>请各乡镇报送秋收一线稿件</p>");
        AppTestSupport.waitUntil(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(before, server.commissions.size());

        create.editFragment.biaoti.setText("约稿：秋收一线");
        create.infoFragment.tv_deadtime.setText("2099-10-20 18:00");
        pickLisi(create, create.infoFragment.tv_yuegaofanwei);
        menu(create, R.id.t_baocun, create.editFragment.summer, "<p>请各乡镇报送秋收一线稿件</p>");
        AppTestSupport.waitUntil(create::isFinishing, 10000);
        Map<String, Object> commission = null;
        for (Map<String, Object> m : server.commissions.values()) {
            if ("约稿：秋收一线".equals(m.get("camHeader"))) commission = m;
        }
        assertEquals(0, commission.get("camStatus"));
        assertEquals("zhangsan", commission.get("camCreateUserId"));
        assertEquals("2099-10-20 18:00:00", commission.get("camFinalDeadline"));

        // He opens the draft from the list and publishes it from its menu.
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(main.getWindow().getDecorView(), "约稿：秋收一线") != null, 10000);
        clickText(main.getWindow().getDecorView(), "约稿：秋收一线");
        YuegaoDetailActivity3 draft = Screens.open(YuegaoDetailActivity3.class, shadowOf(main).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(draft).contains("李四"), 10000);
        draft.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.t_fabu).performClick();
        AppTestSupport.waitUntil(draft::isFinishing, 10000);
        assertEquals(1, commission.get("camStatus"));
    }

    @Test
    public void lisiAnswersACommissionAndOnlyItsAuthorTakesTheReplyUp() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);

        // 李四 opens 张三's seeded published commission (ManuscriptsRoutes) from the list and replies from its menu.
        TonglianMainActivity3 hers = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T1001"), "Tonglian");
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(hers.getWindow().getDecorView(), "约稿：丰收节") != null, 10000);
        clickText(hers.getWindow().getDecorView(), "约稿：丰收节");
        YuegaoDetailActivity3 detail = Screens.open(YuegaoDetailActivity3.class, shadowOf(hers).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("约稿：丰收节"), 10000);
        detail.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.t_reply).performClick();
        Intent writing = shadowOf(detail).getNextStartedActivity();
        ReplyCreatActivity3 reply = Screens.open(ReplyCreatActivity3.class, writing);
        reply.editFragment.biaoti.setText("稻田里的丰收");
        menu(reply, R.id.t_baocun, reply.editFragment.summer, "<p>金黄的稻田一望无际。</p>");
        AppTestSupport.waitUntil(() -> "新增/修改回复成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Map<String, Object> saved = null;
        for (Map<String, Object> m : server.replies.values()) {
            if ("稻田里的丰收".equals(m.get("creplyHeader"))) saved = m;
        }
        assertEquals("lisi", saved.get("creplyCreateUserId"));

        // She opens her reply from the commission and submits it, then tries to take it up herself.
        shadowOf(detail).receiveResult(writing, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(detail.getWindow().getDecorView(), "稻田里的丰收") != null, 10000);
        clickText(detail.findViewById(R.id.container), "稻田里的丰收");
        Intent opening = shadowOf(detail).getNextStartedActivity();
        ReplyDetailActivity3 mine = Screens.open(ReplyDetailActivity3.class, opening);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(mine).contains("稻田里的丰收"), 10000);
        mine.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.t_fabu).performClick();
        answer("请审阅");
        AppTestSupport.waitUntil(mine::isFinishing, 10000);
        assertEquals(1, saved.get("creplyCensorState"));

        shadowOf(detail).receiveResult(opening, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        clickText(detail.findViewById(R.id.container), "稻田里的丰收");
        ReplyDetailActivity3 again = Screens.open(ReplyDetailActivity3.class, shadowOf(detail).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(again).contains("请审阅"), 10000);
        // its submission shows with her note and her name
        assertEquals("李四", ((android.widget.TextView) again.findViewById(R.id.container).findViewById(R.id.person)).getText().toString());
        chooseAsReleaseCopy(again);
        AppTestSupport.waitUntil(() -> "只有约稿人可以选用".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // 张三 opens his commission from the list, its reply from there, and takes it up as release copy.
        signOut();
        TonglianMainActivity3 his = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Tonglian");
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(his.getWindow().getDecorView(), "约稿：丰收节") != null, 10000);
        clickText(his.getWindow().getDecorView(), "约稿：丰收节");
        YuegaoDetailActivity3 own = Screens.open(YuegaoDetailActivity3.class, shadowOf(his).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(own.getWindow().getDecorView(), "稻田里的丰收") != null, 10000);
        clickText(own.findViewById(R.id.container), "稻田里的丰收");
        ReplyDetailActivity3 replyDetail = Screens.open(ReplyDetailActivity3.class, shadowOf(own).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(replyDetail).contains("稻田里的丰收"), 10000);
        chooseAsReleaseCopy(replyDetail);
        AppTestSupport.waitUntil(() -> "选用成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Map<String, Object> copy = server.desks.get("dyreleaseserver").manuscripts.get((String) saved.get("chosenMainGuid"));
        assertEquals("稻田里的丰收", copy.get("mainHeader"));
        assertTrue(String.valueOf(copy.get("releaseH5Content")).contains("金黄的稻田"));
    }

    @Test
    public void suppliesGoIntoReviewAndTheReviewerPassesOneAndSendsOneBack() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        TonglianMainActivity3 main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Tonglian");
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        for (String header : new String[]{"供稿：秋粮入库", "供稿：夜市开张"}) {
            GonggaoCreateActivity3 create = newSupply(main, header);
            if (header.equals("供稿：秋粮入库")) {
                // published before anyone is picked to receive it: refused, nothing is saved
                menu(create, R.id.t_fabu, create.editFragment.summer, "<p>今年秋粮颗粒归仓。</p>");
                AppTestSupport.waitUntil(() -> "供稿范围不能为空".equals(ShadowToast.getTextOfLatestToast()), 5000);
                assertTrue(server.supplies.values().stream().noneMatch(m -> header.equals(m.get("cpmHeader"))));
            }
            sendToLisi(create, header);
        }

        // 李四, a reviewer of the same tenant, finds both under 审核任务, passes one and sends the other back.
        signOut();
        TonglianMainActivity3 hers = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T1001"), "Tonglian");
        ((ViewPager) hers.findViewById(R.id.viewPager)).setCurrentItem(2, false); // Robolectric draws no frames to end a slide
        inReviewTab(hers, "1", "供稿：秋粮入库");
        inReviewTab(hers, "1", "供稿：夜市开张");
        review(hers, "供稿：秋粮入库", "通过", "同意推送");
        review(hers, "供稿：夜市开张", "不通过", "缺少现场图片");

        inReviewTab(hers, "2", "供稿：秋粮入库");
        inReviewTab(hers, "3", "供稿：夜市开张");
        inReviewTab(hers, "1", "全部");
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(reviewList(hers, "1"), "供稿：秋粮入库") == null
                && AppTestSupport.shownWithText(reviewList(hers, "1"), "供稿：夜市开张") == null, 10000);
        for (Map<String, Object> m : server.supplies.values()) {
            if ("供稿：夜市开张".equals(m.get("cpmHeader"))) assertEquals("缺少现场图片", m.get("censorOpinion"));
        }
    }

    @Test
    public void aSupplyInReviewIsWithdrawnByItsAuthor() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        TonglianMainActivity3 main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Tonglian");
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        sendToLisi(newSupply(main, "供稿：桥梁合龙"), "供稿：桥梁合龙");
        Map<String, Object> supply = supply(server, "供稿：桥梁合龙");
        assertEquals(1, supply.get("cpmStatus"));

        ManuscriptTestSupport.tapRow(main, "供稿：桥梁合龙");
        GonggaoDetailActivity3 detail = Screens.open(GonggaoDetailActivity3.class, shadowOf(main).getNextStartedActivity());
        ManuscriptTestSupport.menuEntry(detail, R.id.iv_more, R.id.t_cehui).performClick();
        ManuscriptTestSupport.confirm("撤回");
        AppTestSupport.waitUntil(detail::isFinishing, 10000);
        assertEquals(0, supply.get("cpmStatus"));
        assertEquals(null, supply.get("clbCensorState"));

        // a draft again: its menu offers 发布, not 撤回
        ManuscriptTestSupport.tapRow(main, "供稿：桥梁合龙");
        GonggaoDetailActivity3 draft = Screens.open(GonggaoDetailActivity3.class, shadowOf(main).getNextStartedActivity());
        android.view.View publish = ManuscriptTestSupport.menuEntry(draft, R.id.iv_more, R.id.t_fabu);
        assertEquals(android.view.View.GONE, ((android.view.View) publish.getParent()).findViewById(R.id.t_cehui).getVisibility());
    }

    @Test
    public void lisiTakesUpAPassedSupplyNotOneInReview() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        TonglianMainActivity3 main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Tonglian");
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        sendToLisi(newSupply(main, "供稿：田间课堂"), "供稿：田间课堂");
        sendToLisi(newSupply(main, "供稿：社区义诊"), "供稿：社区义诊");

        signOut();
        TonglianMainActivity3 hers = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T1001"), "Tonglian");
        ((ViewPager) hers.findViewById(R.id.viewPager)).setCurrentItem(2, false); // Robolectric draws no frames to end a slide
        inReviewTab(hers, "1", "供稿：田间课堂");
        review(hers, "供稿：田间课堂", "通过", "同意推送");

        // the one still in review is offered (its censor state) but refused
        ((ViewPager) hers.findViewById(R.id.viewPager)).setCurrentItem(1);
        ManuscriptTestSupport.tapRow(hers, "供稿：社区义诊");
        GonggaoDetailActivity3 pending = Screens.open(GonggaoDetailActivity3.class, shadowOf(hers).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(pending).contains("供稿：社区义诊"), 10000);
        chooseAsReleaseCopy(pending);
        AppTestSupport.waitUntil(() -> tipShown("✕ 供稿未通过审核，不能选用"), 10000);
        assertEquals(0, supply(server, "供稿：社区义诊").get("cpmIssueStatus"));

        ManuscriptTestSupport.tapRow(hers, "供稿：田间课堂");
        GonggaoDetailActivity3 passed = Screens.open(GonggaoDetailActivity3.class, shadowOf(hers).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(passed).contains("供稿：田间课堂"), 10000);
        chooseAsReleaseCopy(passed);
        AppTestSupport.waitUntil(() -> tipShown("✓ 选用成功"), 10000);
        Map<String, Object> chosen = supply(server, "供稿：田间课堂");
        assertEquals(1, chosen.get("cpmIssueStatus"));
        Map<String, Object> copy = server.desks.get("dyreleaseserver").manuscripts.get((String) chosen.get("chosenMainGuid"));
        assertEquals("供稿：田间课堂", copy.get("mainHeader"));
        assertTrue(String.valueOf(copy.get("releaseH5Content")).contains("现场稿件"));
    }

    @Test
    public void lisiDeletesHerReplyNotAnothersOne() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        // 张三's seeded commission with replies of 王五 and 李四 (ManuscriptsRoutes)
        Map<String, Object> commission = server.commissions.values().stream().filter(m -> "约稿：重阳敬老".equals(m.get("camHeader"))).findFirst().get();
        Map<String, Object> his = reply(server, "敬老院里的重阳宴"), hers = reply(server, "社区里的长寿宴");

        TonglianMainActivity3 main = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T1001"), "Tonglian");
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(main.getWindow().getDecorView(), "约稿：重阳敬老") != null, 10000);
        clickText(main.getWindow().getDecorView(), "约稿：重阳敬老");
        YuegaoDetailActivity3 detail = Screens.open(YuegaoDetailActivity3.class, shadowOf(main).getNextStartedActivity());

        ReplyDetailActivity3 other = deleteReply(detail, "敬老院里的重阳宴");
        AppTestSupport.waitUntil(() -> "只能删除自己的回复".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(his, server.replies.get((Long) his.get("creplyId")));
        other.finish();

        ReplyDetailActivity3 own = deleteReply(detail, "社区里的长寿宴");
        AppTestSupport.waitUntil(own::isFinishing, 10000);
        assertEquals(null, server.replies.get((Long) hers.get("creplyId")));
        assertEquals(1, commission.get("replyCount"));
        shadowOf(detail).receiveResult(own.getIntent(), shadowOf(own).getResultCode(), shadowOf(own).getResultIntent());
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(detail.getWindow().getDecorView(), "社区里的长寿宴") == null
                && AppTestSupport.shownWithText(detail.getWindow().getDecorView(), "敬老院里的重阳宴") != null, 10000);
    }

    /** The stand-in's seeded reply with the header (ManuscriptsRoutes). */
    private static Map<String, Object> reply(ManuscriptsRoutes server, String header) {
        return server.replies.values().stream().filter(m -> header.equals(m.get("creplyHeader"))).findFirst().get();
    }

    /** Opens the reply from the commission's reply list and deletes it from its menu. */
    private static ReplyDetailActivity3 deleteReply(YuegaoDetailActivity3 commission, String header) {
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(commission.getWindow().getDecorView(), header) != null, 10000);
        clickText(commission.findViewById(R.id.container), header);
        ReplyDetailActivity3 reply = Screens.open(ReplyDetailActivity3.class, shadowOf(commission).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(reply).contains(header), 10000);
        ManuscriptTestSupport.menuEntry(reply, R.id.iv_more, R.id.t_shanchu).performClick();
        ManuscriptTestSupport.confirm("确定");
        return reply;
    }

    /** Opens the supply editor from 供稿's new button and types the title. */
    private static GonggaoCreateActivity3 newSupply(TonglianMainActivity3 main, String header) {
        AppTestSupport.waitUntil(() -> {
            main.findViewById(R.id.iv_new).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        }, 10000);
        GonggaoCreateActivity3 create = Screens.open(GonggaoCreateActivity3.class, shadowOf(main).getNextStartedActivity());
        create.editFragment.biaoti.setText(header);
        return create;
    }

    /** 供稿范围: 李四 of 市广播电视台, picked in the organisation tree; then published from the menu. */
    private static void sendToLisi(GonggaoCreateActivity3 create, String header) {
        pickLisi(create, create.infoFragment.tv_yuegaofanwei);
        menu(create, R.id.t_fabu, create.editFragment.summer, "<p>" + header + "的现场稿件。</p>");
        AppTestSupport.waitUntil(create::isFinishing, 10000);
    }

    private static Map<String, Object> supply(ManuscriptsRoutes server, String header) {
        for (Map<String, Object> m : server.supplies.values()) {
            if (header.equals(m.get("cpmHeader"))) return m;
        }
        throw new AssertionError("no supply " + header);
    }

    /** Whether a tip (WaitDialog.success / fail) with the text has been shown. */
    private static boolean tipShown(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (AppTestSupport.withText(d.getWindow().getDecorView(), text) != null) return true;
        }
        return false;
    }

    /** From a reply's or supply's menu: 选用 as 通稿 (release copy). */
    private static void chooseAsReleaseCopy(Activity reply) {
        reply.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.t_choose).performClick();
        android.view.View[] item = new android.view.View[1];
        AppTestSupport.waitUntil(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            item[0] = d == null || !d.isShowing() ? null : AppTestSupport.shownWithText(d.getWindow().getDecorView(), "通稿");
            return item[0] != null;
        }, 10000);
        clickText(item[0].getRootView(), "通稿");
    }

    /** Picks 李四 (of 市广播电视台) in the organisation tree that the field opens, back on the host. */
    private static void pickLisi(Activity host, android.view.View field) {
        long[] tapped = {0};
        AppTestSupport.waitUntil(() -> {
            // the field opens the tree only a second after its last tap
            if (System.currentTimeMillis() - tapped[0] > 1100) {
                tapped[0] = System.currentTimeMillis();
                field.performClick();
            }
            return shadowOf(host).peekNextStartedActivity() != null;
        }, 10000);
        Intent pick = shadowOf(host).getNextStartedActivity();
        TLUnitCheckActivity3 unit = Screens.open(TLUnitCheckActivity3.class, pick);
        android.view.View tree = unit.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(tree, "李四") != null, 10000);
        ((android.view.View) AppTestSupport.shownWithText(tree, "李四").getParent()).findViewById(R.id.iv_select).performClick();
        unit.findViewById(R.id.confirm).performClick();
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(unit).getResultIntent());
        assertEquals("李四", ((android.widget.TextView) field).getText().toString());
    }

    /** Types the text into the input dialog shown and confirms it. */
    private static void answer(String text) {
        android.app.Dialog[] dialog = new android.app.Dialog[1];
        AppTestSupport.waitUntil(() -> {
            // a wait dialog may be made after it: the input dialog is the one showing an edit field
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && editText(d.getWindow().getDecorView()) != null) dialog[0] = d;
            }
            return dialog[0] != null;
        }, 10000);
        editText(dialog[0].getWindow().getDecorView()).setText(text);
        AppTestSupport.shownWithText(dialog[0].getWindow().getDecorView(), "确定").performClick();
    }

    /** Opens the supply from the review list of all tasks and passes or rejects it with an opinion. */
    private static void review(TonglianMainActivity3 main, String header, String button, String opinion) {
        inReviewTab(main, "", header).performClick();
        GonggaoDetailActivity3 detail = Screens.open(GonggaoDetailActivity3.class, shadowOf(main).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.bottom).isShown(), 10000);
        clickText(detail.findViewById(R.id.bottom), button);
        answer(opinion);
        AppTestSupport.waitUntil(detail::isFinishing, 10000);
    }

    /**
     * Taps the 审核任务 tab of a task state as a user does (its pages slide sideways) and returns the
     * row of its list, or the view under its tabs, that shows the text once it lies on the screen.
     */
    private static android.view.View inReviewTab(TonglianMainActivity3 main, String state, String text) {
        AppTestSupport.waitUntil(() -> reviewList(main, state) != null, 10000);
        android.view.View tabs = ((android.view.View) reviewList(main, state).getParent().getParent()).findViewById(R.id.tab_layout);
        clickText(tabs, new String[]{"全部", "待审核", "已通过", "未通过"}[state.isEmpty() ? 0 : Integer.parseInt(state)]);
        android.view.View hit = ManuscriptTestSupport.scrollTo(main, "全部".equals(text) ? tabs : reviewList(main, state), text);
        while (!"全部".equals(text) && !(hit.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            hit = (android.view.View) hit.getParent();
        }
        return hit;
    }

    /** The review list of a task state ("" all, "1" pending, "2" passed, "3" sent back) on 审核任务. */
    private static android.view.View reviewList(TonglianMainActivity3 main, String state) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (!(page instanceof GonggaoShenheFragment3)) continue;
            for (Fragment list : page.getChildFragmentManager().getFragments()) {
                if (state.equals(list.getArguments().getString("clbCensorState"))) return list.getView();
            }
        }
        return null;
    }

    private static android.widget.EditText editText(android.view.View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Closes the screens before the next login, and drops the screens they asked to start that no
     * one opened (a login with a tenant pick asks for the tab screen twice), so that the next login
     * waits for its own.
     */
    private static void signOut() {
        Screens.closeAll();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }
}
