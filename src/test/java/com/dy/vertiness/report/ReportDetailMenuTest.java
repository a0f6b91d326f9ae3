package com.dy.vertiness.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.report.ui.create.activity.CreateReportActivity;
import com.dy.vertiness.report.ui.detail.activity.DetailReportActivity;
import com.dy.vertiness.report.util.ReportDataUtil;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report detail offers its entries (分享 编辑 保存 ...) in its more menu only, those the report's state allows. */
@RunWith(RobolectricTestRunner.class)
public class ReportDetailMenuTest {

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

    @Test
    public void aDraftShowsOnlyTheEntriesItsMenuOffers() {
        ReportMainActivity main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Report");
        AppTestSupport.waitUntil(() -> ReportDataUtil.getPrivileges() != null
                && ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_ADDUNSELECTED"), 15000);
        main.findViewById(R.id.add).performClick();
        CreateReportActivity create = Screens.open(CreateReportActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.biaoti)).setText("社区义诊活动");
        ManuscriptTestSupport.menuEntry(create, R.id.more, R.id.baocun).performClick();
        AppTestSupport.waitUntil(create::isFinishing, 15000);

        ManuscriptTestSupport.tapRow(main, "社区义诊活动");
        DetailReportActivity detail = ManuscriptTestSupport.opened(main, DetailReportActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("社区义诊活动"), 15000);
        assertTrue(Collections.disjoint(AppTestSupport.screenTexts(detail),
                Arrays.asList("分享", "编辑", "保存", "提交", "撤回", "选用", "删除", "恢复")));

        ManuscriptTestSupport.menuEntry(detail, R.id.more, R.id.fenxiang);
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i).getVisibility() == View.VISIBLE) {
                offered.add(((TextView) menu.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("分享", "保存", "提交", "删除"), offered); // its writer's draft opens for editing
    }
}
