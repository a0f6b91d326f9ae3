package com.dy.vertiness.tonggao;

import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoOperateApi;
import com.sytenex.app.testing.AppTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Delete, restore and delete for good through the editor's operations; a manuscript under review
 * stays.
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

    @Before
    public void signIn() {
        TonggaoTestSupport.signInAs("10001", "张三");
    }

    private String await() {
        answer = null;
        AppTestSupport.waitUntil(() -> answer != null, 10000);
        return answer;
    }

    @Test
    public void aDeletedManuscriptCanBeRestoredOrDeletedForGood() {
        Map<String, Object> m = TonggaoTestSupport.server().add(TonggaoTestSupport.DESK, "旧稿：夏季防溺水", "C01", "10001", "张三", 0);
        String guid = (String) m.get("mainGuid");

        operations.deleteManuscript(guid);
        assertEquals("ok: 删除成功", await());
        assertEquals(0, m.get("mainIsDeleted"));

        operations.restoreManuscript("[\"" + guid + "\"]");
        assertEquals("ok: 恢复成功", await());
        assertEquals(1, m.get("mainIsDeleted"));

        operations.deleteManuscript(guid);
        await();
        operations.deleteManuscriptReal("[\"" + guid + "\"]");
        assertEquals("ok: 彻底删除成功", await());
        assertFalse(TonggaoTestSupport.server().desks.get(TonggaoTestSupport.DESK).manuscripts.containsKey(guid));
    }

    @Test
    public void aManuscriptUnderReviewIsNotDeleted() {
        Map<String, Object> m = TonggaoTestSupport.server().add(TonggaoTestSupport.DESK, "在审稿：交通管制公告", "C01", "10001", "张三", 1);

        operations.deleteManuscript((String) m.get("mainGuid"));
        assertEquals("fail: 审核中的稿件不能删除", await());
        assertEquals(1, m.get("mainIsDeleted"));
    }
}
