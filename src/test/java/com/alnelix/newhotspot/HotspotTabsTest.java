package com.alnelix.newhotspot;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnelix.newhotspot.boarddetail.activity.BoardDetailActivity;
import com.alnelix.newhotspot.eventtrace.fragment.EventTraceFragment;
import com.alnelix.newhotspot.hotword.activity.HotwordDetailActivity;
import com.alnelix.newhotspot.hotword.frament.HotRankListFragment;
import com.alnelix.newhotspot.mediarank.frament.MediaRankFragment;
import com.alnelix.newhotspot.speedboard.fragment.SpeedBoardFragment;
import com.alnelix.newhotspot.tracedetail.activity.HotTraceDetailActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.HotspotRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hotspot tabs as the hotspot home shows them: the hot-word ranking and a word's detail, the
 * WeChat, Weibo and Toutiao media ranks, the speed board of the own billboards, and a trace's
 * report.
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

    @After
    public void close() {
        Screens.closeAll();
    }

    private static TabActivity hotspotHome() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        HotspotScreens.open(tab);
        return tab;
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void hotWordsAreCountedFromTheArticlesAndAWordOpensItsTrendAndArticles() {
        TabActivity tab = hotspotHome();
        HotRankListFragment words = HotspotScreens.showTab(tab, "热词排行", HotRankListFragment.class);
        RecyclerView list = words.getView().findViewById(R.id.recyclerView);
        // all three words get a row under the tag cloud; only 地铁 is in an article
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4 && HotspotScreens.row(list, "流感") != null, 30000);
        assertEquals("地铁", shown(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
        assertEquals("1", shown(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_hot_num));
        assertEquals("供暖", shown(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_title));
        assertEquals("0", shown(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_hot_num));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_main).performClick();
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals("地铁", opened.getStringExtra("name"));

        HotwordDetailActivity detail = Screens.open(HotwordDetailActivity.class, opened);
        RecyclerView articles = detail.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(articles, "地铁三号线开通运营") != null, 30000);
        assertEquals(1, articles.getAdapter().getItemCount());
        LineChart trend = detail.findViewById(R.id.lineChart);
        AppTestSupport.waitUntil(() -> trend.getData() != null, 30000);
        // seven days, one article today
        assertEquals(7, trend.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(1f, trend.getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0f);
    }

    @Test
    public void aWordInNoArticleShowsNoData() {
        TabActivity tab = hotspotHome();
        HotRankListFragment words = HotspotScreens.showTab(tab, "热词排行", HotRankListFragment.class);
        RecyclerView list = words.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4 && HotspotScreens.row(list, "流感") != null, 30000);
        assertEquals("流感", shown(list.findViewHolderForAdapterPosition(3).itemView, R.id.tv_title));
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rl_main).performClick();
        HotwordDetailActivity detail = Screens.open(HotwordDetailActivity.class, shadowOf(tab).getNextStartedActivity());
        View noData = detail.findViewById(R.id.rl_nodata);
        AppTestSupport.waitUntil(() -> noData.getVisibility() == View.VISIBLE, 30000);
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** The last of the account's seeded days: yesterday, the day of the day boards. */
    private static HotspotRoutes.AccountDay yesterday(int account) {
        java.util.List<HotspotRoutes.AccountDay> days = new java.util.ArrayList<>(hotspot.accounts.get(account).days.values());
        return days.get(days.size() - 1);
    }

    @Test
    public void mediaRanksOfWechatWeiboWithTheirOriginalPostsAndToutiao() {
        TabActivity tab = hotspotHome();
        View page = HotspotScreens.showTab(tab, "媒体榜单", MediaRankFragment.class).getView();
        View content = page.findViewById(R.id.rl_media_content);
        AppTestSupport.waitUntil(() -> HotspotScreens.shownList(content) != null
                && HotspotScreens.row(HotspotScreens.shownList(content), "市融媒体中心") != null
                && HotspotScreens.row(HotspotScreens.shownList(content), "都市报") != null, 30000);
        page.findViewById(R.id.tv_weibo).performClick();
        AppTestSupport.waitUntil(() -> HotspotScreens.row(HotspotScreens.shownList(content), "城市生活") != null, 30000);
        // the day's posts / original posts
        assertEquals(yesterday(2).posts + "/" + yesterday(2).originals,
                shown(HotspotScreens.row(HotspotScreens.shownList(content), "城市生活"), R.id.tv_num1));
        page.findViewById(R.id.tv_toutiao).performClick();
        AppTestSupport.waitUntil(() -> HotspotScreens.row(HotspotScreens.shownList(content), "本地头条号") != null, 30000);
    }

    @Test
    public void mediaRanksOpenOnTheDayBoardWhoseMenuPicksTheMonth() {
        TabActivity tab = hotspotHome();
        View page = HotspotScreens.showTab(tab, "媒体榜单", MediaRankFragment.class).getView();
        View content = page.findViewById(R.id.rl_media_content);
        AppTestSupport.waitUntil(() -> HotspotScreens.shownList(content) != null
                && HotspotScreens.row(HotspotScreens.shownList(content), "市融媒体中心") != null, 30000);
        View row = HotspotScreens.row(HotspotScreens.shownList(content), "市融媒体中心");
        assertEquals(String.valueOf(yesterday(0).reads), shown(row, R.id.tv_num3));
        // a compact row (three fit the page), its figures under their labels
        assertTrue(row.getHeight() * 3 < page.getHeight());
        assertTrue(row.findViewById(R.id.tv_type3).getBottom() <= row.findViewById(R.id.tv_num3).getTop());
        // (the list done refreshing: a board picked while it refreshes asks nothing)
        AppTestSupport.waitUntil(() -> ((SmartRefreshLayout) HotspotScreens.shownList(content).getParent()).getState() == RefreshState.None, 30000);
        // the opener reads the board shown, with its closed arrow; its menu lies on a panel of its own size
        assertEquals("日榜", shown(page, R.id.tv_rank));
        assertEquals(page.getResources().getColor(R.color.color_FFFEFE), ((TextView) page.findViewById(R.id.tv_wechat)).getCurrentTextColor());
        assertNotNull(((android.widget.ImageView) page.findViewById(R.id.iv_rank)).getDrawable());
        ManuscriptTestSupport.clickText(page, "日榜");
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu.getContentView().getBackground());
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(menu.getContentView(), "月榜") != null, 30000);
        assertTrue(menu.getContentView().getHeight() < page.getHeight() / 2);
        ManuscriptTestSupport.clickText(menu.getContentView(), "月榜");
        assertEquals("月榜", shown(page, R.id.tv_rank));
        int month = hotspot.accounts.get(0).days.values().stream().mapToInt(d -> d.reads).sum();
        AppTestSupport.waitUntil(() -> HotspotScreens.row(HotspotScreens.shownList(content), "市融媒体中心") != null
                && String.valueOf(month).equals(shown(HotspotScreens.row(HotspotScreens.shownList(content), "市融媒体中心"), R.id.tv_num3)), 30000);
    }

    /** 市融媒体中心's figures (榜单详情), opened from its row of 媒体榜单's WeChat day board. */
    private static BoardDetailActivity figuresOfCityMedia(TabActivity tab) {
        View content = HotspotScreens.showTab(tab, "媒体榜单", MediaRankFragment.class).getView().findViewById(R.id.rl_media_content);
        AppTestSupport.waitUntil(() -> HotspotScreens.shownList(content) != null
                && HotspotScreens.row(HotspotScreens.shownList(content), "市融媒体中心") != null, 30000);
        HotspotScreens.row(HotspotScreens.shownList(content), "市融媒体中心").performClick();
        return AppTestSupport.openStarted(tab, BoardDetailActivity.class);
    }

    @Test
    public void anAccountsHeadlineReadsAreTheHeadlinesNotTheAverage() {
        BoardDetailActivity detail = figuresOfCityMedia(hotspotHome());
        HotspotRoutes.AccountDay day = yesterday(0);
        TextView headlines = detail.findViewById(R.id.toutiaoliang);
        AppTestSupport.waitUntil(() -> String.valueOf((float) day.headlineReads).equals(headlines.getText().toString()), 30000);
        assertEquals(String.valueOf((float) day.reads / day.posts), ((TextView) detail.findViewById(R.id.pingjunliang)).getText().toString());
        // the trend's 头条阅读量 draws the last seven days' headline reads
        LineChart trend = detail.findViewById(R.id.qushituChart);
        AppTestSupport.waitUntil(() -> trend.getData() != null, 30000);
        ManuscriptTestSupport.tapShown(ManuscriptTestSupport.scrollTo(detail, detail.findViewById(R.id.qushiRG), "头条阅读量"));
        java.util.List<HotspotRoutes.AccountDay> days = new java.util.ArrayList<>(hotspot.accounts.get(0).days.values());
        for (int i = 0; i < 7; i++) {
            assertEquals(days.get(days.size() - 7 + i).headlineReads, trend.getData().getDataSetByIndex(0).getEntryForIndex(i).getY(), 0f);
        }
    }

    @Test
    public void aWechatAccountOpensItsFiguresOfTheBoardDay() {
        TabActivity tab = hotspotHome();
        BoardDetailActivity detail = figuresOfCityMedia(tab);
        assertEquals("A1", detail.getIntent().getStringExtra(BoardDetailActivity.WXBIZ));
        // the day's own figures, not the account's totals
        HotspotRoutes.AccountDay day = hotspot.accounts.get(0).days.get(detail.getIntent().getStringExtra(BoardDetailActivity.TIME));
        TextView reads = detail.findViewById(R.id.zongliang);
        AppTestSupport.waitUntil(() -> String.valueOf((float) day.reads).equals(reads.getText().toString()), 30000);
        assertEquals(String.valueOf((float) day.likes), ((TextView) detail.findViewById(R.id.dianzanliang)).getText().toString());
        // below the figures and the trend chart the page scrolls to the chart's choice; 点赞数 draws the last seven days' likes
        LineChart trend = detail.findViewById(R.id.qushituChart);
        AppTestSupport.waitUntil(() -> trend.getData() != null, 30000);
        ManuscriptTestSupport.tapShown(ManuscriptTestSupport.scrollTo(detail, detail.findViewById(R.id.qushiRG), "点赞数"));
        java.util.List<HotspotRoutes.AccountDay> days = new java.util.ArrayList<>(hotspot.accounts.get(0).days.values());
        assertEquals(7, trend.getData().getDataSetByIndex(0).getEntryCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(days.get(days.size() - 7 + i).likes, trend.getData().getDataSetByIndex(0).getEntryForIndex(i).getY(), 0f);
        }
    }

    @Test
    public void theSpeedBoardListsTheNewsOfTheOwnBoardsAccountsPageByPage() {
        TabActivity tab = hotspotHome();
        SpeedBoardFragment speed = HotspotScreens.showTab(tab, "极速看板", SpeedBoardFragment.class);
        View page = speed.getView();
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        RecyclerView panels = page.findViewById(R.id.recyclerView_h);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(panels, "本地政务号") != null
                && HotspotScreens.row(list, "市政府发布2027年民生实事清单") != null
                && refresh.getState() == RefreshState.None, 30000);
        // the board holds only A1: the other accounts' news stay out
        assertEquals(1, list.getAdapter().getItemCount());

        // the next page has nothing more
        refresh.autoLoadMore();
        AppTestSupport.waitUntil(() -> refresh.getState() == RefreshState.None, 30000);
        assertEquals(1, list.getAdapter().getItemCount());

        HotspotScreens.row(list, "市政府发布2027年民生实事清单").performClick();
        AppTestSupport.waitUntil(() -> shadowOf(tab).peekNextStartedActivity() != null, 30000);
        Intent reader = shadowOf(tab).getNextStartedActivity();
        assertEquals("<p>民生实事清单共十项。</p>", reader.getStringExtra("html"));
    }

    @Test
    public void anOwnBoardWithoutAccountsGivesNoSpeedBoard() {
        // 张三 takes 市融媒体中心, the only account of his board 本地政务号, off it on the board's ranks
        TabActivity home = hotspotHome();
        com.dy.vertiness.ManuscriptTestSupport.clickText(ownBoard(home), "本地政务号");
        com.alnelix.newhotspot.boardlist.activity.WechatRankDetailActivity ranks = Screens.open(
                com.alnelix.newhotspot.boardlist.activity.WechatRankDetailActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView rankRows = ranks.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(rankRows, "市融媒体中心") != null, 30000);
        HotspotScreens.row(rankRows, "市融媒体中心").findViewById(R.id.tv_delete).performClick();
        AppTestSupport.waitUntil(() -> hotspot.boards.get(0).accounts.isEmpty(), 30000);
        TabActivity tab = hotspotHome();
        try {
            SpeedBoardFragment speed = HotspotScreens.showTab(tab, "极速看板", SpeedBoardFragment.class);
            View noData = speed.getView().findViewById(R.id.rl_nodata);
            AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(noData, "暂无数据") != null, 30000);
            assertEquals(0, ((RecyclerView) speed.getView().findViewById(R.id.recyclerView_h)).getAdapter().getItemCount());
        } finally {
            // and adds it back from the board's row
            ownBoard(tab).findViewById(R.id.tv_add).performClick();
            com.alnelix.newhotspot.board.activity.AcountSearchActivity search = Screens.open(
                    com.alnelix.newhotspot.board.activity.AcountSearchActivity.class, shadowOf(tab).getNextStartedActivity());
            android.widget.EditText field = search.findViewById(R.id.et);
            field.setText("融媒");
            field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            RecyclerView found = search.findViewById(R.id.recyclerView);
            AppTestSupport.waitUntil(() -> HotspotScreens.row(found, "市融媒体中心") != null, 30000);
            HotspotScreens.row(found, "市融媒体中心").performClick();
            search.findViewById(R.id.queding).performClick();
            AppTestSupport.waitUntil(() -> hotspot.boards.get(0).accounts.contains("A1"), 30000);
        }
    }

    /** The row of 张三's own WeChat board 本地政务号 on 我的榜单. */
    private static View ownBoard(TabActivity tab) {
        com.alnelix.newhotspot.boardlist.fragment.BoardFragment boards = HotspotScreens.showTab(tab, "我的榜单",
                com.alnelix.newhotspot.boardlist.fragment.BoardFragment.class);
        View[] row = new View[1];
        AppTestSupport.waitUntil(() -> {
            for (android.support.v4.app.Fragment f : boards.getChildFragmentManager().getFragments()) {
                if (f instanceof com.alnelix.newhotspot.boardlist.fragment.WechatBoardListFragment && f.getView() != null) {
                    row[0] = HotspotScreens.row(f.getView().findViewById(R.id.recyclerView), "本地政务号");
                }
            }
            return row[0] != null;
        }, 30000);
        return row[0];
    }

    @Test
    public void aTraceOpensItsReportWithItsNews() {
        TabActivity tab = hotspotHome();
        EventTraceFragment traces = HotspotScreens.showTab(tab, "事件跟踪", EventTraceFragment.class);
        RecyclerView list = traces.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "民生实事") != null, 30000);
        HotspotScreens.row(list, "民生实事").findViewById(R.id.ll).performClick();
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals("T2", opened.getStringExtra(HotTraceDetailActivity.TRACEID));

        HotTraceDetailActivity report = Screens.open(HotTraceDetailActivity.class, opened);
        TextView news = report.findViewById(R.id.wenzhangliang);
        TextView media = report.findViewById(R.id.baodaoliang);
        AppTestSupport.waitUntil(() -> "1".equals(news.getText().toString())
                && "1".equals(media.getText().toString()), 30000);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(report).contains("市政府发布2027年民生实事清单"), 30000);
        assertEquals(true, AppTestSupport.screenText(report).contains("\"民生实事\"事件跟踪报告"));
        // the summaries name the one web article's medium, share and peak day
        TextView summary = report.findViewById(R.id.gaikuangTv);
        AppTestSupport.waitUntil(() -> summary.getText().toString().contains("网站占比最大，占整体报道100.00%"), 30000);
        assertEquals(false, summary.getText().toString().contains("在点达到最大值"));
        assertEquals(true, AppTestSupport.screenText(report).contains("网站舆情信息1条，占比100.00%"));
        assertEquals(true, AppTestSupport.screenText(report).contains("网站信息热度波动最大"));
        // the trend runs over each day of the report's period up to today (none to come has a
        // count), so the one day's news has a second peak and a trough (quiet days) beside it
        String trend = ((TextView) report.findViewById(R.id.zoushiTv)).getText().toString();
        java.util.regex.Matcher second = java.util.regex.Pattern
                .compile(".*在(\\d{4})年(\\d{2})月(\\d{2})日到达次波峰，在\\d{4}年\\d{2}月\\d{2}日到达波谷。.*").matcher(trend);
        assertEquals(trend, true, second.matches());
        java.time.LocalDate today = java.time.LocalDate.now();
        assertEquals(trend, false, java.time.LocalDate.of(Integer.parseInt(second.group(1)), Integer.parseInt(second.group(2)),
                Integer.parseInt(second.group(3))).isAfter(today));
        java.time.LocalDate from = java.time.LocalDate.parse(((TextView) report.findViewById(R.id.time)).getText().toString()
                .substring(0, 10).replace("/", "-"));
        int days = (int) java.time.temporal.ChronoUnit.DAYS.between(from, today) + 1;
        // the media buttons redraw the trend: WeChat has no news (a flat line), the web its one
        LineChart chart = report.findViewById(R.id.zoushiChart);
        AppTestSupport.shownWithText(report.getWindow().getDecorView(), "微信").performClick();
        assertEquals(days, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(0f, chart.getData().getDataSetByIndex(0).getYMax(), 0f);
        AppTestSupport.shownWithText(report.getWindow().getDecorView(), "网站").performClick();
        assertEquals(days, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(1f, chart.getData().getDataSetByIndex(0).getYMax(), 0f);
    }
}
