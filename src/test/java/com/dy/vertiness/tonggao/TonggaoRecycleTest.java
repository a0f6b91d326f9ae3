package com.dy.vertiness.tonggao;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * Delete from the editor (the app sends the guid as a JSON array); the recycle bin lists the
 * deleted ones, where one editor restores its manuscript and another deletes its own for good; a
 * manuscript under review stays.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoRecycleTest {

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

    /** The editor's 更多 → 删除 (or 彻底删除 in the recycle bin), confirmed. */
    private static void delete(TonggaoModifyActivity editor) {
        ManuscriptTestSupport.closeDialogs();
        ManuscriptTestSupport.menuEntry(editor, R.id.more, R.id.shanchu).performClick();
        ManuscriptTestSupport.confirm("删除");
    }

    /** 通稿 from the workbench, • • • → 回收站, the manuscript's row: its editor. */
    private static TonggaoModifyActivity inRecycleBin(Map<String, Object> m) {
        TonggaoMainActivity main = TonggaoTestSupport.reopen();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ctab)).getChildAt(0)).getChildAt(3).performClick();
        ManuscriptTestSupport.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "回收站");
        TonggaoModifyActivity editor = TonggaoTestSupport.editor(main, (String) m.get("mainHeader"));
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(editor).contains((String) m.get("mainHeader")), 30000);
        return editor;
    }

    @Test
    public void aDeletedManuscriptIsRestoredAndAnotherDeletedForGood() {
        TonggaoTestSupport.open("zhangsan");
        Map<String, Object> kept = TonggaoTestSupport.write("旧稿：夏季防溺水");
        Map<String, Object> gone = TonggaoTestSupport.write("旧稿：春季防火");

        delete(TonggaoTestSupport.reopenManuscript(kept));
        AppTestSupport.waitUntil(() -> Integer.valueOf(0).equals(kept.get("mainIsDeleted")), 30000);
        delete(TonggaoTestSupport.reopenManuscript(gone));
        AppTestSupport.waitUntil(() -> Integer.valueOf(0).equals(gone.get("mainIsDeleted")), 30000);

        TonggaoModifyActivity restored = inRecycleBin(kept);
        ManuscriptTestSupport.menuEntry(restored, R.id.more, R.id.huifu).performClick();
        ManuscriptTestSupport.confirm("还原");
        AppTestSupport.waitUntil(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(1, kept.get("mainIsDeleted"));

        delete(inRecycleBin(gone));
        String guid = (String) gone.get("mainGuid");
        AppTestSupport.waitUntil(() -> !TonggaoTestSupport.server().desks.get(TonggaoTestSupport.DESK).manuscripts.containsKey(guid), 30000);
        assertEquals(1, kept.get("mainIsDeleted"));
    }

    @Test
    public void aManuscriptUnderReviewIsNotDeleted() {
        TonggaoTestSupport.open("zhangsan");
        Map<String, Object> m = TonggaoTestSupport.write("在审稿：交通管制公告");
        TonggaoTestSupport.submit(m, "李四");

        delete(TonggaoTestSupport.reopenManuscript(m));
        AppTestSupport.waitUntil(() -> shownDialogSays("审核中的稿件不能删除"), 30000);
        assertEquals(1, m.get("mainIsDeleted"));
    }

    /** Whether a dialog shown since the test began (the error tip closes itself) says the text. */
    private static boolean shownDialogSays(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (says(d.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    private static boolean says(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (says(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
