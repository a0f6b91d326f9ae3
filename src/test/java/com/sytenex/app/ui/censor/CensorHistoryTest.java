package com.sytenex.app.ui.censor;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.censor.activity.CensorDetailActivity;
import com.sytenex.app.ui.censor.activity.CensorHistoryActivity;
import com.sytenex.app.ui.censor.utils.CensorData;
import com.sytenex.backend.CensorRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A programme's review history (CensorHistoryActivity, from CensorDetailActivity's menu): each
 * submitted verdict shows with its level, reviewer and state.
 */
@RunWith(RobolectricTestRunner.class)
public class CensorHistoryTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void openedFromTheWorkbench() {
        AppTestSupport.pointAppAtBackend();
        BizInfos.setUserId("10001");
        CensorData.getInstance().setUrl(AppTestSupport.backend().url() + "/gateway/");
        CensorData.getInstance().setId("10001");
        CensorData.getInstance().setName("张三");
        CensorData.getInstance().setTenantId("T1001");
    }

    private static CensorRoutes.Task task(String name) {
        for (CensorRoutes.Task task : AppTestSupport.backend().part(CensorRoutes.class).tasks.values()) {
            if (task.programname.equals(name)) {
                return task;
            }
        }
        throw new AssertionError(name);
    }

    private static CensorDetailActivity open(CensorRoutes.Task task) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CensorDetailActivity.class)
                .putExtra("censortaskid", task.censortaskid);
        CensorDetailActivity activity = Robolectric.buildActivity(CensorDetailActivity.class, intent).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains(task.programname)
                && CensorData.getInstance().getPrivilegeList().contains("PID_CENSOR_AUDITSUBMIT"), 10000);
        return activity;
    }

    /** 接收, then 本级通过 in the audit type sheet, then OK in the confirmation. */
    private static void passAtThisLevel(CensorDetailActivity activity) {
        activity.findViewById(R.id.tv_receive).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_level_pass).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CustomizeMsgDialog);
        assertEquals("确认要通过吗？", ((CustomizeMsgDialog) confirm).tv_msg.getText().toString());
        ((CustomizeMsgDialog) confirm).okButton.performClick();
    }


    @Test
    public void aPassedProgrammeShowsItsSubmissionInTheHistory() {
        CensorRoutes.Task task = task("冬季消防安全提示");
        passAtThisLevel(open(task));
        AppTestSupport.waitUntil(() -> task.censorstate == 2, 10000);

        CensorDetailActivity again = open(task);
        again.findViewById(R.id.more).performClick();
        AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "审核历史").performClick();
        Intent toHistory = shadowOf(again).getNextStartedActivity();
        assertEquals(CensorHistoryActivity.class.getName(), toHistory.getComponent().getClassName());
        assertEquals(task.programcode, toHistory.getStringExtra("programcode"));

        CensorHistoryActivity history = Robolectric.buildActivity(CensorHistoryActivity.class, toHistory).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(history).contains("第1次提交"), 10000);
        String shown = AppTestSupport.screenText(history);
        assertTrue(shown, shown.contains("提交人：李四"));
        assertTrue(shown, shown.contains("一审"));
        assertTrue(shown, shown.contains("张三"));
        assertTrue(shown, shown.contains("本级通过"));
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.srv)).getAdapter().getItemCount());
    }
}
