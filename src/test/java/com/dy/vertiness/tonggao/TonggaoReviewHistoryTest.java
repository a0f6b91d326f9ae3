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

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    @Before
    public void signIn() {
        TonggaoTestSupport.open("zhangsan");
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
        map.put("censorAuditorId", "10002");
        map.put("mainGuid", guid);
        map.put("orgCode", BizInfos.getOrgCode());
        map.put("distributeFlag", 0);
        operations.submitManuscript(map);
        assertEquals("ok: 提交成功", await());
    }

    private void decide(String guid, int result, String opinion) {
        TonggaoTestSupport.open("lisi");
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
        TonggaoTestSupport.open("zhangsan");
    }

    @Test
    public void theHistoryShowsEachDecisionWithItsOpinion() {
        String guid = (String) TonggaoTestSupport.server().add(TonggaoTestSupport.DESK, "老城区改造规划公示", "C02", "zhangsan", "张三", 0).get("mainGuid");
        submit(guid);
        decide(guid, 3, "数据需核实");
        submit(guid);
        decide(guid, 2, "修改后同意");

        TonggaoModifyActivity editor = Robolectric.buildActivity(TonggaoModifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TonggaoModifyActivity.class)
                        .putExtra(TonggaoModifyActivity.GUID, guid)).setup().get();
        PopupWindow[] menu = new PopupWindow[1];
        AppTestSupport.waitUntil(() -> {
            editor.findViewById(R.id.more).performClick();
            menu[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu[0] != null && menu[0].getContentView().findViewById(R.id.shenhelishi).getVisibility() == View.VISIBLE;
        }, 10000);
        menu[0].getContentView().findViewById(R.id.shenhelishi).performClick();

        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShenheLishiActivity.class.getName(), opened.getComponent().getClassName());
        ShenheLishiActivity history = Robolectric.buildActivity(ShenheLishiActivity.class, opened).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(history).contains("修改后同意"), 5000);
        String text = AppTestSupport.screenText(history);
        assertTrue(text.contains("数据需核实"));
        assertTrue(text.contains("李四"));
    }
}
