package com.alnelix.dysourcedata;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.dysourcedata.evias.main.activity.EviasMainActivity;
import com.alnelix.dysourcedata.evias.ui.activity.EviasMoveActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.VideoAIDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.model.UploadItem;
import com.alnelix.dysourcedata.utils.TransferListSP;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.censor.CensorDetailActivityTest;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.LibraryRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The broadcast library (tool code eVIAS) opened to browse: its personal, public and group
 * trees, a picture moved into a folder and one renamed.
 */
@RunWith(RobolectricTestRunner.class)
public class EviasLibraryTest {

    private static LibraryRoutes library;

    @BeforeClass
    public static void up() throws IOException {
        library = AppTestSupport.startBackend().part(LibraryRoutes.class);
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void point() {
        AppTestSupport.pointAppAtBackend();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static EviasMainActivity open() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        EviasMainActivity main = AppTestSupport.openTool(tab, "eVIAS");
        tab(main, 1);
        AppTestSupport.waitUntil(() -> row(main, "会场全景") != null, 10000);
        return main;
    }

    private static void tab(EviasMainActivity main, int page) {
        slideTo(main.findViewById(R.id.viewPager), page);
    }

    /**
     * Shows the pager's page, its slide stepped as frames would step it (Robolectric draws no
     * frames: the page would lie mid-slide, off the screen).
     */
    static void slideTo(ViewPager pager, int page) {
        pager.setCurrentItem(page);
        AppTestSupport.waitUntil(() -> {
            pager.computeScroll();
            return pager.getWidth() > 0 && pager.getScrollX() == page * pager.getWidth();
        }, 10000);
    }

    /**
     * The row showing the name in the list of the tab shown, where it lies on the screen (the list
     * scrolled through from its top as a user scrolls it), or null when the list has none.
     */
    private static View row(EviasMainActivity main, String name) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        View page = main.mFragments.get(pager.getCurrentItem()).getView();
        for (int id : new int[]{R.id.srv, R.id.groupSrv}) {
            RecyclerView list = page.findViewById(id);
            if (list == null || list.getVisibility() != View.VISIBLE) {
                continue;
            }
            View row = shownRow(list, showing(R.id.name, name));
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /**
     * The row of the list that the test picks, where it lies on the screen: the list (shown on the
     * screen) scrolled up to its top, then down through its rows as a user scrolls; null when no
     * row is picked (or the list does not show).
     */
    static View shownRow(RecyclerView list, java.util.function.Predicate<View> picked) {
        if (!AppTestSupport.shows(list)) {
            return null;
        }
        for (int up = 0; up < 100 && list.canScrollVertically(-1); up++) {
            list.scrollBy(0, -list.getHeight() / 2);
        }
        for (int step = 0; step < 100; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (picked.test(row) && AppTestSupport.shows(row)) {
                    return row;
                }
            }
            if (!list.canScrollVertically(1)) {
                return null;
            }
            list.scrollBy(0, list.getHeight() / 2);
        }
        return null;
    }

    /** Picks the row whose text view (of the id) shows exactly the text. */
    static java.util.function.Predicate<View> showing(int id, String text) {
        return r -> {
            View shown = r.findViewById(id);
            return shown instanceof TextView && text.equals(((TextView) shown).getText().toString());
        };
    }

    private static LibraryRoutes.Resource stored(String name) {
        return library.resources.values().stream().filter(r -> name.equals(r.name)).findFirst().get();
    }

    @Test
    public void browsesThePersonalPublicAndGroupTrees() {
        EviasMainActivity main = open();
        assertTrue(row(main, "新闻素材") != null);
        row(main, "新闻素材").performClick();
        AppTestSupport.waitUntil(() -> row(main, "街景") != null, 10000);
        assertEquals("新闻素材", ((TextView) main.findViewById(R.id.title)).getText().toString());

        tab(main, 2);
        AppTestSupport.waitUntil(() -> row(main, "新闻部群组") != null, 10000);
        row(main, "新闻部群组").performClick();
        AppTestSupport.waitUntil(() -> row(main, "群组通稿") != null, 10000);

        tab(main, 0);
        AppTestSupport.waitUntil(() -> row(main, "我的采访") != null, 10000);
        assertTrue(row(main, "会场全景") == null);
    }

    @Test
    public void movesACheckedPictureIntoAFolder() {
        EviasMainActivity main = open();
        row(main, "主持人").findViewById(R.id.iv).performClick();
        main.findViewById(R.id.tv_move).performClick();
        Intent toMove = shadowOf(main).getNextStartedActivity();
        EviasMoveActivity move = Screens.open(EviasMoveActivity.class, toMove);
        RecyclerView folders = move.findViewById(R.id.srv);
        AppTestSupport.waitUntil(() -> folders.getAdapter().getItemCount() > 0, 10000);

        // the folder it is in already
        move.findViewById(R.id.move).performClick();
        assertEquals("相同目录不需要移动", ShadowToast.getTextOfLatestToast());

        AppTestSupport.waitUntil(() -> shownRow(folders, r -> folders.getChildAdapterPosition(r) == 0) != null, 10000);
        shownRow(folders, r -> folders.getChildAdapterPosition(r) == 0).performClick();
        String folder = stored("新闻素材").id;
        move.findViewById(R.id.move).performClick();
        AppTestSupport.waitUntil(move::isFinishing, 10000);
        assertEquals("文件移动成功", ShadowToast.getTextOfLatestToast());
        assertEquals(folder, stored("主持人").parentId);
        // the public tree reloads without it
        AppTestSupport.waitUntil(() -> row(main, "主持人") == null && row(main, "会场全景") != null, 10000);
    }

    @Test
    public void renamesTheOneCheckedPicture() {
        EviasMainActivity main = open();
        row(main, "会场全景").findViewById(R.id.iv).performClick();
        main.findViewById(R.id.tv_rename).performClick();
        type("");
        assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.tv_rename).performClick();
        type("会场全景（终版）");
        AppTestSupport.waitUntil(() -> row(main, "会场全景（终版）") != null, 10000);
        assertEquals("会场全景（终版）", stored("会场全景（终版）").name);
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom).getVisibility());
    }

    /**
     * 开幕式 of the public library opens its AI detail, which stays open and lists the faces found
     * in it under 观看完整版, its counts beside their words (浏览:, 下载:); swiped up, its tabs pin
     * right under the player once they reach it, and back at the top they stand in their place again,
     * the page right under the player (they stayed pinned over a blank band), 文稿/标签 switching the
     * pages in both; 只看审核 (pinned over the details once they are scrolled) leaves the faces alone on
     * the screen, 关闭 brings the details back without them.
     */
    @Test
    public void theAIDetailOfAVideoListsItsFaces() {
        EviasMainActivity main = open();
        row(main, "开幕式").performClick();
        VideoAIDetailsActivity detail = AppTestSupport.openStarted(main, VideoAIDetailsActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.seen(detail).contains("只看 李明 片段"), 10000);
        assertTrue(AppTestSupport.seen(detail).contains("观看完整版"));
        assertTrue(AppTestSupport.seen(detail).contains("只看 主持人 片段"));
        assertFalse(detail.isFinishing());
        // its counts read with their words, as the other details' do (they were two bare 0s)
        View screen = detail.getWindow().getDecorView();
        assertTrue(AppTestSupport.shownWithText(screen, "浏览:") != null && AppTestSupport.shownWithText(screen, "下载:") != null);

        NestedScrollView details = detail.findViewById(R.id.nestedScrollView);
        View player = detail.findViewById(R.id.video_player);
        View pinned = detail.findViewById(R.id.rl_ai2);
        Runnable toTop = () -> CensorDetailActivityTest.swipe(detail, details, details.getHeight() * 2, () -> !details.canScrollVertically(-1));
        toTop.run();
        CensorDetailActivityTest.swipe(detail, details, -details.getHeight(), pinned::isShown);
        int left = CensorDetailActivityTest.top(detail.findViewById(R.id.rl_ai)) - CensorDetailActivityTest.bottom(player);
        assertTrue("the tabs pinned " + left + " px below the player", left >= 0 && left <= 5);
        assertEquals(CensorDetailActivityTest.bottom(player), CensorDetailActivityTest.top(pinned));
        switchesPages(detail, pinned);
        toTop.run();
        assertFalse(pinned.isShown());
        assertEquals(CensorDetailActivityTest.bottom(player), CensorDetailActivityTest.top(detail.findViewById(R.id.tv_title)));
        switchesPages(detail, detail.findViewById(R.id.rl_ai));

        details.scrollBy(0, details.getHeight() / 2);
        ManuscriptTestSupport.clickText(detail.getWindow().getDecorView(), "只看审核");
        assertFalse(AppTestSupport.shows(details));
        assertTrue(AppTestSupport.seen(detail).contains("只看 李明 片段"));

        ManuscriptTestSupport.tapShown(detail.findViewById(R.id.iv_close));
        assertTrue(AppTestSupport.shows(details));
        assertFalse(AppTestSupport.seen(detail).contains("观看完整版"));
        assertFalse(detail.isFinishing());
    }

    /** 文稿, then 标签, tapped in the tab bar, show their pages. */
    private static void switchesPages(VideoAIDetailsActivity detail, View bar) {
        ViewPager pages = detail.findViewById(R.id.viewPager);
        ManuscriptTestSupport.clickText(bar, "文稿");
        assertEquals(1, pages.getCurrentItem());
        ManuscriptTestSupport.clickText(bar, "标签");
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void uploadTabListsTheTransfersByState() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        TransferListSP.getInstance().clearUploadList(app);
        String[][] uploads = {{"U1", "街头采访.mp4", "1"}, {"U2", "发布会.jpg", "2"}};
        for (String[] u : uploads) {
            UploadItem item = new UploadItem();
            item.setUuId(u[0]);
            item.setName(u[1]);
            item.setStatus(Integer.parseInt(u[2]));
            TransferListSP.getInstance().appendUploadList(app, item);
        }
        EviasMainActivity main = open();
        tab(main, 3);
        AppTestSupport.waitUntil(() -> row(main, "街头采访.mp4") != null && row(main, "发布会.jpg") != null, 10000);
        assertEquals("上传完成（1）", ((TextView) row(main, "街头采访.mp4").findViewById(R.id.up)).getText().toString());
        assertEquals("上传失败（1）", ((TextView) row(main, "发布会.jpg").findViewById(R.id.up)).getText().toString());
    }

    @Test
    public void aResumedUploadThatTheServerRefusesShowsFailed() throws IOException {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        TransferListSP.getInstance().clearUploadList(app);
        java.io.File file = new java.io.File(app.getCacheDir(), "采访片段.mp4");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write("一段视频".getBytes("UTF-8"));
        }
        // an upload stopped halfway, which its row offers to go on with (继续上传)
        UploadItem item = new UploadItem();
        item.setUuId("U3");
        item.setName("采访片段.mp4");
        item.setFullName(file.getPath());
        item.setFilePath("/");
        item.setFileId("F3");
        item.setStatus(3);
        TransferListSP.getInstance().appendUploadList(app, item);
        EviasMainActivity main = open();
        tab(main, 3);
        AppTestSupport.waitUntil(() -> row(main, "采访片段.mp4") != null, 10000);
        ManuscriptTestSupport.clickText(row(main, "采访片段.mp4"), "继续上传");
        // the server answers the chunk with an error: the row goes to the failed uploads
        AppTestSupport.waitUntil(() -> row(main, "采访片段.mp4") != null && "上传失败（1）".equals(
                ((TextView) row(main, "采访片段.mp4").findViewById(R.id.up)).getText().toString()), 30000);
        assertEquals("", ((TextView) row(main, "采访片段.mp4").findViewById(R.id.right)).getText().toString());
    }

    private static void type(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
