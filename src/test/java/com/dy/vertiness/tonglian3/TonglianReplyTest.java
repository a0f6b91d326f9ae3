package com.dy.vertiness.tonglian3;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonglian3.main.activity.TonglianMainActivity3;
import com.dy.vertiness.tonglian3.main.info.CreplyCensorReq3;
import com.dy.vertiness.tonglian3.ui.create.activity.ReplyCreatActivity3;
import com.dy.vertiness.tonglian3.ui.create.activity.YuegaoCreateActivity3;
import com.dy.vertiness.tonglian3.ui.create.api.OperateAppointmentApi3;
import com.dy.vertiness.tonglian3.ui.detail.api.CreplyCensorApi3;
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
