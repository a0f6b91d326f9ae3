package com.alnelix.newhotspot;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.alnelix.newhotspot.baoliao.activity.BaoliaoCreateActivity;
import com.alnelix.newhotspot.board.activity.AcountSearchActivity;
import com.alnelix.newhotspot.board.activity.BoardActivity;
import com.alnelix.newhotspot.baoliao.activity.BaoliaoDetailActivity;
import com.alnelix.newhotspot.hotissue.activity.HotIssueDetail2Activity;
import com.alnelix.newhotspot.hotissue.fragment.HotIssueListFragment;
import com.alnelix.newhotspot.hotnews.fragment.HotNewsFragment;
import com.alnelix.newhotspot.trace.activity.TraceActivity;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.AccountRoutes;
import com.sytenex.backend.HotspotRoutes;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;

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

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(host.get()).contains("城区老旧小区改造进展引关注"), 10000);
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
    public void hotNewsOpenInTheArticleReader() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HotNewsFragment()).commitNow();
        RecyclerView list = host.get().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> hotNewsRow(list, "市政府发布2027年民生实事清单") != null, 10000);
        hotNewsRow(list, "市政府发布2027年民生实事清单").performClick();
        AppTestSupport.waitUntil(() -> shadowOf(host.get()).peekNextStartedActivity() != null, 10000);
        Intent reader = shadowOf(host.get()).getNextStartedActivity();
        assertEquals("市政府发布2027年民生实事清单", reader.getStringExtra("title"));
        assertEquals("<p>民生实事清单共十项。</p>", reader.getStringExtra("html"));
        assertEquals(com.sytenex.app.ui.discovery.Activity.NewsInfoActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(reader, 0).activityInfo.name);
    }

    private static View hotNewsRow(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_title);
            if (shown != null && title.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void anIssueReportShowsItsFiguresAndEmotionPie() {
        HotspotRoutes.Issue issue = hotspot.issues.get(0);
        HotIssueDetail2Activity report = Robolectric.buildActivity(HotIssueDetail2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotIssueDetail2Activity.class)
                        .putExtra("eventid", issue.eventId).putExtra("time", issue.createTime)).setup().get();
        TextView media = report.findViewById(R.id.meitiliang);
        TextView news = report.findViewById(R.id.xinwenliang);
        AppTestSupport.waitUntil(() -> "5".equals(news.getText().toString()), 10000);
        assertEquals("5", media.getText().toString());

        // The web reports are two positive and one negative: the pie gets their shares.
        PieChart pie = report.findViewById(R.id.qingganPie);
        AppTestSupport.waitUntil(() -> pie.getData() != null, 10000);
        PieDataSet slices = (PieDataSet) pie.getData().getDataSetByIndex(0);
        assertEquals(2, slices.getEntryCount());
        assertEquals("正面", slices.getEntryForIndex(0).getLabel());
        assertEquals(66.7f, slices.getEntryForIndex(0).getValue(), 0.1f);
        assertEquals("负面", slices.getEntryForIndex(1).getLabel());
    }

    @Test
    public void anOwnBillboardNeedsANameAndTakesTheAccountsFound() {
        BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
        board.findViewById(R.id.queding).performClick();
        assertEquals("请输入榜单名称", ShadowToast.getTextOfLatestToast());
        ((EditText) board.findViewById(R.id.mingcheng)).setText("本地媒体榜");

        // add an account found by name
        board.findViewById(R.id.tianjia).performClick();
        Intent toSearch = shadowOf(board).getNextStartedActivityForResult().intent;
        AcountSearchActivity search = Robolectric.buildActivity(AcountSearchActivity.class, toSearch).setup().get();
        EditText words = search.findViewById(R.id.et);
        words.setText("都市");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> found.getAdapter().getItemCount() == 1, 10000);
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 1920);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        search.findViewById(R.id.queding).performClick();
        shadowOf(board).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        board.findViewById(R.id.queding).performClick();
        AppTestSupport.waitUntil(board::isFinishing, 10000);
        HotspotRoutes.Board added = hotspot.boards.stream().filter(b -> "本地媒体榜".equals(b.name)).findFirst().get();
        assertEquals(Arrays.asList("A2"), added.accounts);
    }

    @Test
    public void aTraceNeedsANameAndAnUnusedOne() {
        TraceActivity trace = Robolectric.buildActivity(TraceActivity.class).setup().get();
        trace.findViewById(R.id.queding).performClick();
        assertEquals("请输入事件名称", ShadowToast.getTextOfLatestToast());

        ((EditText) trace.findViewById(R.id.mingcheng)).setText("防汛进展");
        ((EditText) trace.findViewById(R.id.jianceci)).setText("防汛");
        trace.findViewById(R.id.queding).performClick();
        AppTestSupport.waitUntil(() -> "事件名称已存在".equals(ShadowToast.getTextOfLatestToast()), 10000);

        ((EditText) trace.findViewById(R.id.mingcheng)).setText("地铁三号线");
        ((EditText) trace.findViewById(R.id.jianceci)).setText("地铁");
        trace.findViewById(R.id.queding).performClick();
        AppTestSupport.waitUntil(trace::isFinishing, 10000);
        assertEquals("地铁三号线", hotspot.traces.get(0).trackerName);
        assertEquals("地铁", hotspot.traces.get(0).mustContainWords);
    }

    @Test
    public void aTipGetsAReply() {
        BaoliaoDetailActivity detail = Robolectric.buildActivity(BaoliaoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaoliaoDetailActivity.class)
                        .putExtra(BaoliaoDetailActivity.RESOURCE_ID, "P2")).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("菜市场占道经营"), 10000);

        detail.findViewById(R.id.fasong).performClick();
        assertEquals("请填写回复信息", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.huifu)).setText("已转城管部门处理");
        detail.findViewById(R.id.fasong).performClick();
        AppTestSupport.waitUntil(() -> hotspot.tips.stream()
                .anyMatch(t -> t.id.equals("P2") && "已转城管部门处理".equals(t.reply)), 10000);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("已转城管部门处理"), 10000);
    }
    @Test
    public void aTipWithMediaAndAPlaceIsUploadedThenShown() throws IOException {
        BaoliaoCreateActivity create = Robolectric.buildActivity(BaoliaoCreateActivity.class).setup().get();
        create.findViewById(R.id.queding).performClick();
        assertEquals("请简要描述您的问题及意见", ShadowToast.getTextOfLatestToast());

        // pick a picture and a video from the gallery (the grid's last cell adds)
        File picture = new File(create.getCacheDir(), "scene.jpg");
        File video = new File(create.getCacheDir(), "clip.mp4");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        Files.write(video.toPath(), new byte[]{5, 6, 7, 8, 9});
        RecyclerView grid = create.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                "extra_result_media", new ArrayList<>(Arrays.asList(new LocalMedia(picture.getPath(), "image/jpeg", 0, 0, 0),
                        new LocalMedia(video.getPath(), "video/mp4", 3000, 0, 0)))));
        assertEquals(3, grid.getAdapter().getItemCount());

        // and a place on the map
        create.findViewById(R.id.tv_loaction).performClick();
        Intent map = shadowOf(create).getNextStartedActivityForResult().intent;
        PoiInfo place = new PoiInfo();
        place.name = "人民广场";
        place.location = new LatLng(31.23, 121.47);
        shadowOf(create).receiveResult(map, android.app.Activity.RESULT_OK, new Intent().putExtra("poi", place));

        ((EditText) create.findViewById(R.id.miaoshu)).setText("广场喷泉漏水");
        ((EditText) create.findViewById(R.id.name)).setText("赵先生");
        ((EditText) create.findViewById(R.id.phone)).setText("13900000003");
        create.findViewById(R.id.queding).performClick();
        AppTestSupport.waitUntil(create::isFinishing, 10000);

        HotspotRoutes.Tip tip = hotspot.tips.get(0);
        assertEquals("广场喷泉漏水", tip.content);
        assertEquals("人民广场", tip.location);
        assertEquals(121.47, tip.lon, 1e-9);
        assertEquals(2, tip.attaches.size());
        assertEquals("VIDEO", tip.attaches.get(0).get("attachType"));
        assertEquals("IMAGE", tip.attaches.get(1).get("attachType"));
        AccountRoutes storage = AppTestSupport.backend().part(AccountRoutes.class);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, storage.objects.get("baoliao/" + tip.id + "/scene.jpg"));

        // the tip's page shows the place and both media
        BaoliaoDetailActivity detail = Robolectric.buildActivity(BaoliaoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaoliaoDetailActivity.class)
                        .putExtra(BaoliaoDetailActivity.RESOURCE_ID, tip.id)).setup().get();
        RecyclerView media = detail.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("人民广场")
                && media.getAdapter().getItemCount() == 2, 10000);
        assertTrue(AppTestSupport.screenText(detail).contains("广场喷泉漏水"));
    }
}
