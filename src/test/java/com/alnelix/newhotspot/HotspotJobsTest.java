package com.alnelix.newhotspot;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.newhotspot.baoliao.activity.BaoliaoCreateActivity;
import com.alnelix.newhotspot.baoliao.activity.BaoliaoDetailActivity;
import com.alnelix.newhotspot.baoliao.fragment.BaoliaoFragment;
import com.alnelix.newhotspot.eventtrace.fragment.EventTraceFragment;
import com.alnelix.newhotspot.hotissue.activity.HotIssueDetail2Activity;
import com.alnelix.newhotspot.hotissue.fragment.HotIssueListFragment;
import com.alnelix.newhotspot.hotnews.fragment.HotNewsFragment;
import com.alnelix.newhotspot.trace.activity.TraceActivity;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.vertiness.ManuscriptTestSupport;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.censor.CensorDetailActivityTest;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.tabbar.TabDrawersTest;
import com.sytenex.backend.AccountRoutes;
import com.sytenex.backend.HotspotRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hotspot jobs from the hotspot home: the public-opinion issue list and an issue's report with its
 * charts, hot news, creating an event trace, and the tips (爆料中心): a new one with pictures and a
 * place, and a reply.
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

    @After
    public void close() {
        Screens.closeAll();
    }

    private static TabActivity hotspotHome() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        HotspotScreens.open(tab);
        return tab;
    }

    @Test
    public void issuesOfTheFirstClassOpenTheirReportWithItsFiguresAndEmotionPie() {
        TabActivity tab = hotspotHome();
        HotIssueListFragment issues = HotspotScreens.showTab(tab, "热点事件", HotIssueListFragment.class);
        RecyclerView list = issues.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "城区老旧小区改造进展引关注") != null, 30000);
        // The first class has two issues; the second class's issue is not in its list.
        assertEquals(2, list.getAdapter().getItemCount());
        AppTestSupport.shownRow(list, 0).performClick();
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(HotIssueDetail2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("E1", opened.getStringExtra("eventid"));

        HotIssueDetail2Activity report = Screens.open(HotIssueDetail2Activity.class, opened);
        TextView media = report.findViewById(R.id.meitiliang);
        TextView news = report.findViewById(R.id.xinwenliang);
        AppTestSupport.waitUntil(() -> "5".equals(news.getText().toString()), 30000);
        assertEquals("5", media.getText().toString());
        // its content analysis: each medium's count of each content type of the issue's reports, read by place
        RadarChart content = report.findViewById(R.id.contentanalyse);
        AppTestSupport.waitUntil(() -> content.getData() != null && content.getData().getDataSetCount() == 2, 30000);
        assertEquals("改造", content.getXAxis().getFormattedLabel(1));
        assertEquals(3f, content.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);
        assertEquals(1f, content.getData().getDataSetByIndex(1).getEntryForIndex(1).getY(), 0f);
        // its web stands inside its words: 网站's 3 改造 ends short of the word (half its width, 12) it ran into
        Map<String, float[]> words = new HashMap<>();
        List<float[]> webs = new ArrayList<>();
        draw(content, words, webs);
        assertTrue(webs.get(0)[2] < words.get("改造")[0] - 12);
        // The web reports are two positive and one negative: the pie gets their shares.
        PieChart pie = report.findViewById(R.id.qingganPie);
        AppTestSupport.waitUntil(() -> pie.getData() != null, 30000);
        PieDataSet slices = (PieDataSet) pie.getData().getDataSetByIndex(0);
        assertEquals(2, slices.getEntryCount());
        assertEquals("正面", slices.getEntryForIndex(0).getLabel());
        assertEquals(66.7f, slices.getEntryForIndex(0).getValue(), 0.1f);
        assertEquals("负面", slices.getEntryForIndex(1).getLabel());
        // the pie lies below the charts: the report scrolls to it, and 微信 shows WeChat's one neutral report
        assertTrue(AppTestSupport.shows(pie));
        TextView wechat = report.findViewById(R.id.wechatRB);
        assertEquals("微信", wechat.getText().toString());
        AppTestSupport.waitUntil(() -> {
            ManuscriptTestSupport.tapShown(report.findViewById(R.id.webRB));
            ManuscriptTestSupport.tapShown(wechat);
            return "中性".equals(pie.getData().getDataSetByIndex(0).getEntryForIndex(0).getLabel());
        }, 30000);
        assertTrue(AppTestSupport.shows(pie));
    }

    @Test
    public void anIssuesReportScrolledToItsEndDrawsItsMediaPieOfChannelShares() {
        HotIssueDetail2Activity report = hottestReport();
        PieChart pie = report.findViewById(R.id.meitiPie);
        AppTestSupport.waitUntil(() -> pie.getData() != null, 30000);
        // the report scrolled to its end (its share button) shows the pie, which the screen draws
        assertTrue(AppTestSupport.shows(report.findViewById(R.id.fenxiang)));
        assertTrue(AppTestSupport.shows(pie));
        View screen = report.getWindow().getDecorView();
        screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        // three web reports, one on Weibo, one on WeChat, each channel in its colour
        PieDataSet slices = (PieDataSet) pie.getData().getDataSetByIndex(0);
        assertEquals(3, slices.getEntryCount());
        assertEquals("网站", slices.getEntryForIndex(0).getLabel());
        assertEquals(60f, slices.getEntryForIndex(0).getValue(), 0.1f);
        assertEquals(android.graphics.Color.parseColor("#3B7FFF"), slices.getColor(0));
        assertEquals("微博", slices.getEntryForIndex(1).getLabel());
        assertEquals(android.graphics.Color.parseColor("#EB5B72"), slices.getColor(1));
        assertEquals("微信", slices.getEntryForIndex(2).getLabel());
        assertEquals(20f, slices.getEntryForIndex(2).getValue(), 0.1f);
        assertEquals(android.graphics.Color.parseColor("#59C469"), slices.getColor(2));
    }

    /** The report of 城区老旧小区改造进展引关注, opened from its row in 热点事件. */
    private static HotIssueDetail2Activity hottestReport() {
        TabActivity tab = hotspotHome();
        HotIssueListFragment issues = HotspotScreens.showTab(tab, "热点事件", HotIssueListFragment.class);
        RecyclerView list = issues.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "城区老旧小区改造进展引关注") != null, 30000);
        HotspotScreens.row(list, "城区老旧小区改造进展引关注").performClick();
        return AppTestSupport.openStarted(tab, HotIssueDetail2Activity.class);
    }

    /** Draws the chart, keeping where each text's middle (a text drawn again: each, in turn) and each bar's bottom middle stand: {x, y}; a path's bounds. */
    private static void draw(View chart, Map<String, float[]> texts, List<float[]> bars) {
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.merge(text, new float[]{x + paint.measureText(text) / 2f, y}, (was, now) -> { // a text drawn again: its place added
                    float[] all = java.util.Arrays.copyOf(was, was.length + 2);
                    System.arraycopy(now, 0, all, was.length, 2);
                    return all;
                });
            }

            @Override
            public void drawPath(android.graphics.Path path, android.graphics.Paint paint) {
                android.graphics.RectF r = new android.graphics.RectF();
                path.computeBounds(r, true);
                bars.add(new float[]{r.left, r.top, r.right, r.bottom});
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, android.graphics.Paint paint) {
                bars.add(new float[]{(left + right) / 2f, bottom});
            }
        });
    }

    @Test
    public void anIssuesReportNamesEachMediumUnderItsBarAndPutsTheBusiestAreaOnTop() {
        HotIssueDetail2Activity report = hottestReport();
        BarChart media = report.findViewById(R.id.meitiBar);
        HorizontalBarChart published = report.findViewById(R.id.fabudiyu);
        AppTestSupport.waitUntil(() -> media.getData() != null && published.getData() != null, 30000);
        // the web's three media, each named under its bar
        assertTrue(AppTestSupport.shows(media));
        Map<String, float[]> texts = new HashMap<>();
        List<float[]> bars = new ArrayList<>();
        draw(media, texts, bars);
        assertEquals(3, bars.size());
        String[] names = {"市政府网", "都市报", "市民热线"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], bars.get(i)[0], texts.get(names[i])[0], 1f);
            assertTrue(names[i], texts.get(names[i])[1] > bars.get(i)[1]);
            assertEquals(names[i] + "'s 1", bars.get(i)[0], texts.get("1")[2 * i], 1f); // its value centred over it
        }
        // 发布地域: 北京 with its 4 reports above 天津 with its 1
        assertTrue(AppTestSupport.shows(published));
        draw(published, texts, bars);
        assertEquals(texts.get("4")[1], texts.get("北京")[1], 0f);
        assertTrue(texts.get("北京")[1] < texts.get("天津")[1]);
        // 情感趋势 runs over its axis' 31 days, 15 either side of the issue's, a date every 5 (its lines stop today)
        LineChart trend = report.findViewById(R.id.qingganChart);
        AppTestSupport.waitUntil(() -> trend.getData() != null, 30000);
        Map<String, float[]> dates = new HashMap<>();
        draw(trend, dates, bars);
        assertEquals(7, dates.keySet().stream().filter(t -> t.matches("\\d\\d/\\d\\d")).count());
    }

    @Test
    public void hotNewsOpenInTheArticleReader() {
        TabActivity tab = hotspotHome();
        HotNewsFragment hot = HotspotScreens.showTab(tab, "热门新闻", HotNewsFragment.class);
        RecyclerView list = hot.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "市政府发布2027年民生实事清单") != null, 30000);
        HotspotScreens.row(list, "市政府发布2027年民生实事清单").performClick();
        AppTestSupport.waitUntil(() -> shadowOf(tab).peekNextStartedActivity() != null, 30000);
        Intent reader = shadowOf(tab).getNextStartedActivity();
        assertEquals("市政府发布2027年民生实事清单", reader.getStringExtra("title"));
        assertEquals("<p>民生实事清单共十项。</p>", reader.getStringExtra("html"));
        assertEquals(com.sytenex.app.ui.discovery.Activity.NewsInfoActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(reader, 0).activityInfo.name);
    }

    @Test
    public void hotNewsFilterPicksAContentClass() {
        TabActivity tab = hotspotHome();
        HotNewsFragment hot = HotspotScreens.showTab(tab, "热门新闻", HotNewsFragment.class);
        RecyclerView list = hot.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "市政府发布2027年民生实事清单") != null, 30000);
        filter(tab, hot.getView(), filters -> ManuscriptTestSupport.clickText(filters, "经济科技"));
        assertFalse(((DrawerLayout) tab.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "地铁三号线开通运营") != null
                && HotspotScreens.row(list, "市政府发布2027年民生实事清单") == null, 30000);
    }

    /**
     * A time range without news (four to three days back) shows 暂无数据 in the list's place, the
     * rows of before cleared, and a pull on it refreshes; 重置 brings the rows back.
     */
    @Test
    public void hotNewsOfAnEmptyRangeShowNoDataInTheListsPlace() {
        TabActivity tab = hotspotHome();
        HotNewsFragment hot = HotspotScreens.showTab(tab, "热门新闻", HotNewsFragment.class);
        RecyclerView list = hot.getView().findViewById(R.id.recyclerView);
        View noData = hot.getView().findViewById(R.id.rl_nodata);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "暖心！环卫工人获赠棉衣") != null, 30000);
        filter(tab, hot.getView(), filters -> {
            ClueTest.pickDay(filters.findViewById(R.id.tv_hot_start_time), LocalDate.now().minusDays(4));
            ClueTest.pickDay(filters.findViewById(R.id.tv_hot_end_time), LocalDate.now().minusDays(3));
        });
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(hot.getView(), "暂无数据") != null, 30000);
        Rect place = new Rect();
        Rect covered = new Rect();
        assertTrue(list.getGlobalVisibleRect(place) && noData.getGlobalVisibleRect(covered) && covered.contains(place));
        // Past the tab's first-run guide, a tap on the cover opens no page: the page a tap on the
        // second row opens once 重置 shows the rows is the first to open
        assertEquals(0, list.getAdapter().getItemCount());
        Rect row = new Rect(covered);
        while (tab.findViewById(R.id.rl_guide).isShown()) tap(tab, row.centerX(), row.centerY());
        tap(tab, row.centerX(), row.centerY());
        // a finger's pull down on 暂无数据 asks for the hot news again
        SmartRefreshLayout refresh = hot.getView().findViewById(R.id.refreshLayout);
        CensorDetailActivityTest.swipe(tab, AppTestSupport.withText(noData, "暂无数据"), 100, () -> false);
        assertEquals(RefreshState.Refreshing, refresh.getState());
        AppTestSupport.waitUntil(() -> refresh.getState() == RefreshState.None && noData.isShown(), 30000);
        filter(tab, hot.getView(), filters -> ManuscriptTestSupport.clickText(filters, "重置"));
        AppTestSupport.waitUntil(() -> !noData.isShown() && HotspotScreens.row(list, "暖心！环卫工人获赠棉衣") != null, 30000);
        list.findViewHolderForAdapterPosition(1).itemView.getGlobalVisibleRect(row);
        tap(tab, row.centerX(), row.centerY());
        AppTestSupport.waitUntil(() -> shadowOf(tab).peekNextStartedActivity() != null, 30000);
        assertEquals("地铁三号线开通运营", shadowOf(tab).getNextStartedActivity().getStringExtra("title"));
    }

    /** A finger's tap at the point of the screen. */
    private static void tap(TabActivity tab, int x, int y) {
        long t = SystemClock.uptimeMillis();
        CensorDetailActivityTest.touch(tab, t, MotionEvent.ACTION_DOWN, x, y);
        CensorDetailActivityTest.touch(tab, t + 50, MotionEvent.ACTION_UP, x, y);
    }

    /** Whether the list's first row shows the title where it lies on the screen, with the other rows after it. */
    private static boolean first(RecyclerView list, String title) {
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        return list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && first != null
                && AppTestSupport.shows(first.itemView) && HotspotScreens.shows(first.itemView, title);
    }

    /** The hot news filter's 城市, showing the default city, offers 所有城市 and the cities of its province. */
    @Test
    public void theHotNewsFiltersCityOffersAllCitiesAndTheCitiesOfTheProvince() {
        TabActivity tab = hotspotHome();
        HotNewsFragment hot = HotspotScreens.showTab(tab, "热门新闻", HotNewsFragment.class);
        ManuscriptTestSupport.clickText(hot.getView(), "筛选");
        TabDrawersTest.slide(tab.findViewById(R.id.drawer_layout));
        ManuscriptTestSupport.clickText((View) tab.findViewById(R.id.fl_drawer_content).getParent(), "北京市");
        AppTestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && AppTestSupport.shownWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "取消") != null, 30000);
        assertEquals("所有城市\n北京市\n取消\n",
                HotspotScreens.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
    }

    /** Picks the order in the hot news filter and confirms it. */
    private static void sortHotNews(TabActivity tab, HotNewsFragment hot, String order) {
        filter(tab, hot.getView(), filters -> ManuscriptTestSupport.clickText(filters, order));
    }

    /** Opens the filter drawer from the page's 筛选, sets it as {@code set} does and taps 确定. */
    private static void filter(TabActivity tab, View page, Consumer<View> set) {
        ManuscriptTestSupport.clickText(page, "筛选");
        DrawerLayout drawer = tab.findViewById(R.id.drawer_layout);
        TabDrawersTest.slide(drawer);
        View filters = (View) tab.findViewById(R.id.fl_drawer_content).getParent();
        set.accept(filters);
        ManuscriptTestSupport.clickText(filters, "确定");
        TabDrawersTest.slide(drawer);
    }

    @Test
    public void hotNewsAreSortedByHeatOrByTimeAsPicked() {
        TabActivity tab = hotspotHome();
        HotNewsFragment hot = HotspotScreens.showTab(tab, "热门新闻", HotNewsFragment.class);
        RecyclerView list = hot.getView().findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = hot.getView().findViewById(R.id.refreshLayout);
        // the newest first, till the filter asks otherwise: the older 地铁三号线开通运营 is the hotter one
        AppTestSupport.waitUntil(() -> first(list, "市政府发布2027年民生实事清单") && refresh.getState() == RefreshState.None, 30000);
        sortHotNews(tab, hot, "按热度");
        AppTestSupport.waitUntil(() -> first(list, "地铁三号线开通运营") && refresh.getState() == RefreshState.None, 30000);
        sortHotNews(tab, hot, "按时间");
        AppTestSupport.waitUntil(() -> first(list, "市政府发布2027年民生实事清单"), 30000);
    }

    @Test
    public void theIssuesFilterSortsThemByTime() {
        TabActivity tab = hotspotHome();
        HotIssueListFragment issues = HotspotScreens.showTab(tab, "热点事件", HotIssueListFragment.class);
        RecyclerView list = issues.getView().findViewById(R.id.recyclerView);
        // the headline row (the only one showing the bare title) is the hottest issue
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "城区老旧小区改造进展引关注") != null, 30000);
        filter(tab, issues.getView(), filters -> ManuscriptTestSupport.clickText(filters, "按时间"));
        // then the newest
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "冬季流感高发 医院门诊量上升") != null, 30000);
    }

    @Test
    public void aTraceNeedsANameAndAnUnusedOneAndAFourthFollows() {
        TabActivity tab = hotspotHome();
        EventTraceFragment traces = HotspotScreens.showTab(tab, "事件跟踪", EventTraceFragment.class);
        ManuscriptTestSupport.clickText(traces.getView(), "新建");
        TraceActivity trace = AppTestSupport.openStarted(tab, TraceActivity.class);
        View form = trace.getWindow().getDecorView();
        ManuscriptTestSupport.clickText(form, "确定");
        assertEquals("请输入事件名称", ShadowToast.getTextOfLatestToast());

        HotspotScreens.type(trace, "事件名称", "防汛进展");
        HotspotScreens.type(trace, "监测词", "防汛");
        ManuscriptTestSupport.clickText(form, "确定");
        AppTestSupport.waitUntil(() -> "事件名称已存在".equals(ShadowToast.getTextOfLatestToast()), 30000);

        // the third trace, of an institution (type 2)
        HotspotScreens.type(trace, "事件名称", "地铁三号线");
        HotspotScreens.type(trace, "监测词", "地铁");
        HotspotScreens.type(trace, "排除词", "开通");
        AppTestSupport.shownWithText(form, "机构").performClick();
        ManuscriptTestSupport.clickText(form, "确定");
        AppTestSupport.waitUntil(trace::isFinishing, 30000);
        assertEquals("地铁三号线", hotspot.traces.get(0).trackerName);
        assertEquals("地铁", hotspot.traces.get(0).mustContainWords);
        assertEquals(2, hotspot.traces.get(0).trackerType);
        // the list shows it, counting its news as its report does: the one on 地铁 holds the excluded 开通
        RecyclerView list = traces.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "地铁三号线") != null, 30000);
        assertEquals("新闻量：0", ((TextView) HotspotScreens.row(list, "地铁三号线").findViewById(R.id.tv_num)).getText().toString());

        // 新建 stays on the screen under the three traces: a fourth, of a brand (type 5)
        ManuscriptTestSupport.clickText(traces.getView(), "新建");
        TraceActivity fourth = AppTestSupport.openStarted(tab, TraceActivity.class);
        HotspotScreens.type(fourth, "事件名称", "供暖保障");
        HotspotScreens.type(fourth, "监测词", "供暖");
        AppTestSupport.shownWithText(fourth.getWindow().getDecorView(), "品牌").performClick();
        ManuscriptTestSupport.clickText(fourth.getWindow().getDecorView(), "确定");
        AppTestSupport.waitUntil(fourth::isFinishing, 30000);
        assertEquals("供暖保障", hotspot.traces.get(0).trackerName);
        assertEquals(5, hotspot.traces.get(0).trackerType);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4 && HotspotScreens.row(list, "供暖保障") != null, 30000);
    }

    @Test
    public void aTipGetsAReply() {
        TabActivity tab = hotspotHome();
        BaoliaoFragment tips = HotspotScreens.showTab(tab, "爆料中心", BaoliaoFragment.class);
        RecyclerView list = tips.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "菜市场占道经营") != null, 30000);
        HotspotScreens.row(list, "菜市场占道经营").performClick();
        BaoliaoDetailActivity detail = Screens.open(BaoliaoDetailActivity.class, shadowOf(tab).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("李先生"), 30000);

        detail.findViewById(R.id.fasong).performClick();
        assertEquals("请填写回复信息", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.huifu)).setText("已转城管部门处理");
        detail.findViewById(R.id.fasong).performClick();
        AppTestSupport.waitUntil(() -> hotspot.tips.stream()
                .anyMatch(t -> t.id.equals("P2") && "已转城管部门处理".equals(t.reply)), 30000);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("已转城管部门处理"), 30000);
    }

    @Test
    public void aNewTipWithPicturesAndAPlaceIsUploadedListedAndShown() throws IOException {
        TabActivity tab = hotspotHome();
        BaoliaoFragment tips = HotspotScreens.showTab(tab, "爆料中心", BaoliaoFragment.class);
        tips.getView().findViewById(R.id.tv_new).performClick();
        BaoliaoCreateActivity create = Screens.open(BaoliaoCreateActivity.class, shadowOf(tab).getNextStartedActivity());
        create.findViewById(R.id.queding).performClick();
        assertEquals("请简要描述您的问题及意见", ShadowToast.getTextOfLatestToast());

        // pick two pictures from the gallery (the grid's last cell adds)
        File scene = new File(create.getCacheDir(), "scene.jpg");
        File street = new File(create.getCacheDir(), "street.png");
        Files.write(scene.toPath(), new byte[]{1, 2, 3, 4});
        Files.write(street.toPath(), new byte[]{5, 6, 7});
        pickPictures(create, new LocalMedia(scene.getPath(), "image/jpeg", 0, 0, 0),
                new LocalMedia(street.getPath(), "image/png", 0, 0, 0));

        // and a place on the map, from the field that asks for it
        TextView placeField = create.findViewById(R.id.tv_loaction);
        assertEquals("选择位置", String.valueOf(placeField.getHint()));
        ManuscriptTestSupport.tapShown(placeField);
        Intent map = shadowOf(create).getNextStartedActivityForResult().intent;
        PoiInfo place = new PoiInfo();
        place.name = "人民广场";
        place.location = new LatLng(31.23, 121.47);
        shadowOf(create).receiveResult(map, android.app.Activity.RESULT_OK, new Intent().putExtra("poi", place));

        ((EditText) create.findViewById(R.id.miaoshu)).setText("广场喷泉漏水");
        ((EditText) create.findViewById(R.id.name)).setText("赵先生");
        ((EditText) create.findViewById(R.id.phone)).setText("13900000003");
        create.findViewById(R.id.queding).performClick();
        AppTestSupport.waitUntil(create::isFinishing, 30000);

        HotspotRoutes.Tip tip = hotspot.tips.get(0);
        assertEquals("广场喷泉漏水", tip.content);
        assertEquals("人民广场", tip.location);
        assertEquals(121.47, tip.lon, 1e-9);
        assertEquals(2, tip.attaches.size());
        assertEquals("IMAGE", tip.attaches.get(0).get("attachType"));
        assertEquals("IMAGE", tip.attaches.get(1).get("attachType"));
        AccountRoutes storage = AppTestSupport.backend().part(AccountRoutes.class);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, storage.objects.get("baoliao/" + tip.id + "/scene.jpg"));

        // the list shows it, and its page the place and both pictures
        RecyclerView list = tips.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "广场喷泉漏水") != null, 30000);
        HotspotScreens.row(list, "广场喷泉漏水").performClick();
        Intent toDetail = shadowOf(tab).getNextStartedActivity();
        assertEquals(tip.id, toDetail.getStringExtra(BaoliaoDetailActivity.RESOURCE_ID));
        BaoliaoDetailActivity detail = Screens.open(BaoliaoDetailActivity.class, toDetail);
        RecyclerView media = detail.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("人民广场")
                && media.getAdapter().getItemCount() == 2, 30000);
        assertTrue(AppTestSupport.screenText(detail).contains("广场喷泉漏水"));
    }

    @Test
    public void twoPicturesOfOneNameFromTwoFoldersAreBothKept() throws IOException {
        TabActivity tab = hotspotHome();
        BaoliaoFragment tips = HotspotScreens.showTab(tab, "爆料中心", BaoliaoFragment.class);
        tips.getView().findViewById(R.id.tv_new).performClick();
        BaoliaoCreateActivity create = Screens.open(BaoliaoCreateActivity.class, shadowOf(tab).getNextStartedActivity());

        // the camera's picture and a downloaded one, both named IMG_0001.jpg
        File camera = new File(create.getCacheDir(), "DCIM/Camera/IMG_0001.jpg");
        File download = new File(create.getCacheDir(), "Download/IMG_0001.jpg");
        camera.getParentFile().mkdirs();
        download.getParentFile().mkdirs();
        Files.write(camera.toPath(), new byte[]{1, 2});
        Files.write(download.toPath(), new byte[]{3, 4, 5});
        pickPictures(create, new LocalMedia(camera.getPath(), "image/jpeg", 0, 0, 0),
                new LocalMedia(download.getPath(), "image/jpeg", 0, 0, 0));

        ((EditText) create.findViewById(R.id.miaoshu)).setText("路口积水");
        ((EditText) create.findViewById(R.id.name)).setText("钱先生");
        ((EditText) create.findViewById(R.id.phone)).setText("13900000004");
        create.findViewById(R.id.queding).performClick();
        AppTestSupport.waitUntil(create::isFinishing, 30000);

        HotspotRoutes.Tip tip = hotspot.tips.get(0);
        assertEquals("路口积水", tip.content);
        assertEquals(2, tip.attaches.size());
        AccountRoutes storage = AppTestSupport.backend().part(AccountRoutes.class);
        assertArrayEquals(new byte[]{1, 2}, storage.objects.get("baoliao/" + tip.id + "/IMG_0001.jpg"));
    }

    /** Picks the pictures in the gallery that the grid's last cell opens; the grid shows them before that cell. */
    private static void pickPictures(BaoliaoCreateActivity create, LocalMedia... pictures) {
        RecyclerView grid = create.findViewById(R.id.recyclerView);
        AppTestSupport.shownRow(grid, 0).performClick();
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                "extra_result_media", new ArrayList<>(Arrays.asList(pictures))));
        assertEquals(pictures.length + 1, grid.getAdapter().getItemCount());
    }
}
