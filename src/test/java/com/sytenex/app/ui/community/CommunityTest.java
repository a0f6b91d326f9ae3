package com.sytenex.app.ui.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.community.activity.CommunityDetailActivity;
import com.sytenex.app.ui.community.activity.PublishCommunityActivity;
import com.sytenex.app.ui.discovery.fragment.DiscoveryOutFragment;
import com.sytenex.app.ui.mycommunity.activity.MyCommunityDetailActivity;
import com.sytenex.app.ui.mycommunity.activity.MyCoummunityActivity;
import com.sytenex.app.ui.picshow.activity.PicShowActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.DiscoveryRoutes;
import com.zenmerex.photopicker.PhotoPreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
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

    /** The user publishes the text on the feed's 发布 screen, with pictures of these colours from the gallery: the newest post. */
    private static DiscoveryRoutes.Post published(TabActivity tabs, String text, int... pictures) {
        feed(tabs).getView().findViewById(R.id.iv_fabu).performClick();
        PublishCommunityActivity publish = AppTestSupport.openStarted(tabs, PublishCommunityActivity.class);
        ((EditText) publish.findViewById(R.id.et_content)).setText(text);
        if (pictures.length > 0) { // the add cell opens the gallery
            AppTestSupport.tapListRow((android.widget.GridView) publish.findViewById(R.id.gridView), 0);
            Intent gallery = shadowOf(publish).getNextStartedActivityForResult().intent;
            try {
                shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK,
                        new Intent().putStringArrayListExtra("select_result", AppTestSupport.photos(publish, pictures)));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        AppTestSupport.waitUntil(() -> { // 发布 waits until the pictures are compressed
            publish.findViewById(R.id.tv_publish).performClick();
            return CommunityTest.<android.app.Dialog>field(publish, "dialog").isShowing();
        }, 10000);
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

    /** How many pictures under view show what was loaded (a bitmap), not the grey placeholder. */
    private static int loaded(View view) {
        int n = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += loaded(((ViewGroup) view).getChildAt(i));
        }
        return view instanceof ImageView && AppTestSupport.shows(view) && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() != R.drawable.zhanweitu ? 1 : n;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 保存 decodes the saved file into the gallery (ImageDecoder)
    public void postsShowTheirPicturesWhichSave() {
        published(AppTestSupport.logInAsLisi("T1001"), "会场一图", 0xFF3366AA);
        published(AppTestSupport.logInAsLisi("T1001"), "会场两图", 0xFFAA6633, 0xFF33AA66);
        TabActivity tabs = AppTestSupport.logInAsZhangsan();
        RecyclerView list = feed(tabs).getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(tabs).contains("会场两图")
                && loaded(AppTestSupport.shownRow(list, 0).findViewById(R.id.gridview)) == 2, 10000);
        AppTestSupport.waitUntil(() -> loaded(AppTestSupport.shownRow(list, 1).findViewById(R.id.iv_img)) == 1, 10000);

        AppTestSupport.shownRow(list, 0).performClick();
        CommunityDetailActivity two = AppTestSupport.openStarted(tabs, CommunityDetailActivity.class);
        RecyclerView twoList = two.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> loaded(AppTestSupport.shownRow(twoList, 0).findViewById(R.id.gridview)) == 2, 10000);
        AppTestSupport.shownRow(list, 1).performClick();
        CommunityDetailActivity one = AppTestSupport.openStarted(tabs, CommunityDetailActivity.class);
        RecyclerView oneList = one.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> loaded(AppTestSupport.shownRow(oneList, 0).findViewById(R.id.iv_img)) == 1, 10000);

        ManuscriptTestSupport.tapShown(AppTestSupport.shownRow(oneList, 0).findViewById(R.id.iv_img));
        PicShowActivity viewer = AppTestSupport.openStarted(one, PicShowActivity.class);
        ManuscriptTestSupport.clickText(viewer.getWindow().getDecorView(), "保存");
        AppTestSupport.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存路径："), 10000);
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring(7)).length() > 0);
    }

    /** 社区详情's 赞 reads 赞; a tap likes the post (已赞, 1), another takes the like back. */
    @Test
    public void detailsLikeReadsItsState() {
        published(AppTestSupport.logInAsLisi("T1001"), "晚会彩排照");
        CommunityDetailActivity detail = openTopPost("晚会彩排照");
        SmartRefreshLayout refresh = detail.findViewById(R.id.refreshLayout); // a like reloads the post after its first load
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("晚会彩排照") && refresh.getState() == RefreshState.None, 10000);
        View bar = detail.findViewById(R.id.fl_zan); // the bottom bar's (the post's header has one too)
        ImageView zan = bar.findViewById(R.id.iv_zan);
        TextView count = bar.findViewById(R.id.tv_zan_number);
        assertEquals(R.drawable.zan, shadowOf(zan.getDrawable()).getCreatedFromResId());
        assertTrue(AppTestSupport.shows(zan) && zan.getWidth() >= zan.getDrawable().getIntrinsicWidth()); // its word whole
        ManuscriptTestSupport.tapShown(bar);
        AppTestSupport.waitUntil(() -> shadowOf(zan.getDrawable()).getCreatedFromResId() == R.drawable.yizan
                && AppTestSupport.shows(count) && "1".equals(count.getText().toString()), 10000);
        ManuscriptTestSupport.tapShown(bar); // its reload ends before the next test's login
        AppTestSupport.waitUntil(() -> shadowOf(zan.getDrawable()).getCreatedFromResId() == R.drawable.zan
                && refresh.getState() == RefreshState.None, 10000);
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

    /** Two pictures picked and one looked at in the preview at once, while they compress, are both posted. */
    @Test
    public void picturesPreviewedAtOnceArePosted() throws IOException {
        TabActivity tabs = AppTestSupport.logInAsZhangsan();
        ManuscriptTestSupport.tapShown(feed(tabs).getView().findViewById(R.id.iv_fabu));
        PublishCommunityActivity publish = AppTestSupport.openStarted(tabs, PublishCommunityActivity.class);
        ((EditText) publish.findViewById(R.id.et_content)).setText("采访车到了");
        GridView grid = publish.findViewById(R.id.gridView);
        AppTestSupport.tapListRow(grid, 0); // the add cell opens the gallery
        Intent gallery = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", AppTestSupport.photos(publish, 0xFF3366AA, 0xFFAA6633)));
        AppTestSupport.tapListRow(grid, 1);
        Intent toPreview = shadowOf(publish).getNextStartedActivityForResult().intent;
        PhotoPreviewActivity preview = Screens.open(PhotoPreviewActivity.class, toPreview);
        ManuscriptTestSupport.tapShown(preview.findViewById(R.id.iv_preview_back));
        shadowOf(publish).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        AppTestSupport.waitUntil(() -> { // 发布 waits until the pictures are compressed
            publish.findViewById(R.id.tv_publish).performClick();
            return CommunityTest.<android.app.Dialog>field(publish, "dialog").isShowing();
        }, 10000);
        AppTestSupport.waitUntil(() -> "采访车到了".equals(community.posts.get(0).content), 10000);
        assertEquals(2, community.posts.get(0).images.size());
    }

    /** Of two pictures picked, the one deleted in the preview before 发布 is not posted. */
    @Test
    public void aPictureDeletedInThePreviewIsNotPosted() throws IOException {
        TabActivity tabs = AppTestSupport.logInAsZhangsan();
        ManuscriptTestSupport.tapShown(feed(tabs).getView().findViewById(R.id.iv_fabu));
        PublishCommunityActivity publish = AppTestSupport.openStarted(tabs, PublishCommunityActivity.class);
        ((EditText) publish.findViewById(R.id.et_content)).setText("编辑部的新绿植");
        GridView grid = publish.findViewById(R.id.gridView);
        AppTestSupport.tapListRow(grid, 0); // the add cell opens the gallery
        Intent gallery = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", AppTestSupport.photos(publish, 0xFF3366AA, 0xFFAA6633)));
        assertEquals(3, grid.getAdapter().getCount()); // two pictures and the add cell

        // the first picture opens the preview, whose 删除 takes it out
        AppTestSupport.tapListRow(grid, 0);
        Intent toPreview = shadowOf(publish).getNextStartedActivityForResult().intent;
        PhotoPreviewActivity preview = Screens.open(PhotoPreviewActivity.class, toPreview);
        ManuscriptTestSupport.tapShown(preview.findViewById(R.id.tv_preview_delete));
        ManuscriptTestSupport.tapShown(preview.findViewById(R.id.iv_preview_back));
        shadowOf(publish).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(2, grid.getAdapter().getCount());

        AppTestSupport.waitUntil(() -> { // 发布 waits until the pictures are compressed
            publish.findViewById(R.id.tv_publish).performClick();
            return CommunityTest.<android.app.Dialog>field(publish, "dialog").isShowing();
        }, 10000);
        AppTestSupport.waitUntil(() -> "编辑部的新绿植".equals(community.posts.get(0).content), 10000);
        assertEquals(1, community.posts.get(0).images.size());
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
        AppTestSupport.shownRow(list, 0).performClick(); // its detail offers no 更多
        MyCommunityDetailActivity detail = AppTestSupport.openStarted(my, MyCommunityDetailActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("我的待删除动态"), 10000);
        assertFalse(AppTestSupport.shows(detail.findViewById(R.id.right_button)));
        AppTestSupport.tapInRow(list, 0, R.id.iv_delete);
        android.widget.PopupWindow pop = field(my.getSupportFragmentManager().findFragmentById(R.id.fragment),
                "mBottomSelectorPopDialog");
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_delete).performClick();
        AppTestSupport.waitUntil(() -> community.findPost(mine.id) == null, 10000);
        AppTestSupport.waitUntil(() -> !AppTestSupport.screenText(my).contains("我的待删除动态"), 10000);
        assertNull(community.findPost(mine.id));
    }

    /** Five pictures posted together are all kept, each under its own name in the storage. */
    @Test
    public void fivePicturesPostedAreAllKept() {
        DiscoveryRoutes.Post post = published(AppTestSupport.logInAsZhangsan(), "五张现场照片", 0xFF3366AA, 0xFFAA6633, 0xFF33AA66, 0xFF6633AA, 0xFFAA3366);
        assertEquals(5, post.images.size());
        assertEquals(5, new java.util.HashSet<>(post.images).size());
    }
}
