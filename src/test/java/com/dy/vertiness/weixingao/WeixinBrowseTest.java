package com.dy.vertiness.weixingao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.dy.vertiness.weixingao.ui.combination.activity.WeixinCombinationActivity;
import com.dy.vertiness.weixingao.ui.combination.activity.WeixinCombinationCreateActivity;
import com.dy.vertiness.weixingao.ui.combination.fragment.WeixinCombinationMatterFragment;
import com.dy.vertiness.weixingao.ui.modify.activity.WeixinModifyActivity;
import com.dy.vertiness.weixingao.ui.modify.fragment.WeixinMatterFragment;
import com.dy.vertiness.weixingao.ui.yinyong.activity.WeixinyingyongActivity;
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
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.dy.vertiness.ManuscriptTestSupport.clickText;
import static com.dy.vertiness.ManuscriptTestSupport.dialogView;
import static com.dy.vertiness.ManuscriptTestSupport.server;
import static com.dy.vertiness.ManuscriptTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat manuscripts (WeixinMainActivity) as the workbench opens them after the login: the
 * department's list, and each job on the user's own manuscripts through the editor
 * (WeixinModifyActivity) opened from the list: save, submit to a picked reviewer, the reviewer's
 * pass and reject, sign-off, withdraw, delete, and restore from the recycle bin.
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinBrowseTest {

    private static final String DESK = "dywechatserver";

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
        WeixinTestSupport.open("lisi");
        WeixinTestSupport.write("乡村图书馆开放");
        WeixinTestSupport.open("zhangsan");
        WeixinTestSupport.write("微信推文：秋季招聘会");

        WeixinMainActivity activity = WeixinTestSupport.reopen();

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("微信推文：秋季招聘会") && text.contains("乡村图书馆开放");
        }, 15000);
    }

    /** The module opened from the workbench of the login (zhangsan, or lisi). */
    private static WeixinMainActivity module(String account) {
        return WeixinTestSupport.open(account);
    }

    private static WeixinModifyActivity open(Activity module, String header) {
        return WeixinTestSupport.openManuscript(module, header);
    }

    private static WeixinMatterFragment matter(WeixinModifyActivity editor) {
        return WeixinTestSupport.matter(editor);
    }

    @Test
    public void aNewManuscriptIsSavedFromTheEditorButNotWithoutATitle() {
        WeixinMainActivity module = module("zhangsan");
        for (String header : new String[]{"冬季送温暖活动", "城区停车新规"}) {
            module.findViewById(R.id.add).performClick();
            WeixinModifyActivity editor = ManuscriptTestSupport.opened(module, WeixinModifyActivity.class);
            if (header.startsWith("冬")) {
                tap(editor, R.id.baocun);
                matter(editor).summer.getHtml("<p>只有正文</p>");
                AppTestSupport.waitUntil(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()), 30000);
            }
            matter(editor).biaoti.setText(header);
            tap(editor, R.id.baocun);
            matter(editor).summer.getHtml("<p>" + header + "的正文。</p>");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);
        }
        int saved = 0;
        for (Map<String, Object> ms : server().desks.get(DESK).manuscripts.values()) {
            if ("冬季送温暖活动".equals(ms.get("mainHeader")) || "城区停车新规".equals(ms.get("mainHeader"))) {
                assertEquals("zhangsan", ms.get("mainCreateUserId"));
                assertEquals("<p>" + ms.get("mainHeader") + "的正文。</p>", ms.get("wcH5Content"));
                saved++;
            }
        }
        assertEquals(2, saved);
    }

    @Test
    public void aManuscriptIsSubmittedToTheReviewerPickedForIt() {
        WeixinTestSupport.open("zhangsan");
        Map<String, Object> first = WeixinTestSupport.write("社区义诊进行时");
        Map<String, Object> second = WeixinTestSupport.write("老年大学开学");
        WeixinMainActivity module = WeixinTestSupport.reopen();
        for (Map<String, Object> ms : new Map[]{first, second}) {
            WeixinModifyActivity editor = open(module, (String) ms.get("mainHeader"));
            tap(editor, "提交");
            ShadowToast.reset();
            ManuscriptTestSupport.tapInDialog("确定");
            AppTestSupport.waitUntil(() -> "请选择审核人".equals(ShadowToast.getTextOfLatestToast()), 30000);
            android.widget.TextView reviewer = (android.widget.TextView) dialogView(R.id.dialog_shenheren);
            assertEquals("请选择审核人", reviewer.getHint().toString());
            reviewer.performClick();
            ManuscriptTestSupport.pickReviewer(editor, "李四");
            assertEquals("李四", reviewer.getText().toString());
            ManuscriptTestSupport.tapInDialog("确定");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);

            assertEquals(ManuscriptsRoutes.REVIEWING, ms.get("mainStatus"));
            List<ManuscriptsRoutes.Task> tasks = server().desks.get(DESK).tasks.get(ms.get("mainGuid"));
            assertEquals("lisi", tasks.get(tasks.size() - 1).auditorId);
        }
    }

    @Test
    public void theReviewerPassesOneAndRejectsOneButTheAuthorCannotReview() {
        WeixinTestSupport.open("zhangsan");
        Map<String, Object> pass = WeixinTestSupport.write("秋季征兵启动");
        Map<String, Object> reject = WeixinTestSupport.write("夜市摊位招租");
        WeixinTestSupport.submit(pass, "李四");
        WeixinTestSupport.submit(reject, "李四");

        // The author is no reviewer of it: the bar offers review disabled.
        WeixinModifyActivity own = open(WeixinTestSupport.reopen(), "秋季征兵启动");
        assertFalse(own.findViewById(R.id.rightOperate).hasOnClickListeners());

        WeixinMainActivity module = module("lisi");
        for (Map<String, Object> ms : new Map[]{pass, reject}) {
            boolean passing = ms == pass;
            WeixinModifyActivity editor = open(module, (String) ms.get("mainHeader"));
            tap(editor, "审核");
            ((EditText) dialogView(R.id.dialog_yijian)).setText(passing ? "同意" : "摊位数量需核实");
            assertNull("a review sheet offers no 确定", AppTestSupport.shownWithText(ManuscriptTestSupport.latestDialog(), "确定"));
            dialogView(passing ? R.id.dialog_pass : R.id.dialog_back).performClick();
            AppTestSupport.waitUntil(editor::isFinishing, 30000);

            assertEquals(passing ? ManuscriptsRoutes.PASSED : ManuscriptsRoutes.REJECTED, ms.get("mainStatus"));
            assertEquals(passing ? "同意" : "摊位数量需核实", server().desks.get(DESK).tasks.get(ms.get("mainGuid")).get(0).opinion);
        }
    }

    @Test
    public void aPassedManuscriptIsSignedOffToTheTickedTarget() {
        Map<String, Object>[] passed = WeixinTestSupport.passed("非遗展演周", "全民健身日");
        WeixinMainActivity module = module("zhangsan");
        for (Map<String, Object> ms : passed) {
            WeixinModifyActivity editor = open(module, (String) ms.get("mainHeader"));
            tap(editor, "签发");
            ShadowToast.reset();
            ManuscriptTestSupport.tapInDialog("确定");
            AppTestSupport.waitUntil(() -> "请选择签发目标".equals(ShadowToast.getTextOfLatestToast()), 30000);
            clickText(dialogView(R.id.dialog_target), "融媒体客户端");
            ManuscriptTestSupport.tapInDialog("确定");
            clickText(ManuscriptTestSupport.latestDialog(), "继续");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);

            assertEquals(Collections.singletonList("融媒体客户端"), server().desks.get(DESK).distributed.get(ms.get("mainGuid")));
            assertEquals(1, ms.get("mainIsDistribute"));
        }
    }

    @Test
    public void theAuthorWithdrawsAManuscriptUnderReview() {
        WeixinTestSupport.open("zhangsan");
        Map<String, Object> first = WeixinTestSupport.write("供暖设施检修");
        Map<String, Object> second = WeixinTestSupport.write("公交线路调整");
        WeixinTestSupport.submit(first, "李四");
        WeixinTestSupport.submit(second, "李四");
        WeixinMainActivity module = WeixinTestSupport.reopen();
        for (Map<String, Object> ms : new Map[]{first, second}) {
            WeixinModifyActivity editor = open(module, (String) ms.get("mainHeader"));
            tap(editor, R.id.chehui);
            clickText(ManuscriptTestSupport.latestDialog(), "撤回");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);

            assertEquals(ManuscriptsRoutes.WRITING, ms.get("mainStatus"));
            assertTrue(server().desks.get(DESK).tasks.get(ms.get("mainGuid")).isEmpty());
        }
    }

    @Test
    public void aManuscriptIsDeletedFromItsDetailButNotWhileUnderReview() {
        Map<String, Object> second = WeixinTestSupport.passed("旧稿：汛期提示")[0];
        WeixinTestSupport.open("zhangsan");
        Map<String, Object> reviewing = WeixinTestSupport.write("图书漂流活动");
        WeixinTestSupport.submit(reviewing, "李四");
        Map<String, Object> first = WeixinTestSupport.write("旧稿：暑期安全");
        WeixinMainActivity module = WeixinTestSupport.reopen();
        for (Map<String, Object> ms : new Map[]{reviewing, first, second}) {
            WeixinModifyActivity editor = open(module, (String) ms.get("mainHeader"));
            tap(editor, R.id.shanchu);
            clickText(ManuscriptTestSupport.latestDialog(), "删除");
            if (ms == reviewing) {
                ManuscriptTestSupport.awaitFailTip("审核中的稿件不能删除");
                assertEquals(1, ms.get("mainIsDeleted"));
            } else {
                AppTestSupport.waitUntil(editor::isFinishing, 30000);
                assertEquals(0, ms.get("mainIsDeleted"));
            }
        }
    }

    @Test
    public void aDeletedManuscriptIsRestoredFromTheRecycleBin() {
        Map<String, Object> second = WeixinTestSupport.passed("回收：秋游通知")[0];
        WeixinTestSupport.open("zhangsan");
        Map<String, Object> first = WeixinTestSupport.write("回收：消防演练");
        Map<String, Object> kept = WeixinTestSupport.write("仍在用的稿件");
        WeixinMainActivity module = WeixinTestSupport.reopen();
        // The two are deleted from their detail.
        for (Map<String, Object> ms : new Map[]{first, second}) {
            WeixinModifyActivity editor = open(module, (String) ms.get("mainHeader"));
            tap(editor, R.id.shanchu);
            clickText(ManuscriptTestSupport.latestDialog(), "删除");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);
        }
        // The "• • •" tab opens the menu that leads to the recycle bin.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) module.findViewById(R.id.ctab)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "回收站");
        AppTestSupport.waitUntil(() -> "回收站".equals(((android.widget.TextView) module.findViewById(R.id.title)).getText().toString()), 30000);

        for (Map<String, Object> ms : new Map[]{first, second}) {
            WeixinModifyActivity editor = openDeleted(module, (String) ms.get("mainHeader"));
            tap(editor, R.id.huifu);
            clickText(ManuscriptTestSupport.latestDialog(), "还原");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);
            assertEquals(1, ms.get("mainIsDeleted"));
        }
        assertEquals(1, kept.get("mainIsDeleted"));
    }

    /** A manuscript of the recycle bin opened from its row: no bottom bar, its menu only. */
    private static WeixinModifyActivity openDeleted(Activity module, String header) {
        ManuscriptTestSupport.closeDialogs();
        WeixinTestSupport.tapRow(module, header);
        WeixinModifyActivity editor = ManuscriptTestSupport.opened(module, WeixinModifyActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(editor).contains(header), 30000);
        return editor;
    }

    /**
     * A post whose only article was deleted for good (detail's 删除, then 彻底删除 in the recycle
     * bin) still lists in 组合发布 and opens, showing no articles.
     */
    @Test
    public void aPostWhoseOnlyArticleIsDeletedForGoodStillOpens() {
        ManuscriptsRoutes server = ManuscriptTestSupport.server();
        String header = "孤篇：冬季供暖";
        WeixinTestSupport.open("zhangsan");
        Map<String, Object> article = WeixinTestSupport.write(header);

        Activity workbench = WeixinTestSupport.tab;
        WeixinMainActivity.createCombination(workbench, ManuscriptTestSupport.serviceUrl("Wechat"));
        WeixinCombinationCreateActivity create = ManuscriptTestSupport.opened(workbench, WeixinCombinationCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_head)).setText("孤篇特刊");
        create.findViewById(R.id.tv_column).performClick();
        Intent picker = shadowOf(create).getNextStartedActivity();
        MoldInfo column = new MoldInfo();
        column.setId("C01");
        column.setName("要闻");
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("single_mold", column));
        create.findViewById(R.id.tv_sure).performClick();
        AppTestSupport.waitUntil(create::isFinishing, 10000);
        Map<String, Object> post = null;
        for (Map<String, Object> c : server.combinations.values()) {
            if ("孤篇特刊".equals(c.get("wcCtName"))) post = c;
        }
        List<?> relations = (List<?>) post.get("relationList");

        // The article is quoted into the post from its screen.
        WeixinMainActivity main = WeixinTestSupport.reopen();
        ManuscriptTestSupport.tapRowInTab(main, 2, "孤篇特刊");
        WeixinCombinationActivity screen = ManuscriptTestSupport.opened(main, WeixinCombinationActivity.class);
        ManuscriptTestSupport.clickText(screen.getWindow().getDecorView(), "引用");
        AppTestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 30000);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        WeixinyingyongActivity quote = Screens.open(WeixinyingyongActivity.class, asked);
        ManuscriptTestSupport.tapRow(quote, header);
        ManuscriptTestSupport.clickText(quote.getWindow().getDecorView(), "确定");
        shadowOf(screen).receiveResult(asked, shadowOf(quote).getResultCode(), shadowOf(quote).getResultIntent());
        AppTestSupport.waitUntil(() -> relations.size() == 1, 30000);

        // The article is deleted from its detail, then for good from the recycle bin.
        WeixinModifyActivity editor = WeixinTestSupport.openManuscript(WeixinTestSupport.reopen(), header);
        ManuscriptTestSupport.tap(editor, R.id.shanchu);
        ManuscriptTestSupport.clickText(ManuscriptTestSupport.latestDialog(), "删除");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
        WeixinMainActivity module = WeixinTestSupport.reopen();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) module.findViewById(R.id.ctab)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        ManuscriptTestSupport.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "回收站");
        AppTestSupport.waitUntil(() -> "回收站".equals(((TextView) module.findViewById(R.id.title)).getText().toString()), 30000);
        ManuscriptTestSupport.closeDialogs();
        WeixinTestSupport.tapRow(module, header);
        WeixinModifyActivity deleted = ManuscriptTestSupport.opened(module, WeixinModifyActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(deleted).contains(header), 30000);
        ManuscriptTestSupport.tap(deleted, R.id.shanchu);
        ManuscriptTestSupport.clickText(ManuscriptTestSupport.latestDialog(), "删除");
        AppTestSupport.waitUntil(deleted::isFinishing, 30000);
        assertFalse(server.desks.get(WeixinTestSupport.DESK).manuscripts.containsKey(article.get("mainGuid")));

        // The post still lists and opens, with no article to show.
        WeixinMainActivity again = WeixinTestSupport.reopen();
        ManuscriptTestSupport.tapRowInTab(again, 2, "孤篇特刊");
        WeixinCombinationActivity opened = ManuscriptTestSupport.opened(again, WeixinCombinationActivity.class);
        View[] page = new View[1];
        AppTestSupport.waitUntil(() -> {
            for (Fragment f : opened.getSupportFragmentManager().getFragments()) {
                if (f instanceof WeixinCombinationMatterFragment) page[0] = f.getView();
            }
            return page[0] != null && page[0].findViewById(R.id.srv).getVisibility() == View.GONE
                    && page[0].findViewById(R.id.nodata).getVisibility() == View.VISIBLE;
        }, 30000);
    }
}
