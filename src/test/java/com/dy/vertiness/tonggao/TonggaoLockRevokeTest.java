package com.dy.vertiness.tonggao;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's menu entries that change who holds a manuscript: taking over a manuscript another
 * editor has locked (解锁), the author taking back a manuscript under review (撤回), and reversing
 * a decided review (反审). The other modules' editors repeat the same paths.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoLockRevokeTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void reset() {
        Screens.closeAll();
    }

    /**
     * In 市广播电视台 (T2002), whose editors lock what they open, 李四 writes a manuscript and keeps
     * it open in her editor (her device); her colleague 周八 opens it in his and takes it over.
     */
    @Test
    public void aManuscriptLockedByAnotherEditorIsTakenOverFromTheMenu() {
        TonggaoTestSupport.tab = AppTestSupport.logInAsLisi("T2002");
        Map<String, Object> m = TonggaoTestSupport.write("春运保障方案");
        TonggaoTestSupport.reopenManuscript(m);
        AppTestSupport.waitUntil(() -> "lisi".equals(m.get("lockUserId")), 30000);

        // 李四's editor stays open while 周八 logs in.
        TonggaoTestSupport.tab = AppTestSupport.logIn("zhouba", "GBDS002", "zb123456", null);
        TonggaoModifyActivity editor = TonggaoTestSupport.reopenManuscript(m);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(editor).contains("稿件已被李四锁定"), 10000);
        assertFalse(editor.findViewById(R.id.leftOperate).hasOnClickListeners());

        menuEntry(editor, R.id.suo).performClick();
        AppTestSupport.waitUntil(() -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("zhouba", m.get("lockUserId"));
        assertTrue(editor.findViewById(R.id.leftOperate).hasOnClickListeners());
    }

    @Test
    public void theAuthorTakesBackAManuscriptUnderReview() {
        TonggaoTestSupport.open("zhangsan");
        Map<String, Object> m = TonggaoTestSupport.write("社区义诊活动");
        TonggaoTestSupport.submit(m, "李四");
        TonggaoModifyActivity editor = TonggaoTestSupport.reopenManuscript(m);

        menuEntry(editor, R.id.chehui).performClick();
        clickText(latestDialog(), "撤回");
        AppTestSupport.waitUntil(editor::isFinishing, 10000);
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ManuscriptsRoutes.WRITING, m.get("mainStatus"));
    }

    @Test
    public void aPassedManuscriptIsSentBackToWritingByReversingItsReview() {
        Map<String, Object> m = TonggaoTestSupport.passed("景区门票减免");
        TonggaoModifyActivity editor = open(m);

        menuEntry(editor, R.id.fanshenhe).performClick();
        clickText(latestDialog(), "反审");
        AppTestSupport.waitUntil(editor::isFinishing, 10000);
        assertEquals("已打回写稿中", ShadowToast.getTextOfLatestToast());
        assertEquals(ManuscriptsRoutes.WRITING, m.get("mainStatus"));
    }

    /** Logs in, opens the manuscript from the module's list and waits for its bottom bar. */
    private static TonggaoModifyActivity open(Map<String, Object> m) {
        return TonggaoTestSupport.openManuscript("zhangsan", m);
    }

    /** The entry of the editor's 更多 menu, once the menu offers it (some rights arrive late). */
    private static View menuEntry(Activity editor, int id) {
        View[] entry = new View[1];
        AppTestSupport.waitUntil(() -> {
            editor.findViewById(R.id.more).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            entry[0] = menu.getContentView().findViewById(id);
            return entry[0].getVisibility() == View.VISIBLE;
        }, 10000);
        return entry[0];
    }

    private static View latestDialog() {
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    private static void clickText(View root, String text) {
        View v = textView(root, text);
        if (v == null) throw new AssertionError("no " + text + " shown");
        v.performClick();
    }

    private static TextView textView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
