package com.sytenex.app.ui.discovery;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.report.ui.create.activity.CreateReportActivity;
import com.dy.vertiness.weixingao.ui.modify.activity.WeixinModifyActivity;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.discovery.Activity.NewsInfoActivity;
import com.sytenex.app.ui.discovery.widget.ShareNewsDialog;
import com.sytenex.app.ui.discovery.Model.ShareNewsBean;
import com.sytenex.app.ui.share.activity.ShareBaseActivity;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sytenex.app.ui.Login.View.VoiceHelperDialog;

import alnelix.com.voicelib.NlsVoiceHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news tab's channels (served through the news service stand-in) and the article reader an
 * article's row opens, from 张三's login.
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

    @After
    public void close() {
        Screens.closeAll();
    }

    /** The list's row that shows the text, once it shows on the screen (the list scrolled as a user scrolls). */
    private static View row(Activity screen, RecyclerView list, String text) {
        View view = ManuscriptTestSupport.scrollTo(screen, list, text);
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    /**
     * 张三 logs in and taps the news tab; returns the channel page shown once its first channel
     * (国内, 23 articles) has its first page of 20.
     */
    private static View newsPage(TabActivity tabs) {
        tabs.findViewById(R.id.ll_tab_news).performClick();
        tabs.getSupportFragmentManager().executePendingTransactions();
        Fragment channels = tabs.getSupportFragmentManager().findFragmentByTag("tab_news");
        View[] page = new View[1];
        AppTestSupport.waitUntil(() -> {
            for (Fragment f : channels.getChildFragmentManager().getFragments()) {
                RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.recyclerView);
                // the pager keeps its neighbouring channel's page too, off the screen: the one shown is the user's
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 20
                        && f.getView().findViewById(R.id.rl_loadmore).getVisibility() == View.VISIBLE
                        && AppTestSupport.shows(list)) {
                    page[0] = f.getView();
                }
            }
            return page[0] != null;
        }, 8000);
        return page[0];
    }

    /** Taps the channel in the page's channel strip, where it shows (the strip scrolled along as a user swipes it). */
    private static void channel(View page, String name) {
        RecyclerView strip = page.findViewById(R.id.recyclerView_h);
        AppTestSupport.waitUntil(() -> {
            if (AppTestSupport.shownWithText(strip, name) != null) return true;
            if (strip.canScrollHorizontally(1)) strip.scrollBy(strip.getWidth() / 2, 0);
            else strip.scrollToPosition(0);
            return false;
        }, 8000);
        AppTestSupport.shownWithText(strip, name).performClick();
    }

    /** 张三 opens the news tab, taps the channel, then the article: the reader it opens. */
    private static NewsInfoActivity read(String channelName, String title) {
        TabActivity tabs = AppTestSupport.logInAsZhangsan();
        View page = newsPage(tabs);
        channel(page, channelName);
        // the channel loads on a thread of its own, which refills the list and then posts the list's redraw:
        // the list is scrolled once that load has landed (its refresh closed, the redraw run)
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        AppTestSupport.waitUntil(() -> refresh.getState() == RefreshState.None, 30000);
        long landed = System.currentTimeMillis();
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() - landed > 500, 30000);
        RecyclerView news = page.findViewById(R.id.recyclerView);
        row(tabs, news, title).performClick();
        return AppTestSupport.openStarted(tabs, NewsInfoActivity.class);
    }

    @Test
    public void newsTabLoadsTheFirstChannelAndOpensTheReader() {
        TabActivity tabs = AppTestSupport.logInAsZhangsan();
        View page = newsPage(tabs);
        AppTestSupport.shownRow((RecyclerView) page.findViewById(R.id.recyclerView), 0).performClick();
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("国内要闻第1条：基层融媒体建设持续推进", opened.getStringExtra("title"));
        assertEquals("新华社", opened.getStringExtra("source"));
    }

    @Test
    public void articlesWithoutTextAreLeftOut() {
        TabActivity tabs = AppTestSupport.logInAsZhangsan();
        View page = newsPage(tabs);
        RecyclerView news = page.findViewById(R.id.recyclerView);
        // 焦点 has two articles, one of them without a body.
        channel(page, "焦点");
        View loadMore = page.findViewById(R.id.rl_loadmore);
        AppTestSupport.waitUntil(() -> news.getAdapter().getItemCount() == 1
                && loadMore.getVisibility() == View.GONE, 8000);
        ManuscriptTestSupport.scrollTo(tabs, news, "冬季供暖保障工作全面启动");
        assertNotNull(AppTestSupport.withText(news, "冬季供暖保障工作全面启动"));
    }

    @Test
    public void readerShowsTheArticleAndOffersTheUsersManuscripts() {
        NewsInfoActivity reader = read("焦点", "冬季供暖保障工作全面启动");
        String text = AppTestSupport.screenText(reader);
        assertTrue(text.contains("冬季供暖保障工作全面启动"));
        assertTrue(text.contains("人民网    2026-12-14 09:00:00"));
        // 稿件 offers the manuscript modules of the login's app list
        reader.findViewById(R.id.rl_gaojian).performClick();
        ShareNewsDialog offer = (ShareNewsDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        GridView modules = offer.findViewById(R.id.girdview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            names.add(((ShareNewsBean) modules.getAdapter().getItem(i)).getName());
        }
        assertTrue(names.toString(), names.contains("网页稿") && names.contains("通稿"));
    }

    @Test
    public void sharingHandsTheTitleAndTheTextsFirstFiftyCharacters() {
        // the seeded article of the 国际 channel, which the other tests don't read
        String text = "联合国气候变化大会本周闭幕，与会各方就资金支持、技术转让和减排目标达成多项共识，多国代表表示将加快落实相关承诺，推动全球气候治理取得实效。";
        NewsInfoActivity reader = read("国际", "多国代表共商全球气候治理");
        reader.findViewById(R.id.right_view).performClick();
        Intent toShare = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(ShareBaseActivity.class.getName(), toShare.getComponent().getClassName());
        DefaultCustomAttachment shared = (DefaultCustomAttachment) toShare.getSerializableExtra("attachment");
        assertEquals("多国代表共商全球气候治理", shared.getTitle());
        assertEquals(text.substring(0, 50), shared.getContent());

        shadowOf(reader).receiveResult(toShare, android.app.Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVoiceBoxAnswersAloudAndRunsTheSpokenCommand() {
        AppTestSupport.forgetSingleton(NlsVoiceHelper.class, "voiceHelper");
        System.setProperty("standin.nls.text", "一键报题");
        try {
            NewsInfoActivity reader = read("焦点", "冬季供暖保障工作全面启动");
            reader.findViewById(R.id.rl_voice_helper).performClick();
            VoiceHelperDialog box = (VoiceHelperDialog) ShadowDialog.getLatestDialog();
            assertTrue(box.isShowing());
            box.onWindowFocusChanged(true);
            box.findViewById(R.id.iv_speaking).performClick();
            // "一键报题" is heard, answered aloud, then run: a new report of the article
            AppTestSupport.waitUntil(() -> shadowOf(reader).peekNextStartedActivity() != null, 15000);
            Intent report = shadowOf(reader).getNextStartedActivity();
            assertEquals(CreateReportActivity.class.getName(), report.getComponent().getClassName());
            assertEquals("冬季供暖保障工作全面启动", ((TransmitInfo) report.getParcelableExtra("transmit")).getTitle());
            assertTrue(!box.isShowing());
        } finally {
            System.clearProperty("standin.nls.text");
        }
    }

    @Test
    public void theVoiceBoxsWechatCommandOpensAWechatManuscriptOfTheArticle() {
        AppTestSupport.forgetSingleton(NlsVoiceHelper.class, "voiceHelper");
        System.setProperty("standin.nls.text", "一键微信稿");
        try {
            NewsInfoActivity reader = read("焦点", "冬季供暖保障工作全面启动");
            reader.findViewById(R.id.rl_voice_helper).performClick();
            VoiceHelperDialog box = (VoiceHelperDialog) ShadowDialog.getLatestDialog();
            box.onWindowFocusChanged(true);
            box.findViewById(R.id.iv_speaking).performClick();
            // "一键微信稿" is heard, answered aloud, then run: a new WeChat manuscript of the article
            AppTestSupport.waitUntil(() -> shadowOf(reader).peekNextStartedActivity() != null, 15000);
            Intent wechat = shadowOf(reader).getNextStartedActivity();
            assertEquals(WeixinModifyActivity.class.getName(), wechat.getComponent().getClassName());
            assertEquals("冬季供暖保障工作全面启动", ((TransmitInfo) wechat.getParcelableExtra("TransmitInfo")).getTitle());
        } finally {
            System.clearProperty("standin.nls.text");
        }
    }
}
