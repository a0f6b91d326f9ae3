package com.dy.vertiness.tonggao;

import android.view.ViewGroup;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoOperateApi;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delete from the editor (the app sends the guid as a JSON array), the recycle bin lists it and
 * its editor restores it; delete for good; a manuscript under review stays.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoRecycleTest {

    private String answer;

    private final TonggaoOperateApi operations = new TonggaoOperateApi(new BasicListener() {
        @Override
        public void fail(String msg) {
            answer = "fail: " + msg;
        }

        @Override
        public void success(String msg) {
            answer = "ok: " + msg;
        }
    });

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

    private String await() {
        answer = null;
        AppTestSupport.waitUntil(() -> answer != null, 10000);
        return answer;
    }

    @Test
    public void aDeletedManuscriptCanBeRestoredOrDeletedForGood() {
        Map<String, Object> m = TonggaoTestSupport.server().add(TonggaoTestSupport.DESK, "旧稿：夏季防溺水", "C01", "zhangsan", "张三", 0);
        String guid = (String) m.get("mainGuid");

        TonggaoModifyActivity editor = TonggaoTestSupport.openManuscript("zhangsan", m);
        ManuscriptTestSupport.menuEntry(editor, R.id.more, R.id.shanchu).performClick();
        ManuscriptTestSupport.confirm("删除");
        AppTestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(0, m.get("mainIsDeleted"));

        // The recycle bin (• • • → 回收站) lists it; its editor restores it.
        TonggaoMainActivity main = TonggaoTestSupport.reopen();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ctab)).getChildAt(0)).getChildAt(3).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.huishouzhan).performClick();
        TonggaoModifyActivity deleted = TonggaoTestSupport.editor(main, "旧稿：夏季防溺水");
        ManuscriptTestSupport.menuEntry(deleted, R.id.more, R.id.huifu).performClick();
        ManuscriptTestSupport.confirm("还原");
        AppTestSupport.waitUntil(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(1, m.get("mainIsDeleted"));

        operations.deleteManuscript("[\"" + guid + "\"]");
        await();
        operations.deleteManuscriptReal("[\"" + guid + "\"]");
        assertEquals("ok: 彻底删除成功", await());
        assertFalse(TonggaoTestSupport.server().desks.get(TonggaoTestSupport.DESK).manuscripts.containsKey(guid));
    }

    @Test
    public void aManuscriptUnderReviewIsNotDeleted() {
        Map<String, Object> m = TonggaoTestSupport.server().add(TonggaoTestSupport.DESK, "在审稿：交通管制公告", "C01", "zhangsan", "张三", 1);
        TonggaoTestSupport.open("zhangsan");

        operations.deleteManuscript("[\"" + m.get("mainGuid") + "\"]");
        assertEquals("fail: 审核中的稿件不能删除", await());
        assertEquals(1, m.get("mainIsDeleted"));
    }
}
