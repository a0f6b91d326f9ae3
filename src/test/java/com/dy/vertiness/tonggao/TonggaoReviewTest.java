package com.dy.vertiness.tonggao;

import com.alnelix.bizbase.utils.BizInfos;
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
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Review of release copy through the editor's operations: submitted to a chosen reviewer, decided
 * by that reviewer only.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoReviewTest {

    /** What the server answered last: "ok: msg" or "fail: msg". */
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
        TonggaoTestSupport.open("zhangsan");
    }

    private String await() {
        answer = null;
        AppTestSupport.waitUntil(() -> answer != null, 10000);
        return answer;
    }

    private Map<String, Object> submitTo(String guid, String reviewerId, String reviewerName) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetSystemIds", "[]");
        map.put("targetSystemNames", "[]");
        map.put("censorAuditor", reviewerName);
        map.put("censorAuditorId", reviewerId);
        map.put("mainGuid", guid);
        map.put("orgCode", BizInfos.getOrgCode());
        map.put("distributeFlag", 0);
        return map;
    }

    private static Map<String, Object> decision(String guid, int result, String opinion) {
        Map<String, Object> map = new HashMap<>();
        map.put("mainGuid", guid);
        map.put("censorResultType", result);
        map.put("censorOpinion", opinion);
        map.put("cstIsStepback", 0);
        map.put("orgCode", "RMT001");
        map.put("nominator", "");
        map.put("nominatorId", "");
        return map;
    }

    @Test
    public void theChosenReviewerPassesASubmittedManuscript() {
        Map<String, Object> m = TonggaoTestSupport.server().add(TonggaoTestSupport.DESK, "冬季供暖准备就绪", "C02", "zhangsan", "张三", 0);
        String guid = (String) m.get("mainGuid");

        operations.submitManuscript(submitTo(guid, "lisi", "李四"));
        assertEquals("ok: 提交成功", await());
        assertEquals(1, m.get("mainStatus"));

        TonggaoTestSupport.open("lisi");
        operations.auditManuscript(decision(guid, 2, "同意"));
        assertEquals("ok: 审核通过", await());
        assertEquals(2, m.get("mainStatus"));
    }

    @Test
    public void onlyTheChosenReviewerMayDecideAndRejectingSendsItBack() {
        Map<String, Object> m = TonggaoTestSupport.server().add(TonggaoTestSupport.DESK, "夜市经济调查", "C01", "zhangsan", "张三", 0);
        String guid = (String) m.get("mainGuid");
        operations.submitManuscript(submitTo(guid, "lisi", "李四"));
        assertEquals("ok: 提交成功", await());

        operations.auditManuscript(decision(guid, 2, "我来通过"));
        assertEquals("fail: 没有该稿件的审核任务", await());
        assertEquals(1, m.get("mainStatus"));

        TonggaoTestSupport.open("lisi");
        operations.auditManuscript(decision(guid, 3, "数据需核实"));
        assertEquals("ok: 已退稿", await());
        assertEquals(3, m.get("mainStatus"));
    }
}
