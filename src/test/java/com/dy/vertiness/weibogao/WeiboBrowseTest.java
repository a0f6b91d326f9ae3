package com.dy.vertiness.weibogao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.dy.summernote.SummerEditFragment;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weibogao.ui.modify.acitivity.WeiboModifyActivity;
import com.dy.vertiness.weibogao.ui.modify.fragment.WeiboMatterFragment;
import com.dy.vertiness.weibogao.ui.toutiao.activity.ToutiaoModifyActivity;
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
import java.util.List;
import java.util.Map;

import static com.dy.vertiness.ManuscriptTestSupport.clickText;
import static com.dy.vertiness.ManuscriptTestSupport.dialogView;
import static com.dy.vertiness.ManuscriptTestSupport.latestDialog;
import static com.dy.vertiness.ManuscriptTestSupport.server;
import static com.dy.vertiness.ManuscriptTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Weibo and Toutiao manuscripts (WeiboMainActivity) as the workbench opens them after the login:
 * the department's list, and each job on one Weibo and one Toutiao manuscript of the user's own,
 * through the editor the list opens for it (WeiboModifyActivity, ToutiaoModifyActivity) and its
 * menu: save, submit to a picked reviewer, the reviewer's pass and reject, sign-off, timed
 * sign-off, withdraw, delete, and restore from the recycle bin. Each manuscript is written in the
 * module's 新建 editors and brought to its state there, 李四 reviewing in her own login.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboBrowseTest {

    private static final String DESK = "dymicroblogserver";

    /** The two kinds of the module: the list opens mbType 0 in the Weibo editor, else the Toutiao one. */
    enum Kind {
        WEIBO(WeiboModifyActivity.class, "微博"), TOUTIAO(ToutiaoModifyActivity.class, "头条");

        final Class<? extends Activity> editor;
        final String menuItem;

        Kind(Class<? extends Activity> editor, String menuItem) {
            this.editor = editor;
            this.menuItem = menuItem;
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

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theDepartmentTabListsEveryonesManuscripts() {
        newManuscript(module("lisi"), Kind.WEIBO, "地铁三号线试运行");
        WeiboMainActivity activity = module("zhangsan");
        newManuscript(activity, Kind.WEIBO, "微博：暴雨预警发布");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("微博：暴雨预警发布") && text.contains("地铁三号线试运行");
        }, 15000);
    }

    /**
     * A new manuscript of the kind in 要闻, written in the editor the module's 新建 menu opens (its
     * title, and header + "正文" as its body) and saved: the server's copy.
     */
    private static Map<String, Object> newManuscript(WeiboMainActivity module, Kind kind, String header) {
        ManuscriptTestSupport.closeDialogs();
        module.findViewById(R.id.add).performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), kind.menuItem);
        Activity editor = ManuscriptTestSupport.opened(module, kind.editor);
        write(editor, header, header + "正文");
        editor.findViewById(R.id.lanmu).performClick();
        Intent asked = shadowOf(editor).getNextStartedActivity();
        SingleMoldInfoActivity columns = Screens.open(SingleMoldInfoActivity.class, asked);
        clickText(columns.getWindow().getDecorView(), "要闻");
        shadowOf(editor).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        save(editor, header + "正文");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
        return saved(header);
    }

    /** The server's copy of the manuscript saved under the title. */
    private static Map<String, Object> saved(String header) {
        for (Map<String, Object> ms : server().desks.get(DESK).manuscripts.values()) {
            if (header.equals(ms.get("mainHeader"))) return ms;
        }
        throw new AssertionError(header + " not saved");
    }

    /** One Weibo and one Toutiao manuscript written in the module, headed prefix + "(WEIBO)" / "(TOUTIAO)". */
    private static Map<Kind, Map<String, Object>> writeBoth(WeiboMainActivity module, String prefix) {
        Map<Kind, Map<String, Object>> both = new java.util.EnumMap<>(Kind.class);
        for (Kind k : Kind.values()) both.put(k, newManuscript(module, k, prefix + "(" + k + ")"));
        return both;
    }

    /** The author submits the manuscript from its editor to 李四. */
    private static void submit(WeiboMainActivity module, Kind kind, Map<String, Object> ms) {
        Activity editor = open(module, kind, ms);
        tap(editor, R.id.tijiao);
        dialogView(R.id.dialog_shenheren).performClick();
        ManuscriptTestSupport.pickReviewer(editor, "李四");
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
    }

    /** The reviewer (the module's login) passes or sends back the manuscript from its editor with the opinion. */
    private static void review(WeiboMainActivity module, Kind kind, Map<String, Object> ms, boolean pass, String opinion) {
        Activity editor = open(module, kind, ms);
        tap(editor, R.id.shenhe);
        ((EditText) dialogView(R.id.dialog_yijian)).setText(opinion);
        dialogView(pass ? R.id.dialog_pass : R.id.dialog_back).performClick();
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
    }

    /** 张三's two manuscripts, written, submitted to 李四 and passed by her (李四's login is the last). */
    private static Map<Kind, Map<String, Object>> passedBoth(String prefix) {
        WeiboMainActivity author = module("zhangsan");
        Map<Kind, Map<String, Object>> both = writeBoth(author, prefix);
        for (Kind k : Kind.values()) submit(author, k, both.get(k));
        WeiboMainActivity reviewer = module("lisi");
        for (Kind k : Kind.values()) review(reviewer, k, both.get(k), true, "同意");
        return both;
    }

    /** The manuscript deleted from its editor into the recycle bin. */
    private static void delete(WeiboMainActivity module, Kind kind, Map<String, Object> ms) {
        Activity editor = open(module, kind, ms);
        tap(editor, R.id.shanchu);
        clickText(latestDialog(), "删除");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
    }

    /** The module opened from the workbench of the login (zhangsan, or lisi). */
    private static WeiboMainActivity module(String account) {
        return AppTestSupport.openTool(ManuscriptTestSupport.logIn(account), "Weibo");
    }

    /** Taps the manuscript's row in the module's list; the editor of its kind opens on its detail. */
    private static Activity open(Activity module, Kind kind, Map<String, Object> ms) {
        ManuscriptTestSupport.closeDialogs();
        String header = (String) ms.get("mainHeader");
        // A row shows "【title】text".
        ManuscriptTestSupport.tapRow(module, "【" + header + "】" + ms.get("mainTextContent"));
        Activity editor = ManuscriptTestSupport.opened(module, kind.editor);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(editor).contains(header), 30000);
        return editor;
    }

    private static <T> T fragment(Activity editor, Class<T> type) {
        for (Fragment f : ((AppCompatActivity) editor).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Writes the title and body into the editor; the Toutiao editor's page answers with its body on saving. */
    private static void write(Activity editor, String header, String body) {
        if (editor instanceof WeiboModifyActivity) {
            fragment(editor, WeiboMatterFragment.class).biaoti.setText(header);
            fragment(editor, WeiboMatterFragment.class).neirong.setText(body);
        } else {
            fragment(editor, SummerEditFragment.class).biaoti.setText(header);
        }
    }

    private static void save(Activity editor, String body) {
        tap(editor, R.id.baocun);
        if (editor instanceof ToutiaoModifyActivity) {
            fragment(editor, SummerEditFragment.class).summer.getHtml("<p>" + body + "</p>");
        }
    }

    @Test
    public void aNewManuscriptIsSavedFromTheEditorButNotWithoutATitle() {
        WeiboMainActivity module = module("zhangsan");
        for (Kind kind : Kind.values()) {
            module.findViewById(R.id.add).performClick();
            clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), kind.menuItem);
            Activity editor = ManuscriptTestSupport.opened(module, kind.editor);
            write(editor, "", "只有正文");
            ShadowToast.reset();
            save(editor, "只有正文");
            AppTestSupport.waitUntil(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()), 30000);

            write(editor, "全市景区预约指南(" + kind + ")", "景区实行分时预约。");
            save(editor, "景区实行分时预约。");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);
        }
        for (Kind kind : Kind.values()) {
            Map<String, Object> saved = saved("全市景区预约指南(" + kind + ")");
            assertEquals("zhangsan", saved.get("mainCreateUserId"));
            assertTrue(String.valueOf(kind == Kind.WEIBO ? saved.get("mainTextContent") : saved.get("mbH5Content")).contains("景区实行分时预约。"));
        }
    }

    @Test
    public void aManuscriptIsSubmittedToTheReviewerPickedForIt() {
        WeiboMainActivity module = module("zhangsan");
        Map<Kind, Map<String, Object>> both = writeBoth(module, "校园足球联赛");
        for (Kind kind : Kind.values()) {
            Map<String, Object> ms = both.get(kind);
            Activity editor = open(module, kind, ms);
            tap(editor, R.id.tijiao);
            ShadowToast.reset();
            ManuscriptTestSupport.tapInDialog("确定");
            AppTestSupport.waitUntil(() -> "请选择审核人".equals(ShadowToast.getTextOfLatestToast()), 30000);
            dialogView(R.id.dialog_shenheren).performClick();
            ManuscriptTestSupport.pickReviewer(editor, "李四");
            ManuscriptTestSupport.tapInDialog("确定");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);

            assertEquals(kind + " state", ManuscriptsRoutes.REVIEWING, ms.get("mainStatus"));
            List<ManuscriptsRoutes.Task> tasks = server().desks.get(DESK).tasks.get(ms.get("mainGuid"));
            assertEquals("lisi", tasks.get(tasks.size() - 1).auditorId);
        }
    }

    @Test
    public void theReviewerPassesOneAndRejectsOne() {
        WeiboMainActivity author = module("zhangsan");
        Map<Kind, Map<String, Object>> both = writeBoth(author, "冬季森林防火");
        for (Kind kind : Kind.values()) submit(author, kind, both.get(kind));
        WeiboMainActivity module = module("lisi");
        for (Kind kind : Kind.values()) {
            boolean pass = kind == Kind.WEIBO;
            Map<String, Object> ms = both.get(kind);
            review(module, kind, ms, pass, pass ? "同意" : "配图需更换");

            assertEquals(kind + " state", pass ? ManuscriptsRoutes.PASSED : ManuscriptsRoutes.REJECTED, ms.get("mainStatus"));
            assertEquals(pass ? "同意" : "配图需更换", server().desks.get(DESK).tasks.get(ms.get("mainGuid")).get(0).opinion);
        }
    }

    @Test
    public void aPassedManuscriptIsSignedOffToTheConfiguredTargetsAWrittenOneNotWithoutAReviewer() {
        Map<Kind, Map<String, Object>> both = passedBoth("马拉松交通管制");
        WeiboMainActivity module = module("zhangsan");
        Map<String, Object> written = newManuscript(module, Kind.WEIBO, "未审：马拉松报名");

        // The author's own written manuscript goes out only through a reviewer.
        Activity unreviewed = open(module, Kind.WEIBO, written);
        tap(unreviewed, R.id.qianfa);
        ShadowToast.reset();
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(() -> "请选择审核人".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(null, server().desks.get(DESK).distributed.get(written.get("mainGuid")));

        // Both editors sign a passed manuscript off to every target the server offers for it.
        for (Kind kind : Kind.values()) {
            Map<String, Object> ms = both.get(kind);
            Activity editor = open(module, kind, ms);
            tap(editor, R.id.qianfa);
            ManuscriptTestSupport.tapInDialog("确定");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);

            assertEquals(kind + " signed off", java.util.Arrays.asList("融媒体客户端", "门户网站"),
                    server().desks.get(DESK).distributed.get(ms.get("mainGuid")));
            assertEquals(1, ms.get("mainIsDistribute"));
        }
    }

    @Test
    public void aPassedManuscriptIsSetToGoOutAtThePresetTime() {
        Map<Kind, Map<String, Object>> both = passedBoth("跨年烟花燃放");
        WeiboMainActivity module = module("zhangsan");
        for (Kind kind : Kind.values()) {
            Map<String, Object> ms = both.get(kind);
            Activity editor = open(module, kind, ms);
            tap(editor, R.id.dingshiqianfa);
            // The portal has no preset time: it cannot be ticked before a time is set.
            ShadowToast.reset();
            clickText(dialogView(R.id.dialog_recycler), "门户网站");
            assertEquals("请修改时间后选择", ShadowToast.getTextOfLatestToast());
            clickText(dialogView(R.id.dialog_recycler), "融媒体客户端");
            ManuscriptTestSupport.tapInDialog("确定");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);

            List<Map<String, Object>> timers = server().timers.get(ms.get("mainGuid"));
            assertEquals(kind + " timers", 1, timers.size());
            assertEquals("融媒体客户端", timers.get(0).get("targetName"));
            assertTrue(String.valueOf(timers.get(0).get("mbtPublishTime")).endsWith(" 18:00:00"));
        }
    }

    @Test
    public void theAuthorWithdrawsAManuscriptUnderReview() {
        WeiboMainActivity module = module("zhangsan");
        Map<Kind, Map<String, Object>> both = writeBoth(module, "房屋征收公告");
        for (Kind kind : Kind.values()) submit(module, kind, both.get(kind));
        for (Kind kind : Kind.values()) {
            Map<String, Object> ms = both.get(kind);
            Activity editor = open(module, kind, ms);
            tap(editor, R.id.chehui);
            clickText(latestDialog(), "撤回");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);

            assertEquals(kind + " state", ManuscriptsRoutes.WRITING, ms.get("mainStatus"));
            assertTrue(server().desks.get(DESK).tasks.get(ms.get("mainGuid")).isEmpty());
        }
    }

    @Test
    public void aManuscriptIsDeletedFromItsDetailButNotWhileUnderReview() {
        WeiboMainActivity module = module("zhangsan");
        Map<String, Object> reviewing = newManuscript(module, Kind.WEIBO, "审核中：图书展销");
        submit(module, Kind.WEIBO, reviewing);
        Map<Kind, Map<String, Object>> both = writeBoth(module, "旧稿：防暑提示");

        Activity refused = open(module, Kind.WEIBO, reviewing);
        tap(refused, R.id.shanchu);
        clickText(latestDialog(), "删除");
        ManuscriptTestSupport.awaitFailTip("审核中的稿件不能删除");
        assertEquals(1, reviewing.get("mainIsDeleted"));

        for (Kind kind : Kind.values()) {
            Map<String, Object> ms = both.get(kind);
            delete(module, kind, ms);
            assertEquals(kind + " in the bin", 0, ms.get("mainIsDeleted"));
        }
    }

    @Test
    public void aDeletedManuscriptIsRestoredFromTheRecycleBin() {
        WeiboMainActivity module = module("zhangsan");
        Map<Kind, Map<String, Object>> both = writeBoth(module, "回收：冬季长跑");
        for (Kind kind : Kind.values()) delete(module, kind, both.get(kind));
        clickText(module.findViewById(R.id.ctab), "回收站");
        for (Kind kind : Kind.values()) {
            Map<String, Object> ms = both.get(kind);
            Activity editor = open(module, kind, ms);
            tap(editor, R.id.huifu);
            clickText(latestDialog(), "还原");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);
            assertEquals(kind + " restored", 1, ms.get("mainIsDeleted"));
        }
    }
}
