package com.dy.vertiness.tonggao;

import android.view.View;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.ManuscriptsRoutes;

import java.util.Map;

/**
 * The release-copy module as the workbench opens it, after the app's own login: 张三 (zhangsan) of
 * 县融媒体中心, or 李四 (lisi) in the same tenant.
 */
final class TonggaoTestSupport {

    static final String DESK = "dyreleaseserver";

    private TonggaoTestSupport() {
    }

    /** The tab screen of the last login. */
    static TabActivity tab;

    /** Logs in as the account ("zhangsan" or "lisi") and opens 通稿 from the workbench. */
    static TonggaoMainActivity open(String account) {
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

    static ManuscriptsRoutes server() {
        return AppTestSupport.backend().part(ManuscriptsRoutes.class);
    }
}
