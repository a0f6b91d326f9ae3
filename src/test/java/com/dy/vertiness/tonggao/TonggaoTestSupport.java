package com.dy.vertiness.tonggao;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.dy.vertiness.tonggao.ui.modify.fragment.TonggaoMatterFragment;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.ManuscriptsRoutes;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The release-copy module as the workbench opens it, after the app's own login: 张三 (zhangsan) of
 * 县融媒体中心, or 李四 (lisi) in the same tenant.
 */
public final class TonggaoTestSupport {

    static final String DESK = "dyreleaseserver";

    private TonggaoTestSupport() {
    }

    /** The tab screen of the last login. */
    static TabActivity tab;

    /** Logs in as the account ("zhangsan" or "lisi") and opens 通稿 from the workbench. */
    public static TonggaoMainActivity open(String account) {
        tab = ManuscriptTestSupport.logIn(account);
        return AppTestSupport.openTool(tab, "Tonggao");
    }

    /** 通稿 opened again from the workbench of the last login. */
    static TonggaoMainActivity reopen() {
        return AppTestSupport.openTool(tab, "Tonggao");
    }

    /** The main screen's add button, tapped once the module's sign-in has given the right to write: the new editor. */
    static TonggaoModifyActivity newEditor(TonggaoMainActivity main) {
        AppTestSupport.waitUntil(() -> {
            main.findViewById(R.id.add).performClick();
            return org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null;
        }, 30000);
        return ManuscriptTestSupport.opened(main, TonggaoModifyActivity.class);
    }

    /** The main screen's list row showing title, tapped: the editor it opens. */
    static TonggaoModifyActivity editor(TonggaoMainActivity main, String title) {
        ManuscriptTestSupport.tapRow(main, title);
        return ManuscriptTestSupport.opened(main, TonggaoModifyActivity.class);
    }

    /**
     * Logs in as the account, opens 通稿 and taps the manuscript's row: its editor, once it shows
     * the manuscript and its bottom bar.
     */
    static TonggaoModifyActivity openManuscript(String account, Map<String, Object> m) {
        open(account);
        return reopenManuscript(m);
    }

    /** openManuscript without a new login: 通稿 opened again from the last login's workbench. */
    static TonggaoModifyActivity reopenManuscript(Map<String, Object> m) {
        TonggaoModifyActivity editor = editor(reopen(), (String) m.get("mainHeader"));
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(editor).contains((String) m.get("mainHeader"))
                && editor.findViewById(R.id.bottomOperate).getVisibility() == View.VISIBLE, 30000);
        return editor;
    }

    /**
     * A new manuscript of 本地新闻 written in the editor (the add button) of the last login and saved
     * from its 保存 entry: the server's copy.
     */
    public static Map<String, Object> write(String header) {
        TonggaoModifyActivity editor = newEditor(reopen());
        TonggaoMatterFragment matter = null;
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof TonggaoMatterFragment) matter = (TonggaoMatterFragment) f;
        }
        matter.biaoti.setText(header);
        editor.findViewById(R.id.lanmu).performClick();
        Intent asked = shadowOf(editor).getNextStartedActivity();
        SingleMoldInfoActivity columns = Screens.open(SingleMoldInfoActivity.class, asked);
        ManuscriptTestSupport.clickText(columns.getWindow().getDecorView(), "本地新闻");
        shadowOf(editor).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        ManuscriptTestSupport.tap(editor, R.id.baocun);
        matter.summer.getHtml("<p>" + header + "正文</p>");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
        for (Map<String, Object> m : server().desks.get(DESK).manuscripts.values()) {
            if (header.equals(m.get("mainHeader"))) return m;
        }
        throw new AssertionError(header + " not saved");
    }

    /** The author (the last login) submits the manuscript from its editor to the reviewer picked by name. */
    static void submit(Map<String, Object> m, String reviewer) {
        TonggaoModifyActivity editor = reopenManuscript(m);
        ManuscriptTestSupport.closeDialogs();
        ManuscriptTestSupport.tap(editor, "提交");
        ManuscriptTestSupport.dialogView(R.id.dialog_shenheren).performClick();
        ManuscriptTestSupport.pickReviewer(editor, reviewer);
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
    }

    /** 张三's manuscript, written, submitted to 李四 and passed by her (李四's login is the last). */
    static Map<String, Object> passed(String header) {
        open("zhangsan");
        Map<String, Object> m = write(header);
        submit(m, "李四");
        open("lisi");
        review(m, true, "同意");
        return m;
    }

    /** 通稿 from the workbench, the manuscript from the 审核任务 list, decided in the review dialog. */
    static void review(Map<String, Object> m, boolean pass, String opinion) {
        TonggaoMainActivity main = reopen();
        ManuscriptTestSupport.tapRowInTab(main, 2, (String) m.get("mainHeader"));
        TonggaoModifyActivity editor = ManuscriptTestSupport.opened(main, TonggaoModifyActivity.class);
        ManuscriptTestSupport.closeDialogs();
        ManuscriptTestSupport.tap(editor, "审核");
        ((EditText) ManuscriptTestSupport.dialogView(R.id.dialog_yijian)).setText(opinion);
        ManuscriptTestSupport.dialogView(pass ? R.id.dialog_pass : R.id.dialog_back).performClick();
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
    }

    static ManuscriptsRoutes server() {
        return AppTestSupport.backend().part(ManuscriptsRoutes.class);
    }
}
