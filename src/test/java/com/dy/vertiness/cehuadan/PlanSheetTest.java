package com.dy.vertiness.cehuadan;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.cehuadan.main.activity.AddCehuadanActivity;
import com.dy.vertiness.cehuadan.main.activity.CehuadanMainActivity;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.PlanSheetRoutes;
import com.sytenex.backend.TopicsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plan sheet: the workbench opens the day's sheet of the user's first column with each topic's
 * state; adding a topic already on the sheet is refused, a new one is appended.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanSheetTest {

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
    public void theDaysSheetShowsItsTopicsAndTakesOnlyNewOnes() {
        // today's sheet of 要闻 and its topics, seeded (PlanSheetRoutes, TopicsRoutes)
        PlanSheetRoutes sheets = AppTestSupport.backend().part(PlanSheetRoutes.class);
        String running = guid("秋粮收购进度"), reviewing = guid("校园安全排查"), fresh = guid("社区养老食堂");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        Activity tab = AppTestSupport.logInAsZhangsan();
        Intent opened = AppTestSupport.tapTool(tab, "CeHuaDan");
        assertEquals(CehuadanMainActivity.class.getName(), opened.getComponent().getClassName());
        AppTestSupport.waitUntil(() -> ReportDataUtil.getUserColumn() != null && !ReportDataUtil.getUserColumn().isEmpty(), 15000);
        CehuadanMainActivity sheet = Screens.open(CehuadanMainActivity.class, opened);
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(sheet);
            return text.contains("要闻") && text.contains("秋粮收购进度") && text.contains("进行中")
                    && text.contains("校园安全排查") && text.contains("审核中");
        }, 15000);

        AddCehuadanActivity add = Screens.open(AddCehuadanActivity.class, new Intent().putExtra("topicGuid", running));
        ((TextView) add.findViewById(R.id.tv_time)).setText(today.replace("-", "/"));
        add.findViewById(R.id.tv_column).performClick();
        Intent picker = shadowOf(add).getNextStartedActivity();
        MoldInfo column = new MoldInfo();
        column.setId("C01");
        column.setName("要闻");
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("single_mold", column));
        add.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitUntil(() -> "该选题已经加入过栏目[要闻]的策划单,加入策划单失败".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(Arrays.asList(running, reviewing), sheets.planned("C01", today));

        AddCehuadanActivity addFresh = Screens.open(AddCehuadanActivity.class, new Intent().putExtra("topicGuid", fresh));
        ((TextView) addFresh.findViewById(R.id.tv_time)).setText(today.replace("-", "/"));
        addFresh.findViewById(R.id.tv_column).performClick();
        shadowOf(addFresh).receiveResult(shadowOf(addFresh).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("single_mold", column));
        addFresh.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitUntil(() -> "加入到策划单成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(Arrays.asList(running, reviewing, fresh), sheets.planned("C01", today));
    }

    private static String guid(String title) {
        return (String) AppTestSupport.backend().part(TopicsRoutes.class).topics.values().stream()
                .filter(t -> title.equals(t.get("topicTitle"))).findFirst().get().get("topicGuid");
    }
}
