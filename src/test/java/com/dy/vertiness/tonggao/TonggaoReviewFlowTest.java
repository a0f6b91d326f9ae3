package com.dy.vertiness.tonggao;

import android.widget.EditText;

import com.dy.vertiness.ManuscriptTestSupport;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Review through the editors' screens: the author submits two manuscripts to 李四 (picked in the
 * reviewer picker), 李四 logs in, passes one with an opinion and rejects the other.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoReviewFlowTest {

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

    private static Map<String, Object> written(String header) {
        Map<String, Object> m = TonggaoTestSupport.server().add(TonggaoTestSupport.DESK, header, "C01", "zhangsan", "张三", ManuscriptsRoutes.WRITING);
        return m;
    }

    /** Taps the editor's bottom action and waits for the dialog it opens (an earlier one may still be listed). */
    private static void tapForDialog(TonggaoModifyActivity editor) {
        int before = ShadowDialog.getShownDialogs().size();
        editor.findViewById(R.id.rightOperate).performClick();
        AppTestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().size() > before, 30000);
    }

    /** The author's 提交 with 李四 picked as reviewer. */
    private static void submitToLisi(Map<String, Object> m) {
        TonggaoModifyActivity editor = TonggaoTestSupport.reopenManuscript(m);
        tapForDialog(editor);
        ManuscriptTestSupport.dialogView(R.id.dialog_shenheren).performClick();
        ManuscriptTestSupport.pickReviewer(editor, "李四");
        ManuscriptTestSupport.dialogView(R.id.dialog_sure).performClick();
        AppTestSupport.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
    }

    /** The reviewer's 审核 with an opinion, passing (dialog_pass) or rejecting (dialog_back). */
    private static void decide(Map<String, Object> m, int button, String opinion) {
        TonggaoModifyActivity editor = TonggaoTestSupport.reopenManuscript(m);
        // 审核 answers once the server has said the user may review it.
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.rightOperate).hasOnClickListeners(), 30000);
        tapForDialog(editor);
        ((EditText) ManuscriptTestSupport.dialogView(R.id.dialog_yijian)).setText(opinion);
        ManuscriptTestSupport.dialogView(button).performClick();
    }

    @Test
    public void theAuthorSubmitsToTheChosenReviewerWhoPassesOneAndRejectsTheOther() {
        Map<String, Object> first = written("冬季供暖准备就绪");
        Map<String, Object> second = written("夜市经济调查");
        first.put("releaseH5Content", "<p>全县供暖管网检修完毕。</p>");
        second.put("releaseH5Content", "<p>夜市摊位数量翻番。</p>");

        TonggaoTestSupport.open("zhangsan");
        submitToLisi(first);
        submitToLisi(second);
        assertEquals(ManuscriptsRoutes.REVIEWING, first.get("mainStatus"));
        assertEquals("lisi", TonggaoTestSupport.server().desks.get(TonggaoTestSupport.DESK).tasks.get(first.get("mainGuid")).get(0).auditorId);

        TonggaoTestSupport.open("lisi");
        decide(first, R.id.dialog_pass, "同意");
        AppTestSupport.waitUntil(() -> "审核通过".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(ManuscriptsRoutes.PASSED, first.get("mainStatus"));

        decide(second, R.id.dialog_back, "数据需核实");
        AppTestSupport.waitUntil(() -> "已退稿".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(ManuscriptsRoutes.REJECTED, second.get("mainStatus"));
    }
}
