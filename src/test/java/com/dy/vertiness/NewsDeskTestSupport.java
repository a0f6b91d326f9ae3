package com.dy.vertiness;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dy.summernote.SummerEditFragment;
import com.dy.vertiness.broadcasts.ui.modify.activity.BroadcastsModifyActivity;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.dy.vertiness.dianshigao.ui.modify.activity.TelevisionModifyActivity;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.ManuscriptsRoutes;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV (电视稿) and radio (广播稿) modules as a user drives them after the login: the workbench
 * tool opens the module's main screen, a row or the add button opens the editor, and the
 * editor's 更多 menu and dialogs do the jobs, against the desks of the backend stand-in.
 */
public final class NewsDeskTestSupport {

    private NewsDeskTestSupport() {
    }

    /** The two modules: their desk on the stand-in, their tool in the app list and their editor. */
    public enum Module {
        TV("dynewsserver", "Television", TelevisionModifyActivity.class),
        RADIO("dybroadcastserver", "Broadcasts", BroadcastsModifyActivity.class);

        public final String desk;
        final String tool;
        final Class<? extends Activity> editor;

        Module(String desk, String tool, Class<? extends Activity> editor) {
            this.desk = desk;
            this.tool = tool;
            this.editor = editor;
        }
    }

    /**
     * A manuscript the user logged in writes in the editor the main screen's add button opens: its
     * title, the column 要闻 picked on the 信息 page (none if column is false), saved by 保存 with a
     * body. The manuscript as the desk keeps it.
     */
    public static Map<String, Object> write(Activity main, Module m, String header, boolean column) {
        Activity editor = newManuscript(main, m, header);
        if (column) pickColumn(editor, m, "要闻");
        menu(editor, R.id.baocun);
        answerBody(editor, "<p>" + header + "正文</p>");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
        return find(m, header);
    }

    /**
     * The column picked on the editor's 信息 page (its 栏目 field opens the column list), once the
     * module's sign-in, which the workbench starts as it opens the module, has brought the user's
     * columns (before, the list offers only 无).
     */
    public static void pickColumn(Activity editor, Module m, String column) {
        AppTestSupport.waitUntil(() -> {
            List<?> known = m == Module.RADIO ? BroadcastsDataUtil.getManuscriptCloumn()
                    : TelevisionDataUtil.isOld() ? TelevisionDataUtil.getUserColumn() : TelevisionDataUtil.getManuscriptCloumn();
            return known != null && !known.isEmpty();
        }, 30000);
        ManuscriptTestSupport.clickText(editor.getWindow().getDecorView(), "信息");
        View field = null;
        for (Fragment f : ((AppCompatActivity) editor).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().endsWith("InfoFragment")) field = f.getView().findViewById(R.id.tv_lanmu);
        }
        field.performClick();
        Intent asked = shadowOf(editor).getNextStartedActivity();
        SingleMoldInfoActivity columns = Screens.open(SingleMoldInfoActivity.class, asked);
        ManuscriptTestSupport.clickText(columns.getWindow().getDecorView(), column);
        shadowOf(editor).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
    }

    /** The user's manuscript, opened from its row, submitted (提交) to the reviewer picked in the submit dialog. */
    public static void submit(Activity main, Module m, String header, String reviewer) {
        // the dialogs of an editor closed before went with it, as on a device
        ManuscriptTestSupport.closeDialogs();
        Activity editor = openRow(main, m, header);
        menu(editor, R.id.tijiao);
        ManuscriptTestSupport.dialogView(R.id.dialog_shenheren).performClick();
        ManuscriptTestSupport.pickReviewer(editor, reviewer);
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
    }

    /** A manuscript written with the column 要闻 and submitted to the reviewer, by the user logged in. */
    public static Map<String, Object> writeAndSubmit(Activity main, Module m, String header, String reviewer) {
        Map<String, Object> ms = write(main, m, header, true);
        submit(main, m, header, reviewer);
        return ms;
    }

    /** The reviewer, on his main screen, passes (通过) or sends back (退回) the manuscript under his review with an opinion. */
    public static void review(Activity main, Module m, String header, boolean pass, String opinion) {
        ManuscriptTestSupport.closeDialogs();
        Activity editor = openRow(main, m, header);
        menu(editor, R.id.shenhe);
        ((EditText) ManuscriptTestSupport.dialogView(R.id.dialog_yijian)).setText(opinion);
        ManuscriptTestSupport.dialogView(pass ? R.id.dialog_pass : R.id.dialog_back).performClick();
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
    }

    /**
     * The module's main screen, opened as the workbench does. The module keeps its sign-in (and
     * the column rights that come with it) across tests: it signs in again against this stand-in.
     */
    public static Activity openMain(Activity tab, Module m) {
        if (m == Module.TV) TelevisionDataUtil.setInit(false);
        else BroadcastsDataUtil.setInit(false);
        return AppTestSupport.openTool(tab, m.tool);
    }

    /** Taps the manuscript's row on the main screen: its editor, showing it. */
    public static Activity openRow(Activity main, Module m, String header) {
        ManuscriptTestSupport.tapRow(main, header);
        Activity editor = ManuscriptTestSupport.opened(main, m.editor);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(editor).contains(header), 30000);
        return editor;
    }

    /** The add button of the main screen: the editor of a new manuscript, titled. */
    public static Activity newManuscript(Activity main, Module m, String header) {
        main.findViewById(R.id.add).performClick();
        Activity editor = ManuscriptTestSupport.opened(main, m.editor);
        AppTestSupport.waitUntil(() -> matter(editor).biaoti != null, 30000);
        matter(editor).biaoti.setText(header);
        return editor;
    }

    /** The editor page answers the editor's request for its body. */
    public static void answerBody(Activity editor, String html) {
        matter(editor).summer.getHtml(html);
    }

    /** Taps an entry of the editor's 更多 menu once it is offered. */
    public static void menu(Activity editor, int id) {
        ManuscriptTestSupport.menuEntry(editor, R.id.more, id).performClick();
    }

    /** Waits for the error notice (WaitDialog.fail) with the text. */
    public static void failShown(String text) {
        AppTestSupport.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (AppTestSupport.withText(d.getWindow().getDecorView(), "✕ " + text) != null) return true;
            }
            return false;
        }, 30000);
    }

    // ------------------------------------------------------------------ the jobs

    /**
     * A new manuscript written in the editor the add button opens is saved by 保存 as the user's;
     * a second one of the same title on the same day is refused.
     */
    public static void saveANewManuscriptOnceADay(Activity tab, Module m, String header) {
        Activity main = openMain(tab, m);
        Activity editor = newManuscript(main, m, header);
        menu(editor, R.id.baocun);
        answerBody(editor, "<p>" + header + "：今日起实施。</p>");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
        Map<String, Object> saved = find(m, header);
        assertEquals("zhangsan", saved.get("mainCreateUserId"));
        assertEquals("<p>" + header + "：今日起实施。</p>", saved.get("tvContentH5"));

        Activity again = newManuscript(main, m, header);
        menu(again, R.id.baocun);
        answerBody(again, "<p>重复</p>");
        failShown("当天已有同名稿件");
        assertEquals(1, count(m, header));
    }

    /**
     * 提交 asks for a column first; with one, the submit dialog's reviewer picker names 李四 and
     * the manuscript goes to him for review.
     */
    public static void submitToTheReviewerPicked(Activity tab, Module m, String header) {
        Activity main = openMain(tab, m);
        Map<String, Object> noColumn = write(main, m, header + "（无栏目）", false);
        Map<String, Object> ms = write(main, m, header, true);

        Activity first = openRow(main, m, header + "（无栏目）");
        ShadowToast.reset();
        menu(first, R.id.tijiao);
        AppTestSupport.waitUntil(() -> "请选择栏目".equals(ShadowToast.getTextOfLatestToast()), 30000);
        first.finish();

        submit(main, m, header, "李四");
        assertEquals(ManuscriptsRoutes.REVIEWING, ms.get("mainStatus"));
        assertEquals(2, ms.get("tvTextState"));
        List<ManuscriptsRoutes.Task> tasks = ManuscriptTestSupport.server().desks.get(m.desk).tasks.get(ms.get("mainGuid"));
        assertEquals("lisi", tasks.get(tasks.size() - 1).auditorId);
        assertEquals(ManuscriptsRoutes.WRITING, noColumn.get("mainStatus"));
    }

    /**
     * 李四, logged in, passes one manuscript under his review and rejects another with an opinion;
     * one under another reviewer's (张三's own) is not his to review. 张三 wrote the three and
     * submitted them, picking the reviewer (the desk's reviewers are the stand-in's users).
     */
    public static void reviewerPassesOneAndRejectsOne(Module m, String passed, String rejected) {
        Activity desk = openMain(ManuscriptTestSupport.logIn(), m);
        Map<String, Object> one = writeAndSubmit(desk, m, passed, "李四");
        Map<String, Object> two = writeAndSubmit(desk, m, rejected, "李四");
        writeAndSubmit(desk, m, passed + "（张三审核）", "张三");
        Activity main = openMain(ManuscriptTestSupport.logIn("lisi"), m);
        Activity notMine = openRow(main, m, passed + "（张三审核）");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(notMine).contains("该稿件当前不归您审核"), 30000);
        notMine.finish();
        review(main, m, passed, true, "同意播出");
        review(main, m, rejected, false, "画面需补拍");
        assertEquals(ManuscriptsRoutes.PASSED, one.get("mainStatus"));
        assertEquals(4, one.get("tvTextState"));
        assertEquals(ManuscriptsRoutes.REJECTED, two.get("mainStatus"));
        assertEquals(3, two.get("tvTextState"));
        assertEquals("画面需补拍", ManuscriptTestSupport.server().desks.get(m.desk).tasks.get(two.get("mainGuid")).get(0).opinion);
    }

    /** The author takes back (撤回) a manuscript he submitted, under review. */
    public static void authorWithdraws(Activity tab, Module m, String header) {
        Activity main = openMain(tab, m);
        Map<String, Object> ms = writeAndSubmit(main, m, header, "李四");
        assertEquals(ManuscriptsRoutes.REVIEWING, ms.get("mainStatus"));
        Activity editor = openRow(main, m, header);
        menu(editor, R.id.chehui);
        ManuscriptTestSupport.confirm("撤回");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
        assertEquals(ManuscriptsRoutes.WRITING, ms.get("mainStatus"));
        assertEquals(1, ms.get("tvTextState"));
    }

    /**
     * 删除 on the detail screen moves the manuscript to the recycle bin (the app sends its guid as
     * a JSON array), though not while it is under review; the bin lists it, and 恢复 there brings
     * it back.
     */
    public static void deleteAndRestoreFromTheRecycleBin(Activity tab, Module m, String header) {
        Activity main = openMain(tab, m);
        Map<String, Object> reviewing = writeAndSubmit(main, m, header + "（审核中）", "李四");
        Map<String, Object> ms = write(main, m, header, true);
        Activity refused = openRow(main, m, header + "（审核中）");
        menu(refused, R.id.shanchu);
        ManuscriptTestSupport.confirm("删除");
        failShown("审核中的稿件不能删除");
        assertEquals(1, reviewing.get("mainIsDeleted"));
        refused.finish();

        Activity editor = openRow(main, m, header);
        menu(editor, R.id.shanchu);
        ManuscriptTestSupport.confirm("删除");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
        assertEquals(0, ms.get("mainIsDeleted"));

        clickable(AppTestSupport.shownWithText(main.getWindow().getDecorView(), "回收站")).performClick();
        View bin = page(main, "回收站");
        View row = ManuscriptTestSupport.scrollTo(main, bin, header);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Activity deleted = ManuscriptTestSupport.opened(main, m.editor);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(deleted).contains(header), 30000);
        menu(deleted, R.id.huifu);
        ManuscriptTestSupport.confirm("还原");
        AppTestSupport.waitUntil(deleted::isFinishing, 30000);
        assertEquals(1, ms.get("mainIsDeleted"));
    }

    /**
     * 签发 of a passed TV manuscript: 确定 with no target ticked is refused; with 融媒体客户端
     * ticked the manuscript is signed off to it. The user (张三) wrote it and 李四 passed it.
     */
    public static void signOffToTheTickedTarget(Activity tab, Module m, String header) {
        Map<String, Object> ms = writeAndSubmit(openMain(tab, m), m, header, "李四");
        review(openMain(ManuscriptTestSupport.logIn("lisi"), m), m, header, true, "同意播出");
        assertEquals(ManuscriptsRoutes.PASSED, ms.get("mainStatus"));
        ManuscriptTestSupport.closeDialogs();
        Activity editor = openRow(openMain(ManuscriptTestSupport.logIn(), m), m, header);
        menu(editor, R.id.qianfa);
        ManuscriptTestSupport.dialogView(R.id.dialog_recycler);
        ManuscriptTestSupport.tapInDialog("确定");
        failShown("请选择签发目标");

        menu(editor, R.id.qianfa);
        ManuscriptTestSupport.clickText(ManuscriptTestSupport.dialogView(R.id.dialog_recycler), "融媒体客户端");
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
        assertEquals(Collections.singletonList("融媒体客户端"), ManuscriptTestSupport.server().desks.get(m.desk).distributed.get(ms.get("mainGuid")));
        assertEquals(1, ms.get("mainIsDistribute"));
    }

    private static Map<String, Object> find(Module m, String header) {
        for (Map<String, Object> ms : ManuscriptTestSupport.server().desks.get(m.desk).manuscripts.values()) {
            if (header.equals(ms.get("mainHeader"))) return ms;
        }
        throw new AssertionError("no manuscript " + header);
    }

    private static int count(Module m, String header) {
        int n = 0;
        for (Map<String, Object> ms : ManuscriptTestSupport.server().desks.get(m.desk).manuscripts.values()) {
            if (header.equals(ms.get("mainHeader"))) n++;
        }
        return n;
    }

    /** The view of the main screen's page (tab) with the title. */
    private static View page(Activity main, String title) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && title.equals(f.getArguments().getString("mTitle"))) return f.getView();
        }
        throw new AssertionError("no page " + title);
    }

    private static View clickable(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        assertTrue(v.hasOnClickListeners());
        return v;
    }

    private static SummerEditFragment matter(Activity editor) {
        for (Fragment f : ((AppCompatActivity) editor).getSupportFragmentManager().getFragments()) {
            if (f instanceof SummerEditFragment) return (SummerEditFragment) f;
        }
        throw new AssertionError("no editor page");
    }
}
