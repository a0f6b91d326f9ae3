package com.dy.vertiness.report;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.R;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.report.ui.create.activity.CreateReportActivity;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.TopicsRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reports: the workbench opens the module on "我的报题"; a new report needs a title and is saved
 * as a draft on the news-command server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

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
        AppTestSupport.pointAppAtBackend();
        BizInfos.setUserId("10001");
        BizInfos.setUserName("张三");
        BizInfos.setTenantId("T1001");
        BizInfos.setOrgCode("RMT001");
    }

    private static TopicsRoutes server() {
        return AppTestSupport.backend().part(TopicsRoutes.class);
    }

    @Test
    public void myReportsListWithTheirState() {
        server().add(0, "老旧小区加装电梯", "10001", "1");
        server().add(0, "夜市经济调查", "10001", "2");

        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        ReportMainActivity.enterNormal(workbench, AppTestSupport.backend().url() + "/");
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(ReportMainActivity.class.getName(), opened.getComponent().getClassName());
        ReportMainActivity activity = Robolectric.buildActivity(ReportMainActivity.class, opened).setup().get();

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("老旧小区加装电梯") && text.contains("已保存")
                    && text.contains("夜市经济调查") && text.contains("待选择");
        }, 15000);
    }

    @Test
    public void aNewReportNeedsATitleAndIsSavedAsADraft() {
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        ReportMainActivity.enterNormal(workbench, AppTestSupport.backend().url() + "/");
        AppTestSupport.waitUntil(() -> ReportDataUtil.getPrivileges() != null
                && ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_ADDUNSELECTED"), 15000);
        CreateReportActivity create = Robolectric.buildActivity(CreateReportActivity.class).setup().get();
        View save = new View(create);
        save.setId(R.id.baocun);

        create.onClick(save);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.biaoti)).setText("河道清淤进度");
        create.onClick(save);
        AppTestSupport.waitUntil(() -> {
            for (Map<String, Object> t : server().topics.values()) {
                if ("河道清淤进度".equals(t.get("topicTitle"))) return true;
            }
            return false;
        }, 15000);
        Map<String, Object> saved = null;
        for (Map<String, Object> t : server().topics.values()) {
            if ("河道清淤进度".equals(t.get("topicTitle"))) saved = t;
        }
        assertEquals("1", saved.get("topicStatus"));
        assertEquals("10001", saved.get("topicCreatorId"));
        assertEquals("0", saved.get("topicType"));
    }
}
