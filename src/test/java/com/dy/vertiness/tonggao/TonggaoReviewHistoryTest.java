package com.dy.vertiness.tonggao;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoOperateApi;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Review history (ShenheLishiActivity), opened from the editor's menu: every decision on the
 * manuscript with its reviewer and opinion.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoReviewHistoryTest {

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
        AppTestSupport.waitUntil(() -> answer != null, 10000);
        String a = answer;
        answer = null;
        return a;
    }

    private void submit(String guid) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetSystemIds", "[]");
        map.put("targetSystemNames", "[]");
        map.put("censorAuditor", "李四");
        map.put("censorAuditorId", "lisi");
        map.put("mainGuid", guid);
        map.put("orgCode", BizInfos.getOrgCode());
        map.put("distributeFlag", 0);
        operations.submitManuscript(map);
        assertEquals("ok: 提交成功", await());
    }

    private void decide(String guid, int result, String opinion) {
        Map<String, Object> map = new HashMap<>();
        map.put("mainGuid", guid);
        map.put("censorResultType", result);
        map.put("censorOpinion", opinion);
        map.put("cstIsStepback", 0);
        map.put("orgCode", "RMT001");
        map.put("nominator", "");
        map.put("nominatorId", "");
        operations.auditManuscript(map);
        await();
    }

    @Test
    public void theHistoryShowsEachDecisionWithItsOpinion() {
        TonggaoTestSupport.open("zhangsan");
        String guid = (String) TonggaoTestSupport.write("老城区改造规划公示").get("mainGuid");
        submit(guid);
        // The reviewer rejects it, then (with the right to edit every manuscript) sends it again to
        // himself and passes it.
        TonggaoTestSupport.open("lisi");
        decide(guid, 3, "数据需核实");
        submit(guid);
        decide(guid, 2, "修改后同意");

        // The reviewer opens the manuscript from the list and its review history.
        TonggaoModifyActivity editor = TonggaoTestSupport.editor(TonggaoTestSupport.reopen(), "老城区改造规划公示");
        PopupWindow[] menu = new PopupWindow[1];
        AppTestSupport.waitUntil(() -> {
            editor.findViewById(R.id.more).performClick();
            menu[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu[0] != null && menu[0].getContentView().findViewById(R.id.shenhelishi).getVisibility() == View.VISIBLE;
        }, 10000);
        menu[0].getContentView().findViewById(R.id.shenhelishi).performClick();

        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShenheLishiActivity.class.getName(), opened.getComponent().getClassName());
        ShenheLishiActivity history = Screens.open(ShenheLishiActivity.class, opened);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(history).contains("修改后同意"), 5000);
        String text = AppTestSupport.screenText(history);
        assertTrue(text.contains("数据需核实"));
        assertTrue(text.contains("李四"));
    }
}
