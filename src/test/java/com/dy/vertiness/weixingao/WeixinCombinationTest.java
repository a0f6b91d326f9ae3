package com.dy.vertiness.weixingao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.dy.vertiness.weixingao.ui.combination.activity.WeixinCombinationCreateActivity;
import com.dy.vertiness.weixingao.ui.combination.api.WeixinCombinationOperateApi;
import com.dy.vertiness.weixingao.ui.combination.activity.WeixinCombinationActivity;
import com.dy.vertiness.weixingao.ui.combination.fragment.WeixinCombinationMatterFragment;
import com.dy.vertiness.weixingao.ui.modify.activity.WeixinModifyActivity;
import com.dy.vertiness.weixingao.ui.yinyong.activity.WeixinyingyongActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.ManuscriptsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat multi-article posts: the workbench's "new post" opens WeixinCombinationCreateActivity,
 * which will not save without a column; the saved post, opened from 微信稿's 组合发布 list, takes
 * articles on its screen (one picked by 引用, one new by 新建) and goes through review, then is set to
 * go out at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinCombinationTest {

    /** The tab screen of the login. */
    private static TabActivity tab;

    private String answer;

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

    /** The texts a row of a list shows. */
    private static String texts(View row) {
        StringBuilder sb = new StringBuilder();
        if (row instanceof TextView && AppTestSupport.shows(row)) sb.append(((TextView) row).getText()).append('\n');
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) sb.append(texts(((ViewGroup) row).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void aPostIsCreatedFilledWithArticlesAndPassed() {
        ManuscriptsRoutes server = ManuscriptTestSupport.server();
        WeixinTestSupport.passed("秋收第一篇");
        tab = ManuscriptTestSupport.logIn();

        Activity workbench = tab;
        WeixinMainActivity.createCombination(workbench, ManuscriptTestSupport.serviceUrl("Wechat"));
        AppTestSupport.waitUntil(() -> shadowOf(workbench).peekNextStartedActivity() != null, 10000);
        WeixinCombinationCreateActivity create = ManuscriptTestSupport.opened(workbench, WeixinCombinationCreateActivity.class);

        ((EditText) create.findViewById(R.id.et_head)).setText("秋收特刊");
        create.findViewById(R.id.tv_sure).performClick();
        assertEquals("栏目不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.combinations.isEmpty());

        create.findViewById(R.id.tv_column).performClick();
        Intent picker = shadowOf(create).getNextStartedActivity();
        MoldInfo column = new MoldInfo();
        column.setId("C01");
        column.setName("要闻");
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("single_mold", column));
        create.findViewById(R.id.tv_sure).performClick();
        AppTestSupport.waitUntil(create::isFinishing, 10000);
        assertEquals(1, server.combinations.size());
        Map<String, Object> post = server.combinations.values().iterator().next();
        assertEquals("秋收特刊", post.get("wcCtName"));
        assertEquals("要闻", post.get("wcColumnName"));
        String ctGuid = (String) post.get("wcCtGuid");

        WeixinCombinationOperateApi operations = new WeixinCombinationOperateApi(new BasicListener() {
            @Override
            public void fail(String msg) {
                answer = "fail: " + msg;
            }

            @Override
            public void success(String msg) {
                answer = "ok: " + msg;
            }
        });
        // The post opened from 微信稿's 组合发布 list takes an article by 引用 (the passed one picked)
        // and a new blank one by 新建 (whose editor opens), and lists both.
        WeixinMainActivity main = AppTestSupport.openTool(tab, "Wechat");
        ManuscriptTestSupport.tapRowInTab(main, 2, "秋收特刊");
        WeixinCombinationActivity screen = ManuscriptTestSupport.opened(main, WeixinCombinationActivity.class);
        ManuscriptTestSupport.clickText(screen.getWindow().getDecorView(), "引用");
        AppTestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 30000);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        WeixinyingyongActivity quote = Screens.open(WeixinyingyongActivity.class, asked);
        ManuscriptTestSupport.tapRow(quote, "秋收第一篇");
        ManuscriptTestSupport.clickText(quote.getWindow().getDecorView(), "确定");
        shadowOf(screen).receiveResult(asked, shadowOf(quote).getResultCode(), shadowOf(quote).getResultIntent());
        RecyclerView articles = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeixinCombinationMatterFragment) articles = f.getView().findViewById(R.id.srv);
        }
        RecyclerView list = articles;
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1 && texts(AppTestSupport.shownRow(list, 0)).contains("秋收第一篇"), 30000);
        ManuscriptTestSupport.clickText(screen.getWindow().getDecorView(), "新建");
        AppTestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 30000);
        assertEquals(WeixinModifyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // both rows lie in the list at once, each wrapping its article
        AppTestSupport.waitUntil(() -> {
            list.scrollToPosition(0);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
            return list.getAdapter().getItemCount() == 2 && first != null && second != null && first.itemView.getTop() >= 0
                    && second.itemView.getBottom() <= list.getHeight()
                    && texts(first.itemView).contains("秋收第一篇") && texts(second.itemView).contains("张三");
        }, 30000);
        assertEquals(2, ((List<?>) post.get("relationList")).size());

        Map<String, Object> submit = new HashMap<>();
        submit.put("targetSystemIds", "[]");
        submit.put("targetSystemNames", "[]");
        submit.put("censorAuditor", "李四");
        submit.put("censorAuditorId", "lisi");
        submit.put("wcCtGuid", ctGuid);
        submit.put("orgCode", "RMT001");
        operations.submitConbination(submit);
        assertEquals("ok: 提交成功", await());

        tab = ManuscriptTestSupport.logIn("lisi");
        Map<String, Object> decision = new HashMap<>();
        decision.put("wcCtGuid", ctGuid);
        decision.put("censorResultType", 2);
        decision.put("censorOpinion", "同意");
        decision.put("cstIsStepback", 0);
        decision.put("orgCode", "RMT001");
        operations.auditConbination(decision);
        assertEquals("ok: 审核通过", await());
        assertEquals(ManuscriptsRoutes.PASSED, post.get("wcStatus"));

        // The passed post is set to go out tomorrow at 8 on the official account.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L)) + " 08:00:00";
        OperatorNewTargetTimerReq timer = new OperatorNewTargetTimerReq();
        timer.setOperator("add");
        timer.setIsCombinate("1");
        OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean target = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
        target.setMainGuid(ctGuid);
        target.setMntGuid(ctGuid + "-T01");
        target.setMbtPublishTime(tomorrow);
        OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean channel = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
        channel.setChannelName("县融公众号");
        target.setDistributeChannel(channel);
        timer.setManuscriptNewTargetVO(target);
        operations.operatorNewTargetTimer(Collections.singletonList(timer));
        assertEquals("ok: 定时签发设置成功", await());
        assertEquals(tomorrow, server.timers.get(ctGuid).get(0).get("mbtPublishTime"));
    }
}
