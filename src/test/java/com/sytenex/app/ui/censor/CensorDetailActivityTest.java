package com.sytenex.app.ui.censor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.censor.activity.CensorDetailActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reviewing one programme (CensorDetailActivity): its data and AI findings show, a pass at this
 * level is submitted, and a verdict on a programme reviewed meanwhile is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CensorDetailActivityTest {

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
    public void aProgrammeWithItsFindingsIsPassedAtThisLevel() {
        CensorRoutes.Task task = task("秋粮收购进行时");
        CensorDetailActivity activity = open(task);
        assertTrue(AppTestSupport.screenText(activity).contains("新闻联播"));
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("画面出现未打码车牌"), 10000);

        passAtThisLevel(activity);
        AppTestSupport.waitUntil(activity::isFinishing, 10000);
        assertEquals(2, task.censorstate);
    }

    @Test
    public void aVerdictOnAProgrammeReviewedMeanwhileIsRefused() {
        CensorRoutes.Task task = task("冬季消防安全提示");
        CensorDetailActivity activity = open(task);
        task.censorstate = 3;

        passAtThisLevel(activity);
        AppTestSupport.waitUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(activity.isFinishing());
        assertEquals(3, task.censorstate);
    }
}
