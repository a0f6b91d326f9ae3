package com.alnelix.newhotspot;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.alnelix.newhotspot.baoliao.activity.BaoliaoDetailActivity;
import com.alnelix.newhotspot.hotissue.activity.HotIssueDetail2Activity;
import com.alnelix.newhotspot.hotissue.fragment.HotIssueListFragment;
import com.alnelix.newhotspot.trace.activity.TraceActivity;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.HotspotRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hotspot pages against the backend stand-in: the public-opinion issue list and an issue's report
 * with its charts, creating an event trace and replying to a tip.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotJobsTest {

    private static HotspotRoutes hotspot;

    @BeforeClass
    public static void up() throws IOException {
        hotspot = AppTestSupport.startBackend().part(HotspotRoutes.class);
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void token() {
        AppTestSupport.pointAppAtBackend();
        hotspot.tokens.put("test-token", "zhangsan");
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "hotspot_token", "test-token");
    }

    @Test
    public void issuesOfTheFirstClassOpenTheirReport() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HotIssueListFragment()).commitNow();

        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(host.get()).contains("城区老旧小区改造进展引关注"), 8000);
        // The first class has two issues; the second class's issue is not in its list.
        RecyclerView list = host.get().findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(HotIssueDetail2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("E1", opened.getStringExtra("eventid"));
    }

    @Test
    public void anIssueReportShowsItsFiguresAndEmotionPie() {
        HotspotRoutes.Issue issue = hotspot.issues.get(0);
        HotIssueDetail2Activity report = Robolectric.buildActivity(HotIssueDetail2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotIssueDetail2Activity.class)
                        .putExtra("eventid", issue.eventId).putExtra("time", issue.createTime)).setup().get();
        TextView media = report.findViewById(R.id.meitiliang);
        TextView news = report.findViewById(R.id.xinwenliang);
        AppTestSupport.waitUntil(() -> "5".equals(news.getText().toString()), 8000);
        assertEquals("5", media.getText().toString());

        // The web reports are two positive and one negative: the pie gets their shares.
        PieChart pie = report.findViewById(R.id.qingganPie);
        AppTestSupport.waitUntil(() -> pie.getData() != null, 8000);
        PieDataSet slices = (PieDataSet) pie.getData().getDataSetByIndex(0);
        assertEquals(2, slices.getEntryCount());
        assertEquals("正面", slices.getEntryForIndex(0).getLabel());
        assertEquals(66.7f, slices.getEntryForIndex(0).getValue(), 0.1f);
        assertEquals("负面", slices.getEntryForIndex(1).getLabel());
    }

    @Test
    public void aTraceNeedsANameAndAnUnusedOne() {
        TraceActivity trace = Robolectric.buildActivity(TraceActivity.class).setup().get();
        trace.findViewById(R.id.queding).performClick();
        assertEquals("请输入事件名称", ShadowToast.getTextOfLatestToast());

        ((EditText) trace.findViewById(R.id.mingcheng)).setText("防汛进展");
        ((EditText) trace.findViewById(R.id.jianceci)).setText("防汛");
        trace.findViewById(R.id.queding).performClick();
        AppTestSupport.waitUntil(() -> "事件名称已存在".equals(ShadowToast.getTextOfLatestToast()), 8000);

        ((EditText) trace.findViewById(R.id.mingcheng)).setText("地铁三号线");
        ((EditText) trace.findViewById(R.id.jianceci)).setText("地铁");
        trace.findViewById(R.id.queding).performClick();
        AppTestSupport.waitUntil(trace::isFinishing, 8000);
        assertEquals("地铁三号线", hotspot.traces.get(0).trackerName);
        assertEquals("地铁", hotspot.traces.get(0).mustContainWords);
    }

    @Test
    public void aTipGetsAReply() {
        BaoliaoDetailActivity detail = Robolectric.buildActivity(BaoliaoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaoliaoDetailActivity.class)
                        .putExtra(BaoliaoDetailActivity.RESOURCE_ID, "P2")).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("菜市场占道经营"), 8000);

        detail.findViewById(R.id.fasong).performClick();
        assertEquals("请填写回复信息", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.huifu)).setText("已转城管部门处理");
        detail.findViewById(R.id.fasong).performClick();
        AppTestSupport.waitUntil(() -> "已转城管部门处理".equals(hotspot.tips.get(1).reply), 8000);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("已转城管部门处理"), 8000);
    }
}
