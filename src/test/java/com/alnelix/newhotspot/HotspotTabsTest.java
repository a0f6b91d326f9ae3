package com.alnelix.newhotspot;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.eventtrace.fragment.EventTraceFragment;
import com.alnelix.newhotspot.hotword.activity.HotwordDetailActivity;
import com.alnelix.newhotspot.hotword.frament.HotRankListFragment;
import com.alnelix.newhotspot.mediarank.frament.MediaRankFragment;
import com.alnelix.newhotspot.speedboard.fragment.SpeedBoardFragment;
import com.alnelix.newhotspot.tracedetail.activity.HotTraceDetailActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.alnelix.newhotspot.boarddetail.activity.BoardDetailActivity;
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
import org.robolectric.annotation.Config;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hotspot tabs against the backend stand-in: the hot-word ranking and a word's detail, the WeChat,
 * Weibo and Toutiao media ranks, the speed board of the own billboards, and a trace's report.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotTabsTest {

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
        hotspot.tokens.put("clue-token", "");
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "hotspot_token", "test-token");
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "newsToken", "clue-token");
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The list's row showing the text, null when none does. */
    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView) {
            return text.equals(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void hotWordsAreRankedAndAWordOpensItsTrendAndArticles() {
        FragmentActivity host = host(new HotRankListFragment());
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // all three words get a row under the tag cloud, the last one too
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4 && row(list, "流感") != null, 10000);
        TextView third = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_title);
        assertEquals("流感", third.getText().toString());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_main).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("地铁", opened.getStringExtra("name"));

        HotwordDetailActivity detail = Robolectric.buildActivity(HotwordDetailActivity.class, opened).setup().get();
        RecyclerView articles = detail.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> row(articles, "地铁三号线开通运营") != null, 10000);
        assertEquals(1, articles.getAdapter().getItemCount());
        LineChart trend = detail.findViewById(R.id.lineChart);
        AppTestSupport.waitUntil(() -> trend.getData() != null, 10000);
        // seven days, one article today
        assertEquals(7, trend.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(1f, trend.getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0f);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void mediaRanksOfWechatWeiboAndToutiao() {
        FragmentActivity host = host(new MediaRankFragment());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(host).contains("市融媒体中心")
                && AppTestSupport.screenText(host).contains("都市报"), 10000);
        host.findViewById(R.id.tv_weibo).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(host).contains("城市生活"), 10000);
        host.findViewById(R.id.tv_toutiao).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(host).contains("本地头条号"), 10000);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aWechatAccountOpensItsFiguresOfTheBoardDay() {
        FragmentActivity host = host(new MediaRankFragment());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(host).contains("市融媒体中心"), 10000);
        View rowOfA1 = host.getWindow().getDecorView();
        while (!(rowOfA1.getId() == R.id.rl && shows(rowOfA1, "市融媒体中心"))) {
            ViewGroup group = (ViewGroup) rowOfA1;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), "市融媒体中心")) {
                    rowOfA1 = group.getChildAt(i);
                }
            }
        }
        rowOfA1.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("A1", opened.getStringExtra(BoardDetailActivity.WXBIZ));

        BoardDetailActivity detail = Robolectric.buildActivity(BoardDetailActivity.class, opened).setup().get();
        // the day's own figures, not the account's totals
        HotspotRoutes.AccountDay day = hotspot.accounts.get(0).days.get(opened.getStringExtra(BoardDetailActivity.TIME));
        TextView reads = detail.findViewById(R.id.zongliang);
        AppTestSupport.waitUntil(() -> String.valueOf((float) day.reads).equals(reads.getText().toString()), 10000);
        assertEquals(String.valueOf((float) day.likes), ((TextView) detail.findViewById(R.id.dianzanliang)).getText().toString());
    }

    @Test
    public void speedBoardListsTheNewsOfTheOwnBoardsAccounts() {
        FragmentActivity host = host(new SpeedBoardFragment());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(host).contains("本地政务号")
                && AppTestSupport.screenText(host).contains("市政府发布2027年民生实事清单"), 10000);
        // the board holds only A1: the other accounts' news stay out
        assertTrue(!AppTestSupport.screenText(host).contains("地铁三号线开通运营"));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, "市政府发布2027年民生实事清单").performClick();
        AppTestSupport.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null, 10000);
        Intent reader = shadowOf(host).getNextStartedActivity();
        assertEquals("<p>民生实事清单共十项。</p>", reader.getStringExtra("html"));
    }

    @Test
    public void aTraceOpensItsReportWithItsNews() {
        FragmentActivity host = host(new EventTraceFragment());
        RecyclerView list = host.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> row(list, "民生实事") != null, 10000);
        row(list, "民生实事").findViewById(R.id.ll).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("T2", opened.getStringExtra(HotTraceDetailActivity.TRACEID));

        HotTraceDetailActivity report = Robolectric.buildActivity(HotTraceDetailActivity.class, opened).setup().get();
        TextView news = report.findViewById(R.id.wenzhangliang);
        TextView media = report.findViewById(R.id.baodaoliang);
        AppTestSupport.waitUntil(() -> "1".equals(news.getText().toString())
                && "1".equals(media.getText().toString()), 10000);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(report).contains("市政府发布2027年民生实事清单"), 10000);
        assertTrue(AppTestSupport.screenText(report).contains("\"民生实事\"事件跟踪报告"));
    }

    @Test
    public void aWordInNoArticleShowsNoData() {
        HotwordDetailActivity detail = Robolectric.buildActivity(HotwordDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotwordDetailActivity.class).putExtra("name", "流感")).setup().get();
        View noData = detail.findViewById(R.id.rl_nodata);
        AppTestSupport.waitUntil(() -> noData.getVisibility() == View.VISIBLE, 10000);
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void anOwnBoardWithoutAccountsGivesNoSpeedBoard() {
        java.util.List<String> accounts = new java.util.ArrayList<>(hotspot.boards.get(0).accounts);
        hotspot.boards.get(0).accounts.clear();
        try {
            FragmentActivity host = host(new SpeedBoardFragment());
            View noData = host.findViewById(R.id.rl_nodata);
            AppTestSupport.waitUntil(() -> noData.getVisibility() == View.VISIBLE, 10000);
            assertEquals(0, ((RecyclerView) host.findViewById(R.id.recyclerView_h)).getAdapter().getItemCount());
        } finally {
            hotspot.boards.get(0).accounts.addAll(accounts);
        }
    }
}
