package com.dy.vertiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.summernote.SummerEditFragment;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.douyingao.ui.detail.activity.DouyinDetailActivity;
import com.dy.vertiness.douyingao.ui.detail.fragment.DouyinMatterFragment;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.newspaper.db.NewspaperDraftModel;
import com.dy.vertiness.newspaper.main.activity.NewspaperMainActivity;
import com.dy.vertiness.newspaper.ui.modify.activity.NewspaperModifyActivity;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.wangyegao.db.WangyeDraftModel;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.wangyegao.ui.modify.activity.WangyeModifyActivity;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.ManuscriptsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

import static com.dy.vertiness.ManuscriptTestSupport.clickText;
import static com.dy.vertiness.ManuscriptTestSupport.closeDialogs;
import static com.dy.vertiness.ManuscriptTestSupport.dialogView;
import static com.dy.vertiness.ManuscriptTestSupport.latestDialog;
import static com.dy.vertiness.ManuscriptTestSupport.pickReviewer;
import static com.dy.vertiness.ManuscriptTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web, newspaper and Douyin manuscripts: each job driven through each module's own
 * editor as the workbench of the login opens it (the module's address from the app list; a saved
 * manuscript from the row of the module's list), against the manuscript servers of the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebNewspaperDouyinJobsTest {

    /** The three modules: their server, editor and the field that holds the body. */
    enum Module {
        WEB("dywebpageserver", WangyeModifyActivity.class, "cmsH5Content"),
        NEWSPAPER("dynewspaperserver", NewspaperModifyActivity.class, "releaseH5Content"),
        DOUYIN("dydouyinserver", DouyinDetailActivity.class, "mainTextContent");

        final String desk;
        final Class<? extends Activity> editor;
        final String body;

        Module(String desk, Class<? extends Activity> editor, String body) {
            this.desk = desk;
            this.editor = editor;
            this.body = body;
        }

        /** Web and newspaper keep submit and review on the bottom bar, Douyin in the menu. */
        String submit() {
            return "提交";
        }

        String review() {
            return "审核";
        }

        /** The module's id in the login's app list. */
        String tool() {
            return this == WEB ? "Web" : this == NEWSPAPER ? "Baozhi" : "Douyin";
        }

        /** The module's address in the login's app list, which the workbench hands it. */
        String url() {
            for (com.sytenex.app.ui.logincopy.model.GetAppListsResp.ItemsBean item
                    : com.sytenex.app.manager.User.UserinfoSP.getInstance().getAppList().getItems()) {
                if (tool().equals(item.getModuleId())) return item.getAppServiceUrl();
            }
            throw new AssertionError("no " + tool() + " module");
        }

        void create(Activity workbench) {
            String url = url();
            if (this == WEB) WangyeMainActivity.create(workbench, url);
            else if (this == NEWSPAPER) NewspaperMainActivity.enterTitleAndContent(workbench, url, "", "");
            else DouyinMainActivity.create(workbench, url);
        }
    }

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    /** The tab screen of the login the modules are opened from. */
    private Activity tab;

    /**
     * Each test logs in as 张三 and opens the modules as a fresh start of the app: the modules keep
     * their sign-in in a store that outlives a test, so it is cleared and they sign in (and read the
     * portal parameters) again.
     */
    @Before
    public void signIn() {
        logIn("zhangsan");
    }

    /** The user's login ("zhangsan" or "lisi"), the modules signing in again as that user. */
    private void logIn(String account) {
        tab = ManuscriptTestSupport.logIn(account);
        WangyeDataUtil.setInit(false);
        NewspaperDataUtil.setInit(false);
        DouyinDataUtil.setInit(false);
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void aNewManuscriptIsWrittenAndSavedOnTheServer() {
        Activity untitled = newEditor(Module.WEB);
        tap(untitled, R.id.baocun);
        answerBody(untitled, "<p>只有正文</p>");
        AppTestSupport.waitUntil(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()), 10000);

        for (Module m : Module.values()) {
            Activity editor = newEditor(m);
            String header = "秋粮收购过半(" + m + ")";
            write(editor, header, "全县已收购秋粮十二万吨。");
            tap(editor, R.id.baocun);
            answerBody(editor, "<p>全县已收购秋粮十二万吨。</p>");
            AppTestSupport.waitUntil(editor::isFinishing, 10000);

            Map<String, Object> saved = find(m, header);
            assertNotNull(m + " saved", saved);
            assertEquals("zhangsan", saved.get("mainCreateUserId"));
            assertTrue(m + " body", String.valueOf(saved.get(m.body)).contains("全县已收购秋粮十二万吨。"));
        }
        assertEquals(3, countTitled("秋粮收购过半"));
    }

    @Test
    public void leavingANewManuscriptKeepsItAsALocalDraft() {
        for (Module m : new Module[]{Module.WEB, Module.NEWSPAPER}) {
            Activity editor = newEditor(m);
            write(editor, "防汛演练筹备(" + m + ")", "");
            editor.onBackPressed();
            clickText(latestDialog(), "存草稿");
            answerBody(editor, "<p>演练定于下周三举行。</p>");
            AppTestSupport.waitUntil(editor::isFinishing, 10000);
        }
        Realm realm = Realm.getDefaultInstance();
        WangyeDraftModel web = realm.where(WangyeDraftModel.class).equalTo("userId", "zhangsan").findFirst();
        assertEquals("防汛演练筹备(WEB)", web.getMainHeader());
        assertEquals("<p>演练定于下周三举行。</p>", web.getCmsH5Content());
        NewspaperDraftModel paper = realm.where(NewspaperDraftModel.class).equalTo("userId", "zhangsan").findFirst();
        assertEquals("防汛演练筹备(NEWSPAPER)", paper.getMainHeader());
        assertEquals(0, countTitled("防汛演练筹备"));
    }

    @Test
    public void aWrittenManuscriptIsSubmittedToTheReviewerPickedForIt() {
        for (Module m : Module.values()) {
            Map<String, Object> ms = seed(m, "冬季供暖准备(" + m + ")");
            Activity editor = open(m, ms);
            tap(editor, m.submit());
            ShadowToast.reset();
            ManuscriptTestSupport.tapInDialog("确定");
            AppTestSupport.waitUntil(() -> "请选择审核人".equals(ShadowToast.getTextOfLatestToast()), 10000);

            // the reviewer row shows its title and, until one is picked, the hint where to tap
            TextView reviewer = (TextView) dialogView(R.id.dialog_shenheren);
            assertEquals("请选择审核人", reviewer.getHint().toString());
            dialogView(R.id.dialog_shenheren_title);
            reviewer.performClick();
            pickReviewer(editor, "李四");
            assertEquals("李四", reviewer.getText().toString());
            ManuscriptTestSupport.tapInDialog("确定");
            AppTestSupport.waitUntil(editor::isFinishing, 10000);

            assertEquals(m + " state", ManuscriptsRoutes.REVIEWING, ms.get("mainStatus"));
            List<ManuscriptsRoutes.Task> tasks = server().desks.get(m.desk).tasks.get(ms.get("mainGuid"));
            assertEquals("lisi", tasks.get(tasks.size() - 1).auditorId);
        }
    }

    @Test
    public void theReviewerPassesOrRejectsWithAnOpinion() {
        for (Module m : Module.values()) submit(m, seed(m, "夜市经济调查(" + m + ")"));
        logIn("lisi");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // a login with a tenant pick asks for the tab screen twice
        }
        for (Module m : Module.values()) {
            boolean pass = m != Module.NEWSPAPER;
            Map<String, Object> ms = find(m, "夜市经济调查(" + m + ")");
            Activity editor = open(m, ms, "审核任务");
            tap(editor, m.review());
            ((EditText) dialogView(R.id.dialog_yijian)).setText(pass ? "同意" : "数据需核实");
            assertNull("a review sheet offers no 确定", AppTestSupport.shownWithText(latestDialog(), "确定"));
            dialogView(pass ? R.id.dialog_pass : R.id.dialog_back).performClick();
            AppTestSupport.waitUntil(editor::isFinishing, 10000);

            assertEquals(m + " state", pass ? ManuscriptsRoutes.PASSED : ManuscriptsRoutes.REJECTED, ms.get("mainStatus"));
            List<ManuscriptsRoutes.Task> tasks = server().desks.get(m.desk).tasks.get(ms.get("mainGuid"));
            assertEquals(pass ? "同意" : "数据需核实", tasks.get(0).opinion);
        }
    }

    @Test
    public void aPassedManuscriptIsSetToGoOutAtThePresetTime() {
        for (Module m : new Module[]{Module.WEB, Module.DOUYIN}) {
            Map<String, Object> ms = passed(m, "元旦文艺晚会(" + m + ")");
            Activity editor = open(m, ms);
            tap(editor, R.id.dingshiqianfa);
            // The portal has no preset time: it cannot be chosen before a time is set.
            ShadowToast.reset();
            clickText(dialogView(R.id.dialog_recycler), "门户网站");
            assertEquals("请修改时间后选择", ShadowToast.getTextOfLatestToast());
            clickText(dialogView(R.id.dialog_recycler), "融媒体客户端");
            ManuscriptTestSupport.tapInDialog("确定");
            AppTestSupport.waitUntil(editor::isFinishing, 10000);

            List<Map<String, Object>> timers = server().timers.get(ms.get("mainGuid"));
            assertEquals(m + " timers", 1, timers.size());
            assertEquals("融媒体客户端", timers.get(0).get("targetName"));
            assertTrue(String.valueOf(timers.get(0).get("mbtPublishTime")).endsWith(" 18:00:00"));
        }
    }

    @Test
    public void aPassedManuscriptIsSignedOffToTheTickedTarget() {
        for (Module m : Module.values()) {
            Map<String, Object> ms = passed(m, "文旅消费回暖(" + m + ")");
            Activity editor = open(m, ms);
            tap(editor, "签发");
            ShadowToast.reset();
            ManuscriptTestSupport.tapInDialog("确定");
            AppTestSupport.waitUntil(() -> "请选择签发目标".equals(ShadowToast.getTextOfLatestToast()), 10000);

            // Web and newspaper tick a target system; Douyin the platform its target names.
            clickText(dialogView(R.id.dialog_recycler), "融媒体客户端");
            ManuscriptTestSupport.tapInDialog("确定");
            if (m == Module.DOUYIN) clickText(latestDialog(), "继续");
            AppTestSupport.waitUntil(editor::isFinishing, 10000);

            assertEquals(m + " signed off", java.util.Collections.singletonList("融媒体客户端"),
                    server().desks.get(m.desk).distributed.get(ms.get("mainGuid")));
            assertEquals(1, ms.get("mainIsDistribute"));
        }
    }

    @Test
    public void theAuthorWithdrawsAManuscriptUnderReview() {
        for (Module m : Module.values()) {
            Map<String, Object> ms = submit(m, seed(m, "老城区改造公示(" + m + ")"));
            Activity editor = open(m, ms);
            tap(editor, R.id.chehui);
            clickText(latestDialog(), "撤回");
            AppTestSupport.waitUntil(editor::isFinishing, 10000);

            assertEquals(m + " state", ManuscriptsRoutes.WRITING, ms.get("mainStatus"));
            assertTrue(server().desks.get(m.desk).tasks.get(ms.get("mainGuid")).isEmpty());
        }
    }

    @Test
    public void theAuthorDeletesAManuscriptFromItsDetail() {
        for (Module m : Module.values()) {
            Map<String, Object> ms = delete(m, seed(m, "旧版防疫指南(" + m + ")"));
            assertEquals(m + " in the recycle bin", 0, ms.get("mainIsDeleted"));
        }
    }

    @Test
    public void aManuscriptUnderReviewIsNotDeleted() {
        for (Module m : Module.values()) {
            Map<String, Object> ms = submit(m, seed(m, "春运加班计划(" + m + ")"));
            Activity editor = open(m, ms);
            tap(editor, R.id.shanchu);
            clickText(latestDialog(), "删除");
            AppTestSupport.waitUntil(() -> shownDialogText("✕ 审核中的稿件不能删除"), 10000);

            assertTrue(m + " stays open", !editor.isFinishing());
            assertEquals(1, ms.get("mainIsDeleted"));
        }
    }

    @Test
    public void aDeletedManuscriptIsRestoredFromTheRecycleBin() {
        for (Module m : Module.values()) {
            Map<String, Object> ms = delete(m, seed(m, "年终表彰名单(" + m + ")"));
            closeDialogs();
            Activity main = AppTestSupport.openTool(tab, m.tool());
            // Douyin has a tab of its own for the recycle bin; web and newspaper keep it in the
            // menu of their "• • •" tab.
            if (m == Module.DOUYIN) {
                clickText(main.findViewById(R.id.ctab), "回收站");
            } else {
                clickText(main.findViewById(R.id.ctab), "• • •");
                clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "回收站");
            }
            clickText(row(main, (String) ms.get("mainHeader")), "还原");
            clickText(latestDialog(), "还原");
            AppTestSupport.waitUntil(() -> Integer.valueOf(1).equals(ms.get("mainIsDeleted")), 10000);
            AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(shownPage(main), (String) ms.get("mainHeader")) == null, 10000);
        }
    }

    // ------------------------------------------------------------------ driving the modules

    private static ManuscriptsRoutes server() {
        return AppTestSupport.backend().part(ManuscriptsRoutes.class);
    }

    /** A manuscript of 张三 in column 要闻 with a body, written in the module's editor and saved. */
    private Map<String, Object> seed(Module m, String header) {
        AppTestSupport.openTool(tab, m.tool());
        Activity editor = newEditor(m);
        write(editor, header, header + "正文");
        editor.findViewById(m == Module.DOUYIN ? R.id.tv_lanmu : R.id.lanmu).performClick();
        Intent asked = shadowOf(editor).getNextStartedActivity();
        SingleMoldInfoActivity columns = Screens.open(SingleMoldInfoActivity.class, asked);
        clickText(columns.getWindow().getDecorView(), "要闻");
        shadowOf(editor).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        tap(editor, R.id.baocun);
        answerBody(editor, "<p>" + header + "正文</p>");
        AppTestSupport.waitUntil(editor::isFinishing, 10000);
        return find(m, header);
    }

    /** 张三 submits the manuscript to 李四 from its detail. */
    private Map<String, Object> submit(Module m, Map<String, Object> ms) {
        Activity editor = open(m, ms);
        tap(editor, m.submit());
        dialogView(R.id.dialog_shenheren).performClick();
        pickReviewer(editor, "李四");
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(editor::isFinishing, 10000);
        return ms;
    }

    /** A manuscript of 张三 that 李四 passed: written, submitted, passed from his 审核任务; 张三 logged in again. */
    private Map<String, Object> passed(Module m, String header) {
        Map<String, Object> ms = submit(m, seed(m, header));
        logIn("lisi");
        Activity editor = open(m, ms, "审核任务");
        tap(editor, m.review());
        dialogView(R.id.dialog_pass).performClick();
        AppTestSupport.waitUntil(editor::isFinishing, 10000);
        logIn("zhangsan");
        return ms;
    }

    /** 张三 deletes the manuscript from its detail (to the recycle bin). */
    private Map<String, Object> delete(Module m, Map<String, Object> ms) {
        Activity editor = open(m, ms);
        tap(editor, R.id.shanchu);
        clickText(latestDialog(), "删除");
        AppTestSupport.waitUntil(editor::isFinishing, 10000);
        return ms;
    }

    private static Map<String, Object> find(Module m, String header) {
        for (Map<String, Object> ms : server().desks.get(m.desk).manuscripts.values()) {
            if (header.equals(ms.get("mainHeader"))) return ms;
        }
        return null;
    }

    private static int countTitled(String prefix) {
        int n = 0;
        for (Module m : Module.values()) {
            for (Map<String, Object> ms : server().desks.get(m.desk).manuscripts.values()) {
                if (String.valueOf(ms.get("mainHeader")).startsWith(prefix)) n++;
            }
        }
        return n;
    }

    /** Opens a server manuscript as its author reaches it: the department's list. */
    private Activity open(Module m, Map<String, Object> ms) {
        return open(m, ms, null);
    }

    /**
     * Opens a server manuscript as a user reaches it: the module's tool on the workbench, the
     * main screen's page (null: the department's manuscripts it opens on; "审核任务": the
     * reviewer's tasks), the row tapped; waits until its detail shows.
     */
    private Activity open(Module m, Map<String, Object> ms, String page) {
        closeDialogs();
        Activity main = AppTestSupport.openTool(tab, m.tool());
        if (page != null) clickText(main.findViewById(R.id.ctab), page);
        String header = (String) ms.get("mainHeader");
        row(main, header).performClick();
        Activity editor = started(main, m);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(editor).contains(header), 10000);
        return editor;
    }

    /** The row with the title on the list the main screen shows, once it is listed (scrolled to as a user does). */
    private static View row(Activity main, String header) {
        AppTestSupport.waitUntil(() -> shownPage(main) != null, 10000);
        View v = ManuscriptTestSupport.scrollTo(main, shownPage(main), header);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The page the user sees: the current page of the main screen's pager, and of that page's own. */
    private static View shownPage(Activity main) {
        View page = main.getWindow().getDecorView();
        ViewPager pager;
        while (page != null && (pager = page.findViewById(R.id.vp)) != null) {
            page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        }
        return page;
    }

    private Activity newEditor(Module m) {
        closeDialogs();
        Activity workbench = tab;
        m.create(workbench);
        return started(workbench, m);
    }

    private static Activity started(Activity workbench, Module m) {
        AppTestSupport.waitUntil(() -> shadowOf(workbench).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(workbench).getNextStartedActivity();
        assertEquals(m.editor.getName(), intent.getComponent().getClassName());
        return Screens.open(m.editor, intent);
    }

    private static <T> T fragment(Activity editor, Class<T> type) {
        for (Fragment f : ((AppCompatActivity) editor).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void write(Activity editor, String header, String text) {
        if (editor instanceof DouyinDetailActivity) {
            fragment(editor, DouyinMatterFragment.class).editHead.setText(header);
            fragment(editor, DouyinMatterFragment.class).editContent.setText(text);
        } else {
            fragment(editor, SummerEditFragment.class).biaoti.setText(header);
        }
    }

    /** The web and newspaper editors read their body from the editor page, which answers with it. */
    private static void answerBody(Activity editor, String html) {
        if (!(editor instanceof DouyinDetailActivity)) {
            fragment(editor, SummerEditFragment.class).summer.getHtml(html);
        }
    }

    /** Whether a shown dialog (a tip, a message) shows the text. */
    private static boolean shownDialogText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppTestSupport.withText(d.getWindow().getDecorView(), text) != null) return true;
        }
        return false;
    }
}
