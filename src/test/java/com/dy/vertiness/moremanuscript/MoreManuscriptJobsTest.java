package com.dy.vertiness.moremanuscript;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.moremanuscript.ui.modify.activity.MoreManuscriptModifyActivity;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptInfoFragment;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptMatterFragment;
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
import java.util.List;
import java.util.Map;

import static com.dy.vertiness.ManuscriptTestSupport.clickText;
import static com.dy.vertiness.ManuscriptTestSupport.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The multi-platform module's manuscript jobs (采编, on the release-copy server), each driven from
 * the login through the workbench tool, its lists and the editor's bottom bar, menu and dialogs:
 * save a new manuscript, submit it to a picked reviewer, the reviewer passes one and rejects one,
 * sign-off, withdraw, delete from the editor, and restore from the recycle bin.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreManuscriptJobsTest {

    private static final String DESK = "dyreleaseserver";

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
        ManuscriptTestSupport.closeDialogs();
        Screens.closeAll();
    }

    private TabActivity tab;

    private MoreManuscriptActivity open(String account) {
        tab = ManuscriptTestSupport.logIn(account);
        return reopen();
    }

    private MoreManuscriptActivity reopen() {
        return AppTestSupport.openTool(tab, "Caibian");
    }

    /** The main screen's tab with the manuscript tapped: its editor, once it shows it and its bottom bar (none in the recycle bin, tab 3). */
    private MoreManuscriptModifyActivity editor(MoreManuscriptActivity main, int tabIndex, Map<String, Object> m) {
        ManuscriptTestSupport.tapRowInTab(main, tabIndex, (String) m.get("mainHeader"));
        MoreManuscriptModifyActivity editor = ManuscriptTestSupport.opened(main, MoreManuscriptModifyActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(editor).contains((String) m.get("mainHeader"))
                && (tabIndex == 3 || editor.findViewById(R.id.bottomOperate).isShown()), 30000);
        ManuscriptTestSupport.closeDialogs();
        return editor;
    }

    /** 张三 logged in: his new manuscript, written and saved; the server's copy. */
    private Map<String, Object> written(String header) {
        return write(open("zhangsan"), header);
    }

    /** A new manuscript of 要闻 written in the editor that the main screen's add button opens and saved: the server's copy. */
    static Map<String, Object> write(MoreManuscriptActivity main, String header) {
        MoreManuscriptModifyActivity editor = newEditor(main);
        fragment(editor, MoreManuscriptMatterFragment.class).biaoti.setText(header);
        editor.findViewById(R.id.lanmu).performClick();
        Intent asked = shadowOf(editor).getNextStartedActivity();
        SingleMoldInfoActivity columns = Screens.open(SingleMoldInfoActivity.class, asked);
        clickText(columns.getWindow().getDecorView(), "要闻");
        shadowOf(editor).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        save(editor, "<p>" + header + "正文</p>");
        AppTestSupport.waitUntil(() -> find(header) != null, 30000);
        return find(header);
    }

    /** The author (the last login) submits the manuscript from his list to 李四. */
    private void submitted(Map<String, Object> m) {
        MoreManuscriptModifyActivity editor = editor(reopen(), 1, m);
        ManuscriptTestSupport.tap(editor, "提交");
        dialogView(R.id.dialog_shenheren).performClick();
        ManuscriptTestSupport.pickReviewer(editor, "李四");
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
    }

    private static <T extends Fragment> T fragment(MoreManuscriptModifyActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static MoreManuscriptModifyActivity newEditor(MoreManuscriptActivity main) {
        AppTestSupport.waitUntil(() -> {
            main.findViewById(R.id.add).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        }, 30000);
        return ManuscriptTestSupport.opened(main, MoreManuscriptModifyActivity.class);
    }

    /** 更多 → 保存; the editor page then answers with its HTML. */
    private static void save(MoreManuscriptModifyActivity editor, String html) {
        ManuscriptTestSupport.menuEntry(editor, R.id.more, R.id.baocun).performClick();
        fragment(editor, MoreManuscriptMatterFragment.class).summer.getHtml(html);
    }

    @Test
    public void aNewManuscriptIsSavedOnTheServer() {
        MoreManuscriptActivity main = open("zhangsan");
        int before = ManuscriptTestSupport.server().desks.get(DESK).manuscripts.size();
        MoreManuscriptModifyActivity untitled = newEditor(main);
        save(untitled, "<p>只有正文</p>");
        AppTestSupport.waitUntil(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(before, ManuscriptTestSupport.server().desks.get(DESK).manuscripts.size());
        untitled.finish();

        MoreManuscriptModifyActivity editor = newEditor(reopen());
        fragment(editor, MoreManuscriptMatterFragment.class).biaoti.setText("非遗文化周开幕");
        fragment(editor, MoreManuscriptInfoFragment.class).zhaiyao.setText("十二个项目集中展示");
        save(editor, "<p>本周起，非遗项目在文化馆集中展示。</p>");
        AppTestSupport.waitUntil(() -> find("非遗文化周开幕") != null, 30000);

        Map<String, Object> saved = find("非遗文化周开幕");
        assertEquals("zhangsan", saved.get("mainCreateUserId"));
        assertEquals("十二个项目集中展示", saved.get("mainSummary"));
        assertEquals("<p>本周起，非遗项目在文化馆集中展示。</p>", saved.get("releaseH5Content"));
    }

    @Test
    public void aWrittenManuscriptIsSubmittedToTheReviewerPickedForIt() {
        Map<String, Object> m = written("冬季供暖准备(多平台)");
        MoreManuscriptModifyActivity editor = editor(reopen(), 1, m);

        ManuscriptTestSupport.tap(editor, "提交");
        ShadowToast.reset();
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(() -> "请选择审核人".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(ManuscriptsRoutes.WRITING, m.get("mainStatus"));

        dialogView(R.id.dialog_shenheren).performClick();
        ManuscriptTestSupport.pickReviewer(editor, "李四");
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);

        assertEquals(ManuscriptsRoutes.REVIEWING, m.get("mainStatus"));
        List<ManuscriptsRoutes.Task> tasks = ManuscriptTestSupport.server().desks.get(DESK).tasks.get(m.get("mainGuid"));
        assertEquals("lisi", tasks.get(tasks.size() - 1).auditorId);
    }

    @Test
    public void theReviewerPassesOneAndRejectsAnotherFromHerList() {
        Map<String, Object> passed = written("夜市经济调查(多平台)");
        Map<String, Object> rejected = written("老旧小区加装电梯(多平台)");
        submitted(passed);
        submitted(rejected);

        open("lisi");
        review(passed, true, "同意");
        review(rejected, false, "数据需核实");

        assertEquals(ManuscriptsRoutes.PASSED, passed.get("mainStatus"));
        assertEquals(ManuscriptsRoutes.REJECTED, rejected.get("mainStatus"));
        assertEquals("数据需核实", ManuscriptTestSupport.server().desks.get(DESK).tasks.get(rejected.get("mainGuid")).get(0).opinion);
    }

    private void review(Map<String, Object> m, boolean pass, String opinion) {
        MoreManuscriptModifyActivity editor = editor(reopen(), 2, m);
        ManuscriptTestSupport.tap(editor, "审核");
        ((EditText) dialogView(R.id.dialog_yijian)).setText(opinion);
        dialogView(pass ? R.id.dialog_pass : R.id.dialog_back).performClick();
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
    }

    @Test
    public void aPassedManuscriptIsSignedOffToTheTickedTarget() {
        Map<String, Object> m = written("文旅消费回暖(多平台)");
        submitted(m);
        open("lisi");
        review(m, true, "同意");
        MoreManuscriptModifyActivity editor = editor(open("zhangsan"), 1, m);

        ManuscriptTestSupport.tap(editor, "签发");
        ShadowToast.reset();
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 30000);
        assertEquals("请选择签发目标", ShadowToast.getTextOfLatestToast());
        clickText(dialogView(R.id.dialog_recycler), "融媒体客户端");
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);

        assertEquals(java.util.Collections.singletonList("融媒体客户端"), ManuscriptTestSupport.server().desks.get(DESK).distributed.get(m.get("mainGuid")));
    }

    @Test
    public void theAuthorWithdrawsAManuscriptUnderReview() {
        Map<String, Object> m = written("老城区改造公示(多平台)");
        submitted(m);
        MoreManuscriptModifyActivity editor = editor(reopen(), 1, m);

        ManuscriptTestSupport.menuEntry(editor, R.id.more, R.id.chehui).performClick();
        ManuscriptTestSupport.confirm("撤回");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);

        assertEquals(ManuscriptsRoutes.WRITING, m.get("mainStatus"));
        assertTrue(ManuscriptTestSupport.server().desks.get(DESK).tasks.get(m.get("mainGuid")).isEmpty());
    }

    /** The editor's 更多 → 删除 (or 彻底删除 in the recycle bin), confirmed. */
    private static void delete(MoreManuscriptModifyActivity editor) {
        ManuscriptTestSupport.menuEntry(editor, R.id.more, R.id.shanchu).performClick();
        ManuscriptTestSupport.confirm("删除");
    }

    /** 采编 from the workbench, • • • → 回收站, the manuscript's row: its editor. */
    private MoreManuscriptModifyActivity inRecycleBin(Map<String, Object> m) {
        MoreManuscriptActivity main = reopen();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ctab)).getChildAt(0)).getChildAt(3).performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "回收站");
        return editor(main, 3, m);
    }

    @Test
    public void aDeletedManuscriptIsRestoredAndAnotherDeletedForGood() {
        Map<String, Object> kept = written("旧稿：夏季防溺水(多平台)");
        Map<String, Object> gone = written("旧稿：春季防火(多平台)");
        delete(editor(reopen(), 1, kept));
        AppTestSupport.waitUntil(() -> Integer.valueOf(0).equals(kept.get("mainIsDeleted")), 30000);
        delete(editor(reopen(), 1, gone));
        AppTestSupport.waitUntil(() -> Integer.valueOf(0).equals(gone.get("mainIsDeleted")), 30000);

        MoreManuscriptModifyActivity restored = inRecycleBin(kept);
        ManuscriptTestSupport.menuEntry(restored, R.id.more, R.id.huifu).performClick();
        ManuscriptTestSupport.confirm("还原");
        AppTestSupport.waitUntil(() -> Integer.valueOf(1).equals(kept.get("mainIsDeleted")), 30000);

        delete(inRecycleBin(gone));
        String guid = (String) gone.get("mainGuid");
        AppTestSupport.waitUntil(() -> !ManuscriptTestSupport.server().desks.get(DESK).manuscripts.containsKey(guid), 30000);
        assertEquals(1, kept.get("mainIsDeleted"));
    }

    private static Map<String, Object> find(String header) {
        for (Map<String, Object> m : ManuscriptTestSupport.server().desks.get(DESK).manuscripts.values()) {
            if (header.equals(m.get("mainHeader"))) return m;
        }
        return null;
    }
}
