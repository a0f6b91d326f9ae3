package com.dy.vertiness.weibogao;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.dy.summernote.SummerEditFragment;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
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
 * sign-off, withdraw, delete, and restore from the recycle bin.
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
        server().add(DESK, "微博：暴雨预警发布", "C01", "zhangsan", "张三", 0);
        server().add(DESK, "地铁三号线试运行", "C02", "lisi", "李四", 2);

        WeiboMainActivity activity = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Weibo");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("微博：暴雨预警发布") && text.contains("地铁三号线试运行");
        }, 15000);
    }

    /** A manuscript of zhangsan of the kind, in column 要闻 with its body, in the state. */
    private static Map<String, Object> seed(Kind kind, String header, int status) {
        Map<String, Object> ms = server().add(DESK, header, "C01", "zhangsan", "张三", status);
        ms.put("mbType", kind == Kind.WEIBO ? 0 : 1);
        ms.put("mainTextContent", header + "正文");
        ms.put("mbH5Content", "<p>" + header + "正文</p>");
        return ms;
    }

    /** One Weibo and one Toutiao manuscript in the state, headed prefix + "(WEIBO)" / "(TOUTIAO)". */
    private static Map<Kind, Map<String, Object>> seedBoth(String prefix, int status) {
        Map<Kind, Map<String, Object>> both = new java.util.EnumMap<>(Kind.class);
        for (Kind k : Kind.values()) both.put(k, seed(k, prefix + "(" + k + ")", status));
        return both;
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
            com.dy.vertiness.ManuscriptTestSupport.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), kind.menuItem);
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
            Map<String, Object> saved = null;
            for (Map<String, Object> ms : server().desks.get(DESK).manuscripts.values()) {
                if (("全市景区预约指南(" + kind + ")").equals(ms.get("mainHeader"))) saved = ms;
            }
            assertEquals("zhangsan", saved.get("mainCreateUserId"));
            assertTrue(String.valueOf(kind == Kind.WEIBO ? saved.get("mainTextContent") : saved.get("mbH5Content")).contains("景区实行分时预约。"));
        }
    }

    @Test
    public void aManuscriptIsSubmittedToTheReviewerPickedForIt() {
        Map<Kind, Map<String, Object>> both = seedBoth("校园足球联赛", ManuscriptsRoutes.WRITING);
        WeiboMainActivity module = module("zhangsan");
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
        Map<Kind, Map<String, Object>> both = seedBoth("冬季森林防火", ManuscriptsRoutes.WRITING);
        for (Map<String, Object> ms : both.values()) server().underReview(DESK, ms, "lisi", "李四");
        WeiboMainActivity module = module("lisi");
        for (Kind kind : Kind.values()) {
            boolean pass = kind == Kind.WEIBO;
            Map<String, Object> ms = both.get(kind);
            Activity editor = open(module, kind, ms);
            tap(editor, R.id.shenhe);
            ((EditText) dialogView(R.id.dialog_yijian)).setText(pass ? "同意" : "配图需更换");
            dialogView(pass ? R.id.dialog_pass : R.id.dialog_back).performClick();
            AppTestSupport.waitUntil(editor::isFinishing, 30000);

            assertEquals(kind + " state", pass ? ManuscriptsRoutes.PASSED : ManuscriptsRoutes.REJECTED, ms.get("mainStatus"));
            assertEquals(pass ? "同意" : "配图需更换", server().desks.get(DESK).tasks.get(ms.get("mainGuid")).get(0).opinion);
        }
    }

    @Test
    public void aPassedManuscriptIsSignedOffToTheConfiguredTargetsAWrittenOneNotWithoutAReviewer() {
        Map<String, Object> written = seed(Kind.WEIBO, "未审：马拉松报名", ManuscriptsRoutes.WRITING);
        Map<Kind, Map<String, Object>> both = seedBoth("马拉松交通管制", ManuscriptsRoutes.PASSED);
        WeiboMainActivity module = module("zhangsan");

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
        Map<Kind, Map<String, Object>> both = seedBoth("跨年烟花燃放", ManuscriptsRoutes.PASSED);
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
        Map<Kind, Map<String, Object>> both = seedBoth("房屋征收公告", ManuscriptsRoutes.WRITING);
        for (Map<String, Object> ms : both.values()) server().underReview(DESK, ms, "lisi", "李四");
        WeiboMainActivity module = module("zhangsan");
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
        Map<String, Object> reviewing = seed(Kind.WEIBO, "审核中：图书展销", ManuscriptsRoutes.WRITING);
        server().underReview(DESK, reviewing, "lisi", "李四");
        Map<Kind, Map<String, Object>> both = seedBoth("旧稿：防暑提示", ManuscriptsRoutes.WRITING);
        WeiboMainActivity module = module("zhangsan");

        Activity refused = open(module, Kind.WEIBO, reviewing);
        tap(refused, R.id.shanchu);
        clickText(latestDialog(), "删除");
        ManuscriptTestSupport.awaitFailTip("审核中的稿件不能删除");
        assertEquals(1, reviewing.get("mainIsDeleted"));

        for (Kind kind : Kind.values()) {
            Map<String, Object> ms = both.get(kind);
            Activity editor = open(module, kind, ms);
            tap(editor, R.id.shanchu);
            clickText(latestDialog(), "删除");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);
            assertEquals(kind + " in the bin", 0, ms.get("mainIsDeleted"));
        }
    }

    @Test
    public void aDeletedManuscriptIsRestoredFromTheRecycleBin() {
        Map<Kind, Map<String, Object>> both = seedBoth("回收：冬季长跑", ManuscriptsRoutes.WRITING);
        for (Map<String, Object> ms : both.values()) ms.put("mainIsDeleted", 0);
        WeiboMainActivity module = module("zhangsan");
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
