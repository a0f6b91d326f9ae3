package com.dy.vertiness.tonggao;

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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import static com.dy.vertiness.ManuscriptTestSupport.dialogView;
import static org.junit.Assert.assertEquals;

/**
 * Review of release copy through the screens: the author submits from the editor's submit dialog
 * to the reviewer picked in the reviewer picker; the reviewer, logged in, opens it from her 审核任务
 * list and passes or rejects it with an opinion in the review dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoReviewTest {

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

    @Test
    public void aWrittenManuscriptIsSubmittedToTheReviewerPickedForIt() {
        TonggaoTestSupport.open("zhangsan");
        Map<String, Object> m = TonggaoTestSupport.write("冬季供暖准备就绪");
        TonggaoModifyActivity editor = TonggaoTestSupport.reopenManuscript(m);
        ManuscriptTestSupport.closeDialogs();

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
        List<ManuscriptsRoutes.Task> tasks = TonggaoTestSupport.server().desks.get(TonggaoTestSupport.DESK).tasks.get(m.get("mainGuid"));
        assertEquals("lisi", tasks.get(tasks.size() - 1).auditorId);
    }

    @Test
    public void theReviewerPassesOneAndRejectsAnotherFromHerList() {
        TonggaoTestSupport.open("zhangsan");
        Map<String, Object> passed = TonggaoTestSupport.write("夜市经济调查");
        Map<String, Object> rejected = TonggaoTestSupport.write("老旧小区加装电梯");
        TonggaoTestSupport.submit(passed, "李四");
        TonggaoTestSupport.submit(rejected, "李四");

        TonggaoTestSupport.open("lisi");
        TonggaoTestSupport.review(passed, true, "同意");
        TonggaoTestSupport.review(rejected, false, "数据需核实");

        assertEquals(ManuscriptsRoutes.PASSED, passed.get("mainStatus"));
        assertEquals(ManuscriptsRoutes.REJECTED, rejected.get("mainStatus"));
        assertEquals("数据需核实", TonggaoTestSupport.server().desks.get(TonggaoTestSupport.DESK).tasks.get(rejected.get("mainGuid")).get(0).opinion);
    }
}
