package com.dy.vertiness.tonglian3;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;

import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonglian3.main.activity.TonglianMainActivity3;
import com.dy.vertiness.tonglian3.main.fragment.GonggaoShenheFragment3;
import com.dy.vertiness.tonglian3.main.info.CreplyCensorReq3;
import com.dy.vertiness.tonglian3.ui.create.activity.GonggaoCreateActivity3;
import com.dy.vertiness.tonglian3.ui.create.activity.ReplyCreatActivity3;
import com.dy.vertiness.tonglian3.ui.create.activity.TLUnitCheckActivity3;
import com.dy.vertiness.tonglian3.ui.create.activity.YuegaoCreateActivity3;
import com.dy.vertiness.tonglian3.ui.create.api.OperateAppointmentApi3;
import com.dy.vertiness.tonglian3.ui.detail.api.CreplyCensorApi3;
import com.dy.vertiness.tonglian3.ui.detail.activity.GonggaoDetailActivity3;
import com.dy.vertiness.tonglian3.ui.detail.activity.ReplyDetailActivity3;
import com.dy.vertiness.tonglian3.ui.detail.activity.YuegaoDetailActivity3;
import com.dy.vertiness.tonglian3.ui.detail.api.CreplyChooseApi3;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Liaison 3 (张三 of 县融媒体中心 opens 通联 from the workbench): a commission is written on the
 * create screen (not without a title) and published; 李四, signed in, opens it from the list and
 * replies on the reply screen and submits the reply; only the commission's author takes it up as
 * release copy, from the reply he opens in his commission.
 */
@RunWith(RobolectricTestRunner.class)
public class TonglianReplyTest {

    private String answer;

    private final BasicListener listener = new BasicListener() {
        @Override
        public void fail(String msg) {
            answer = "fail: " + msg;
        }

        @Override
        public void success(String msg) {
            answer = "ok: " + msg;
        }
    };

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

    private String await() {
        AppTestSupport.waitUntil(() -> answer != null, 10000);
        String a = answer;
        answer = null;
        return a;
    }

    /** Opens the more menu and taps the item; the editor page then answers with its HTML. */
    private static void menu(Activity activity, int item, com.dy.summernote.SummerEdit summer, String html) {
        activity.findViewById(R.id.more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        summer.getHtml(html);
    }

    @Test
    public void aCommissionIsWrittenPublishedAnsweredAndTheReplyTakenUp() {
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
        menu(create, R.id.t_baocun, create.editFragment.summer, "<p>请各乡镇报送秋收一线稿件</p>");
        AppTestSupport.waitUntil(create::isFinishing, 10000);
        Map<String, Object> commission = null;
        for (Map<String, Object> m : server.commissions.values()) {
            if ("约稿：秋收一线".equals(m.get("camHeader"))) commission = m;
        }
        assertEquals(0, commission.get("camStatus"));
        assertEquals("zhangsan", commission.get("camCreateUserId"));
        assertEquals("2099-10-20 18:00:00", commission.get("camFinalDeadline"));

        new OperateAppointmentApi3(listener).publish((Long) commission.get("camId"));
        assertEquals("ok: 发布成功", await());

        // 李四 opens the published commission from the list and replies from its menu.
        signOut();
        TonglianMainActivity3 hers = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T1001"), "Tonglian");
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(hers.getWindow().getDecorView(), "约稿：秋收一线") != null, 10000);
        clickText(hers.getWindow().getDecorView(), "约稿：秋收一线");
        YuegaoDetailActivity3 detail = Screens.open(YuegaoDetailActivity3.class, shadowOf(hers).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("约稿：秋收一线"), 10000);
        detail.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.t_reply).performClick();
        ReplyCreatActivity3 reply = Screens.open(ReplyCreatActivity3.class, shadowOf(detail).getNextStartedActivity());
        reply.editFragment.biaoti.setText("稻田里的丰收");
        menu(reply, R.id.t_baocun, reply.editFragment.summer, "<p>金黄的稻田一望无际。</p>");
        AppTestSupport.waitUntil(() -> "新增/修改回复成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, server.replies.size());
        Map<String, Object> saved = server.replies.values().iterator().next();
        assertEquals("lisi", saved.get("creplyCreateUserId"));

        CreplyCensorReq3 submit = new CreplyCensorReq3();
        submit.setCrmGuid((String) saved.get("creplyGuid"));
        submit.setCrrText("请审阅");
        new CreplyCensorApi3(listener).addCreplyCensor(submit);
        assertEquals("ok: 提交成功", await());

        long replyId = (Long) saved.get("creplyId");
        new CreplyChooseApi3(listener).choose(replyId, 4, 0);
        assertEquals("fail: 只有约稿人可以选用", await());

        // 张三 opens his commission from the list, its reply from there, and takes it up as release copy.
        signOut();
        TonglianMainActivity3 his = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Tonglian");
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(his.getWindow().getDecorView(), "约稿：秋收一线") != null, 10000);
        clickText(his.getWindow().getDecorView(), "约稿：秋收一线");
        YuegaoDetailActivity3 own = Screens.open(YuegaoDetailActivity3.class, shadowOf(his).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(own.getWindow().getDecorView(), "稻田里的丰收") != null, 10000);
        own.findViewById(R.id.container).findViewById(R.id.item).performClick();
        ReplyDetailActivity3 replyDetail = Screens.open(ReplyDetailActivity3.class, shadowOf(own).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(replyDetail).contains("稻田里的丰收"), 10000);
        replyDetail.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.t_choose).performClick();
        android.view.View[] item = new android.view.View[1];
        AppTestSupport.waitUntil(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            item[0] = d == null || !d.isShowing() ? null : AppTestSupport.shownWithText(d.getWindow().getDecorView(), "通稿");
            return item[0] != null;
        }, 10000);
        clickText(item[0].getRootView(), "通稿");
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
            AppTestSupport.waitUntil(() -> {
                main.findViewById(R.id.iv_new).performClick();
                return shadowOf(main).peekNextStartedActivity() != null;
            }, 10000);
            GonggaoCreateActivity3 create = Screens.open(GonggaoCreateActivity3.class, shadowOf(main).getNextStartedActivity());
            create.editFragment.biaoti.setText(header);
            if (header.equals("供稿：秋粮入库")) {
                // published before anyone is picked to receive it: refused, nothing is saved
                menu(create, R.id.t_fabu, create.editFragment.summer, "<p>今年秋粮颗粒归仓。</p>");
                AppTestSupport.waitUntil(() -> "供稿范围不能为空".equals(ShadowToast.getTextOfLatestToast()), 5000);
                assertTrue(server.supplies.values().stream().noneMatch(m -> header.equals(m.get("cpmHeader"))));
            }
            // 供稿范围: 李四 of 市广播电视台, picked in the organisation tree
            long[] tapped = {0};
            AppTestSupport.waitUntil(() -> {
                if (System.currentTimeMillis() - tapped[0] > 1100) {
                    tapped[0] = System.currentTimeMillis();
                    create.infoFragment.tv_yuegaofanwei.performClick();
                }
                return shadowOf(create).peekNextStartedActivity() != null;
            }, 10000);
            Intent pick = shadowOf(create).getNextStartedActivity();
            TLUnitCheckActivity3 unit = Screens.open(TLUnitCheckActivity3.class, pick);
            android.view.View tree = unit.findViewById(R.id.listview);
            AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(tree, "李四") != null, 10000);
            ((android.view.View) AppTestSupport.shownWithText(tree, "李四").getParent()).findViewById(R.id.iv_select).performClick();
            unit.findViewById(R.id.confirm).performClick();
            shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(unit).getResultIntent());
            assertEquals("李四", create.infoFragment.tv_yuegaofanwei.getText().toString());
            menu(create, R.id.t_fabu, create.editFragment.summer, "<p>" + header + "的现场稿件。</p>");
            AppTestSupport.waitUntil(create::isFinishing, 10000);
        }

        // 李四, a reviewer of the same tenant, finds both under 审核任务, passes one and sends the other back.
        signOut();
        TonglianMainActivity3 hers = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T1001"), "Tonglian");
        ((ViewPager) hers.findViewById(R.id.viewPager)).setCurrentItem(2);
        AppTestSupport.waitUntil(() -> reviewList(hers, "1") != null
                && AppTestSupport.shownWithText(reviewList(hers, "1"), "供稿：秋粮入库") != null
                && AppTestSupport.shownWithText(reviewList(hers, "1"), "供稿：夜市开张") != null, 10000);
        review(hers, "供稿：秋粮入库", R.id.pass, "同意推送");
        review(hers, "供稿：夜市开张", R.id.unpass, "缺少现场图片");

        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(reviewList(hers, "2"), "供稿：秋粮入库") != null
                && AppTestSupport.shownWithText(reviewList(hers, "3"), "供稿：夜市开张") != null
                && AppTestSupport.shownWithText(reviewList(hers, "1"), "供稿：秋粮入库") == null
                && AppTestSupport.shownWithText(reviewList(hers, "1"), "供稿：夜市开张") == null, 10000);
        for (Map<String, Object> m : server.supplies.values()) {
            if ("供稿：夜市开张".equals(m.get("cpmHeader"))) assertEquals("缺少现场图片", m.get("censorOpinion"));
        }
    }

    /** Opens the supply from the review list of all tasks and passes or rejects it with an opinion. */
    private static void review(TonglianMainActivity3 main, String header, int button, String opinion) {
        clickText(reviewList(main, ""), header);
        GonggaoDetailActivity3 detail = Screens.open(GonggaoDetailActivity3.class, shadowOf(main).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.bottom).isShown(), 10000);
        detail.findViewById(button).performClick();
        android.app.Dialog[] dialog = new android.app.Dialog[1];
        AppTestSupport.waitUntil(() -> {
            dialog[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog[0] != null && dialog[0].isShowing() && editText(dialog[0].getWindow().getDecorView()) != null;
        }, 10000);
        editText(dialog[0].getWindow().getDecorView()).setText(opinion);
        AppTestSupport.shownWithText(dialog[0].getWindow().getDecorView(), "确定").performClick();
        AppTestSupport.waitUntil(detail::isFinishing, 10000);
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

    /** Clicks the clickable view around the first text shown under root. */
    private static void clickText(android.view.View root, String text) {
        android.view.View v = AppTestSupport.shownWithText(root, text);
        while (!v.hasOnClickListeners()) v = (android.view.View) v.getParent();
        v.performClick();
    }
}
