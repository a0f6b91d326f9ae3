package com.sytenex.app.ui.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.community.activity.CommunityDetailActivity;
import com.sytenex.app.ui.community.activity.PublishCommunityActivity;
import com.sytenex.app.ui.discovery.fragment.DiscoveryOutFragment;
import com.sytenex.app.ui.mycommunity.activity.MyCoummunityActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.DiscoveryRoutes;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community feed against the backend stand-in, from 张三's login: the discovery tab's list with
 * likes, a post's detail (its row) with comments and reports, publishing (the tab's publish
 * button), and one's own posts (我的社区 on the 我的 tab) with delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    private static DiscoveryRoutes community;

    @BeforeClass
    public static void up() throws IOException {
        community = AppTestSupport.startBackend().part(DiscoveryRoutes.class);
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /** Taps the tab screen's discovery tab, which shows the feed. */
    private static DiscoveryOutFragment feed(TabActivity tabs) {
        tabs.findViewById(R.id.ll_tab_discovery).performClick();
        tabs.getSupportFragmentManager().executePendingTransactions();
        android.support.v4.app.Fragment discovery = tabs.getSupportFragmentManager().findFragmentByTag("tab_discovery");
        assertTrue(discovery instanceof DiscoveryOutFragment);
        return (DiscoveryOutFragment) discovery;
    }

    /** 张三 logs in, opens the discovery tab and taps the post at the top of the feed. */
    private static CommunityDetailActivity openTopPost(String content) {
        TabActivity tabs = AppTestSupport.logInAsZhangsan();
        DiscoveryOutFragment discovery = feed(tabs);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(tabs).contains(content), 10000);
        AppTestSupport.shownRow((RecyclerView) discovery.getView().findViewById(R.id.recyclerView), 0).performClick();
        return AppTestSupport.openStarted(tabs, CommunityDetailActivity.class);
    }

    /** The user publishes the text on the feed's 发布 screen: the newest post. */
    private static DiscoveryRoutes.Post published(TabActivity tabs, String text) {
        feed(tabs).getView().findViewById(R.id.iv_fabu).performClick();
        PublishCommunityActivity publish = AppTestSupport.openStarted(tabs, PublishCommunityActivity.class);
        ((EditText) publish.findViewById(R.id.et_content)).setText(text);
        publish.findViewById(R.id.tv_publish).performClick();
        AppTestSupport.waitUntil(() -> text.equals(community.posts.get(0).content), 10000);
        Screens.closeAll();
        return community.posts.get(0);
    }

    /** 张三 opens the top post and taps 举报 in its menu. */
    private static CommunityDetailActivity reportTopPost(String content) {
        CommunityDetailActivity detail = openTopPost(content);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains(content), 10000);
        ImageView more = detail.findViewById(R.id.right_button); // 更多, its word whole
        assertEquals(R.drawable.control_more, shadowOf(more.getDrawable()).getCreatedFromResId());
        assertTrue(more.getWidth() >= more.getDrawable().getIntrinsicWidth());
        ManuscriptTestSupport.tapShown(more);
        android.widget.PopupWindow pop = field(detail, "mBottomSelectorPopDialog");
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv3).performClick();
        return detail;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void feedShowsPostsAndLikesOne() {
        DiscoveryRoutes.Post top = published(AppTestSupport.logInAsLisi("T1001"), "今天的采访素材已上传。");
        TabActivity host = AppTestSupport.logInAsZhangsan();
        DiscoveryOutFragment discovery = feed(host);

        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(host).contains("今天的采访素材已上传。"), 10000);
        RecyclerView list = discovery.getView().findViewById(R.id.recyclerView);
        assertTrue(list.getAdapter().getItemCount() >= 3);

        AppTestSupport.tapInRow(list, 0, R.id.rl_zan);
        AppTestSupport.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(top.praisedBy.contains("10001"));
        AppTestSupport.waitUntil(() -> "1".equals(((android.widget.TextView) AppTestSupport.shownRow(list, 0)
                .findViewById(R.id.tv_zan_number)).getText().toString()), 10000);
    }

    @Test
    public void detailTakesACommentButNotABlankOne() {
        DiscoveryRoutes.Post post = published(AppTestSupport.logInAsLisi("T1001"), "求一张会场全景照片。");
        CommunityDetailActivity detail = openTopPost("求一张会场全景照片。");
        // the post shows before the first page of comments has come back; a comment sent while that
        // first refresh still runs gets no refresh of its own (a running refresh takes no other)
        SmartRefreshLayout refresh = detail.findViewById(R.id.refreshLayout);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("求一张会场全景照片。")
                && refresh.getState() == RefreshState.None, 10000);

        EditText message = detail.findViewById(R.id.editTextMessage);
        View send = detail.findViewById(R.id.tv_send);
        message.setText("   ");
        assertFalse(send.isClickable());

        message.setText("我这里有，稍后发你");
        assertTrue(send.isClickable());
        send.performClick();
        AppTestSupport.waitUntil(() -> post.comments.size() == 1, 10000);
        assertEquals("我这里有，稍后发你", post.comments.get(0).content);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("我这里有，稍后发你"), 10000);
    }

    @Test
    public void aSecondReportIsRefused() {
        published(AppTestSupport.logInAsLisi("T1001"), "广告：低价出售器材");
        reportTopPost("广告：低价出售器材");
        AppTestSupport.waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        CommunityDetailActivity detail = reportTopPost("广告：低价出售器材");
        AppTestSupport.waitUntil(() -> "已经举报过".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(detail.isFinishing());
    }

    @Test
    public void publishNeedsTextThenPosts() {
        TabActivity tabs = AppTestSupport.logInAsZhangsan();
        ImageView fabu = feed(tabs).getView().findViewById(R.id.iv_fabu); // 发布, its word whole
        assertEquals(R.drawable.control_publish, shadowOf(fabu.getDrawable()).getCreatedFromResId());
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(fabu), 10000);
        assertTrue(fabu.getWidth() >= fabu.getDrawable().getIntrinsicWidth());
        ManuscriptTestSupport.tapShown(fabu);
        PublishCommunityActivity publish = AppTestSupport.openStarted(tabs, PublishCommunityActivity.class);
        View button = publish.findViewById(R.id.tv_publish);
        assertFalse(button.isClickable());
        ((EditText) publish.findViewById(R.id.et_content)).setText("夜班编辑部加餐啦");
        assertTrue(button.isClickable());
        button.performClick();
        AppTestSupport.waitUntil(() -> "夜班编辑部加餐啦".equals(community.posts.get(0).content), 10000);
        assertEquals("10001", community.posts.get(0).userId);
        assertTrue(community.posts.get(0).images.isEmpty());
    }

    @Test
    public void myPostsListsOnlyMineAndDeletes() {
        DiscoveryRoutes.Post mine = published(AppTestSupport.logInAsZhangsan(), "我的待删除动态");
        published(AppTestSupport.logInAsLisi("T1001"), "别人的动态");
        // 我的 tab, 我的动态
        TabActivity tabs = AppTestSupport.logInAsZhangsan();
        tabs.findViewById(R.id.ll_tab_me).performClick();
        tabs.getSupportFragmentManager().executePendingTransactions();
        tabs.findViewById(R.id.ll_my_community).performClick();
        MyCoummunityActivity my = AppTestSupport.openStarted(tabs, MyCoummunityActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(my).contains("我的待删除动态"), 10000);
        assertFalse(AppTestSupport.screenText(my).contains("别人的动态"));

        RecyclerView list = my.findViewById(R.id.recyclerView);
        AppTestSupport.tapInRow(list, 0, R.id.iv_delete);
        android.widget.PopupWindow pop = field(my.getSupportFragmentManager().findFragmentById(R.id.fragment),
                "mBottomSelectorPopDialog");
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_delete).performClick();
        AppTestSupport.waitUntil(() -> community.findPost(mine.id) == null, 10000);
        AppTestSupport.waitUntil(() -> !AppTestSupport.screenText(my).contains("我的待删除动态"), 10000);
        assertNull(community.findPost(mine.id));
    }
}
