package com.sytenex.app.ui.discovery;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.discovery.Activity.NewsInfoActivity;
import com.sytenex.app.ui.discovery.fragment.DiscoveryListFragment;
import com.sytenex.app.ui.share.activity.ShareBaseActivity;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.sytenex.app.ui.Login.View.VoiceHelperDialog;
import com.alnelix.bizbase.ossupload.OSSConfig;

import alnelix.com.voicelib.NlsVoiceHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discovery news channels (served through the news service stand-in) and the article reader.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryNewsTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void storedLogin() {
        AppTestSupport.pointAppAtBackend();
        AppTestSupport.storeUser(AppTestSupport.ZHANGSAN);
        AppTestSupport.storeAppList(null);
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private FragmentActivity hostList() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DiscoveryListFragment()).commitNow();
        return host.get();
    }

    @Test
    public void newsTabLoadsTheFirstChannelAndOpensTheReader() {
        AppTestSupport.storeAppList(AppTestSupport.backend().url() + "/", AppTestSupport.appItem("Report", "报题"));
        TabActivity tabs = Screens.open(TabActivity.class);
        tabs.findViewById(R.id.ll_tab_news).performClick();
        tabs.getSupportFragmentManager().executePendingTransactions();
        Fragment channels = tabs.getSupportFragmentManager().findFragmentByTag("tab_news");
        // The first channel (国内) holds 23 articles: the first page brings 20.
        View[] page = new View[1];
        AppTestSupport.waitUntil(() -> {
            for (Fragment f : channels.getChildFragmentManager().getFragments()) {
                RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.recyclerView);
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 20
                        && f.getView().findViewById(R.id.rl_loadmore).getVisibility() == View.VISIBLE) {
                    page[0] = f.getView();
                }
            }
            return page[0] != null;
        }, 8000);

        laidOut(page[0].findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("国内要闻第1条：基层融媒体建设持续推进", opened.getStringExtra("title"));
        assertEquals("新华社", opened.getStringExtra("source"));
    }

    @Test
    public void articlesWithoutTextAreLeftOut() {
        FragmentActivity host = hostList();
        RecyclerView news = host.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> news.getAdapter().getItemCount() == 20, 8000);
        // 焦点 has two articles, one of them without a body.
        laidOut(host.findViewById(R.id.recyclerView_h)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.itemName).performClick();
        View loadMore = host.findViewById(R.id.rl_loadmore);
        AppTestSupport.waitUntil(() -> news.getAdapter().getItemCount() == 1
                && loadMore.getVisibility() == View.GONE, 8000);
        assertTrue(AppTestSupport.screenText(host).contains("冬季供暖保障工作全面启动"));
    }

    @Test
    public void readerShowsTheArticleAndNeedsConfiguredManuscripts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class)
                .putExtra("title", "冬季供暖保障工作全面启动")
                .putExtra("html", "<p>多地启动冬季供暖保障。</p>")
                .putExtra("source", "人民网")
                .putExtra("time", "2026-12-14 09:00:00");
        NewsInfoActivity reader = Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
        String text = AppTestSupport.screenText(reader);
        assertTrue(text.contains("冬季供暖保障工作全面启动"));
        assertTrue(text.contains("人民网    2026-12-14 09:00:00"));
        reader.findViewById(R.id.rl_gaojian).performClick();
        assertEquals("未配置稿件", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void sharingHandsTheTitleAndTheTextsFirstFiftyCharacters() {
        String text = "今冬全市新增供暖面积三百万平方米，老旧管网改造全部完工，居民室温达标率较去年明显提升，热线受理量同比下降。";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class)
                .putExtra("title", "冬季供暖保障工作全面启动")
                .putExtra("html", "<p>" + text + "</p>")
                .putExtra("source", "人民网")
                .putExtra("time", "2026-12-14 09:00:00");
        NewsInfoActivity reader = Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
        reader.findViewById(R.id.right_view).performClick();
        Intent toShare = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(ShareBaseActivity.class.getName(), toShare.getComponent().getClassName());
        DefaultCustomAttachment shared = (DefaultCustomAttachment) toShare.getSerializableExtra("attachment");
        assertEquals("冬季供暖保障工作全面启动", shared.getTitle());
        assertEquals(text.substring(0, 50), shared.getContent());

        shadowOf(reader).receiveResult(toShare, android.app.Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVoiceBoxAnswersAloudAndRunsTheSpokenCommand() {
        AppTestSupport.forgetSingleton(NlsVoiceHelper.class, "voiceHelper");
        OSSConfig.setKeySecret("nls-app", "key-id", "key-secret", "", "");
        System.setProperty("standin.nls.text", "一键报题");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class)
                    .putExtra("title", "冬季供暖保障工作全面启动")
                    .putExtra("html", "<p>多地启动冬季供暖保障。</p>");
            NewsInfoActivity reader = Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
            reader.findViewById(R.id.rl_voice_helper).performClick();
            VoiceHelperDialog box = (VoiceHelperDialog) ShadowDialog.getLatestDialog();
            assertTrue(box.isShowing());
            box.onWindowFocusChanged(true);
            box.findViewById(R.id.iv_speaking).performClick();
            // "一键报题" is heard, answered aloud, then run: no report service is configured
            AppTestSupport.waitUntil(() -> ShadowToast.showedToast("无报题接口"), 15000);
            assertTrue(!box.isShowing());
        } finally {
            System.clearProperty("standin.nls.text");
        }
    }
}
