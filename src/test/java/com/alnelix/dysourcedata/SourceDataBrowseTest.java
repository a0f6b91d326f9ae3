package com.alnelix.dysourcedata;

import com.dy.vertiness.ManuscriptTestSupport;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.activity.SourceMissionSearchActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.ImgDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.VideoDetailsActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.alnelix.dysourcedata.sourcedata.fragment.SourceDataListFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.mission.AuditMissionFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.mission.AuditMissionListFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.mission.AuditMissionTodoListFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.mission.TaskMissionFragment;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.sytenex.backend.LibraryRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media library as the workbench opens it (tool code ResourceLibrary): the public library,
 * a folder, the personal library, and a picture viewed and collected.
 */
@RunWith(RobolectricTestRunner.class)
public class SourceDataBrowseTest {

    private static LibraryRoutes library;

    @BeforeClass
    public static void up() throws IOException {
        library = AppTestSupport.startBackend().part(LibraryRoutes.class);
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /** Logs in as zhangsan and taps the workbench's 素材库 (ResourceLibrary). */
    private static SourceDataActivity openLibrary() {
        return openLibraryAs(AppTestSupport.logInAsZhangsan());
    }

    private static SourceDataActivity openLibraryAs(TabActivity tab) {
        SourceDataActivity library = AppTestSupport.openTool(tab, "ResourceLibrary");
        AppTestSupport.waitUntil(() -> shown(library).contains("会场全景"), 5000);
        return library;
    }

    /** The texts shown, each list that shows scrolled through as a user scrolls it. */
    private static String shown(Activity activity) {
        return AppTestSupport.seen(activity);
    }

    /** The row of the screen's list showing the title, once it lies on the screen (scrolled to as a user does). */
    private static View row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        AppTestSupport.waitUntil(() -> (row[0] = EviasLibraryTest.shownRow(list, EviasLibraryTest.showing(R.id.tv_title, title))) != null, 10000);
        return row[0];
    }

    @Test
    public void browsesFoldersAndLibraries() {
        SourceDataActivity activity = openLibrary();
        assertTrue(shown(activity).contains("新闻素材"));

        ManuscriptTestSupport.clickText(row(activity, "新闻素材"), "新闻素材");
        AppTestSupport.waitUntil(() -> shown(activity).contains("街景"), 5000);
        assertEquals("新闻素材", activity.title.getText().toString());

        activity.findViewById(R.id.rl_title).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_personal).performClick();
        AppTestSupport.waitUntil(() -> shown(activity).contains("个人草稿"), 5000);
        assertEquals("个人资源", activity.title.getText().toString());
        assertTrue(!shown(activity).contains("会场全景"));

        // 返回 shows its word, whole, and closes 素材库
        ImageView back = (ImageView) ((ViewGroup) activity.findViewById(R.id.backButton)).getChildAt(0);
        assertEquals(R.drawable.control_back, shadowOf(back.getDrawable()).getCreatedFromResId());
        assertTrue(AppTestSupport.shows(back) && back.getWidth() >= back.getDrawable().getIntrinsicWidth());
        ManuscriptTestSupport.tapShown(activity.findViewById(R.id.backButton));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGroupLibraryListsTheUsersGroupsAndTheirFiles() {
        SourceDataActivity activity = openLibrary();
        activity.findViewById(R.id.rl_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_group).performClick();
        AppTestSupport.waitUntil(() -> shown(activity).contains("新闻部群组"), 5000);
        assertEquals("群组资源", activity.title.getText().toString());
        ManuscriptTestSupport.clickText(row(activity, "新闻部群组"), "新闻部群组");
        AppTestSupport.waitUntil(() -> shown(activity).contains("群组通稿"), 5000);
    }

    @Test
    public void aUserOutsideTheGroupSeesNoGroup() {
        // 王五 is not in 新闻部群组
        SourceDataActivity activity = openLibraryAs(AppTestSupport.logIn("wangwu", "RMT001", "ww123456", null));
        activity.findViewById(R.id.rl_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_group).performClick();
        AppTestSupport.waitUntil(() -> "群组资源".equals(activity.title.getText().toString())
                && !shown(activity).contains("会场全景"), 5000);
        assertTrue(!shown(activity).contains("新闻部群组"));
    }

    @Test
    public void viewsAPictureAndCollectsItOnce() {
        SourceDataActivity activity = openLibrary();
        ManuscriptTestSupport.clickText(row(activity, "会场全景"), "会场全景");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgDetailsActivity.class.getName(), opened.getComponent().getClassName());

        ImgDetailsActivity details = Robolectric.buildActivity(ImgDetailsActivity.class, opened).setup().get();
        assertEquals("会场全景", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // the picture opens full screen, in a screen the app declares
        details.findViewById(R.id.rl_yinpin).performClick();
        Intent full = shadowOf(details).getNextStartedActivity();
        assertTrue(full + " is declared",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(full, 0) != null);
        details.findViewById(R.id.rl_collect).performClick();
        AppTestSupport.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(1, library.favourites.get("zhangsan").size());

        ShadowToast.reset();
        details.findViewById(R.id.rl_collect).performClick();
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("a resource is collected only once", "收藏失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, library.favourites.get("zhangsan").size());

        // 返回 shows its word, whole, and closes the details
        ImageView back = (ImageView) ((ViewGroup) details.findViewById(R.id.backButton)).getChildAt(0);
        assertEquals(R.drawable.control_back, shadowOf(back.getDrawable()).getCreatedFromResId());
        assertTrue(AppTestSupport.shows(back) && back.getWidth() >= back.getDrawable().getIntrinsicWidth());
        ManuscriptTestSupport.tapShown(details.findViewById(R.id.backButton));
        assertTrue(details.isFinishing());
    }

    /** 开幕式's detail: its player, black, shows 播放 over the video, which a tap plays (暂停 then), and 全屏. */
    @Test
    public void playsAVideoFromItsDetail() {
        SourceDataActivity activity = openLibrary();
        ManuscriptTestSupport.clickText(row(activity, "开幕式"), "开幕式");
        VideoDetailsActivity details = AppTestSupport.openStarted(activity, VideoDetailsActivity.class);
        StandardGSYVideoPlayer player = details.findViewById(R.id.video_player);
        assertEquals(Color.BLACK, ((ColorDrawable) player.getBackground()).getColor());
        VideoView video = ManuscriptTestSupport.inside(player, VideoView.class);
        assertTrue(!video.isPlaying());
        ManuscriptTestSupport.tapShown(control(player, R.drawable.control_play));
        assertTrue(video.isPlaying());
        assertTrue(control(player, R.drawable.ic_zanting) != null);
        assertEquals(player.getFullscreenButton(), control(player, R.drawable.control_fullscreen));
        // 全屏 fills the page; the full screen's own 退出全屏 brings back the small player, upright, which plays again
        int small = player.getHeight();
        for (int i = 0; i < 2; i++) {
            ManuscriptTestSupport.tapShown(player.getFullscreenButton());
            AppTestSupport.waitUntil(() -> player.getHeight() > small && control(player, R.drawable.control_exit_fullscreen) != null, 5000);
            ManuscriptTestSupport.tapShown(control(player, R.drawable.control_exit_fullscreen));
            AppTestSupport.waitUntil(() -> player.getHeight() == small && control(player, R.drawable.control_fullscreen) != null, 5000);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, details.getRequestedOrientation());
            assertEquals(0, details.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ManuscriptTestSupport.tapShown(control(player, R.drawable.ic_zanting));
            ManuscriptTestSupport.tapShown(control(player, R.drawable.control_play));
            assertTrue(video.isPlaying());
        }
    }

    /** The player's control shown with the picture (its word), or null. */
    private static ImageView control(ViewGroup player, int picture) {
        for (int i = 0; i < player.getChildCount(); i++) {
            View child = player.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() != null && AppTestSupport.shows(child)
                    && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == picture) {
                return (ImageView) child;
            }
        }
        return null;
    }

    @Test
    public void searchFindsNamesInSubfoldersToo() {
        SourceDataActivity activity = openLibrary();
        Fragment list = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SourceDataListFragment).findFirst().get();
        EditText search = list.getView().findViewById(R.id.et_search);
        search.setText("景");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitUntil(() -> shown(activity).contains("街景") && !shown(activity).contains("新闻素材"), 10000);
        assertTrue(shown(activity).contains("会场全景"));
        assertTrue(!shown(activity).contains("开幕式"));
    }

    /**
     * 任务 → 审核 → 待处理 (the page of all applications shows them too: the waiting page's own list is
     * looked at, its tab 待处理 tapped as a user does).
     */
    private static SourceDataActivity waitingPage(SourceDataActivity activity) {
        activity.bnve.setSelectedItemId(R.id.navigation_mission);
        activity.findViewById(R.id.tv_shenhe).performClick();
        AppTestSupport.waitUntil(() -> page(activity, AuditMissionTodoListFragment.class) != null
                && page(activity, AuditMissionTodoListFragment.class).getView() != null, 10000);
        ManuscriptTestSupport.scrollTo(activity, activity.getWindow().getDecorView(), "待处理");
        ManuscriptTestSupport.clickText(activity.getWindow().getDecorView(), "待处理");
        return activity;
    }

    @Test
    public void aWaitingDownloadApplicationIsPassed() {
        // 李四's application, waiting for 张三 (seeded: made on the library's web pages)
        LibraryRoutes.DownloadTask task = library.downloadTasks.stream()
                .filter(t -> "开幕式素材申请".equals(t.name)).findFirst().get();
        SourceDataActivity activity = waitingPage(openLibrary());
        RecyclerView rows = page(activity, AuditMissionTodoListFragment.class).getView().findViewById(R.id.recyclerView);
        waiting(activity, "开幕式素材申请").findViewById(R.id.tv_tongguo).performClick();
        AppTestSupport.waitUntil(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, task.status);
        // the waiting page reloads without it
        AppTestSupport.waitUntil(() -> {
            shown(activity);
            return rows.getAdapter().getItemCount() == 0;
        }, 10000);
    }

    @Test
    public void aWaitingDownloadApplicationIsSentBackWithTheReasonTyped() {
        // 王五's application, waiting for 李四 (seeded: made on the library's web pages)
        LibraryRoutes.DownloadTask task = library.downloadTasks.stream()
                .filter(t -> "街景素材申请".equals(t.name)).findFirst().get();
        SourceDataActivity activity = waitingPage(openLibraryAs(AppTestSupport.logInAsLisi("T1001")));
        ManuscriptTestSupport.clickText(waiting(activity, "街景素材申请"), "打回");
        EditText reason = (EditText) ManuscriptTestSupport.dialogView(R.id.et_suggest);
        // the field tells what it takes and spans the dialog
        assertEquals("请输入审核意见", String.valueOf(reason.getHint()));
        assertTrue("the field has room", reason.getWidth() > reason.getResources().getDisplayMetrics().widthPixels / 2);
        // 确定 comes after the question and the field, as the user reads them
        int[] field = new int[2], ok = new int[2];
        reason.getLocationOnScreen(field);
        ManuscriptTestSupport.dialogView(R.id.btn_ok).getLocationOnScreen(ok);
        assertTrue("确定 lies below the field", ok[1] >= field[1] + reason.getHeight());
        reason.setText("画面不清晰");
        ManuscriptTestSupport.clickText(reason.getRootView(), "确定");
        AppTestSupport.waitUntil(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(2, task.status);
        assertEquals("画面不清晰", task.refuseReason);
    }

    @Test
    public void waitingApplicationsPickedTogetherAreSentBack() {
        // 李四's applications 街景原图申请 and 开幕式视频申请, both waiting for 王五 (seeded: made on the
        // library's web pages)
        SourceDataActivity activity = waitingPage(openLibraryAs(AppTestSupport.logIn("wangwu", "RMT001", "ww123456", null)));
        waiting(activity, "街景原图申请");
        ManuscriptTestSupport.tapShown(activity.iv_mission_select);
        ManuscriptTestSupport.clickText(waiting(activity, "街景原图申请"), "街景原图申请");
        ManuscriptTestSupport.clickText(waiting(activity, "开幕式视频申请"), "开幕式视频申请");
        assertEquals("已选择2个任务", String.valueOf(activity.title.getText()));
        ManuscriptTestSupport.tapShown(activity.tv_dahui);
        EditText reason = (EditText) ManuscriptTestSupport.dialogView(R.id.et_suggest);
        reason.setText("不在授权范围");
        ManuscriptTestSupport.clickText(reason.getRootView(), "确定");
        AppTestSupport.waitUntil(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        for (LibraryRoutes.DownloadTask task : library.downloadTasks) {
            if ("wangwu".equals(task.auditorId)) {
                assertEquals(task.name, 2, task.status);
                assertEquals("不在授权范围", task.refuseReason);
            }
        }
    }

    @Test
    public void theAuditListKeepsTheApplicationsOfThePeriodPicked() {
        // 李四's application waiting for 张三 was made today (seeded: made on the library's web pages)
        SourceDataActivity activity = openLibrary();
        activity.bnve.setSelectedItemId(R.id.navigation_mission);
        activity.findViewById(R.id.tv_shenhe).performClick();
        AppTestSupport.waitUntil(() -> page(activity, AuditMissionListFragment.class) != null
                && page(activity, AuditMissionListFragment.class).getView() != null, 10000);
        View all = page(activity, AuditMissionListFragment.class).getView();
        RecyclerView rows = all.findViewById(R.id.recyclerView);
        ManuscriptTestSupport.scrollTo(activity, all, "开幕式素材申请");
        View filter = page(activity, AuditMissionFragment.class).getView().findViewById(R.id.iv_classify);
        LocalDate today = LocalDate.now();

        // the last week before today: none of today's
        ManuscriptTestSupport.filterPeriod(activity, filter, R.id.bt_left, R.id.tv_start_time, R.id.tv_end_time, R.id.bt_right,
                today.minusDays(7), today.minusDays(1));
        AppTestSupport.waitUntil(() -> {
            shown(activity);
            return rows.getAdapter().getItemCount() == 0;
        }, 30000);

        // today: it is listed again
        ManuscriptTestSupport.filterPeriod(activity, filter, R.id.bt_left, R.id.tv_start_time, R.id.tv_end_time, R.id.bt_right,
                today, today);
        ManuscriptTestSupport.scrollTo(activity, all, "开幕式素材申请");
    }

    /** The row of the waiting page showing the title, once it lies on the screen (the pages slid and the list scrolled to it). */
    private static View waiting(SourceDataActivity activity, String title) {
        View row = ManuscriptTestSupport.scrollTo(activity, page(activity, AuditMissionTodoListFragment.class).getView(), title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The screen's page of the type, once a tab made it. */
    private static <T extends Fragment> T page(SourceDataActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            if (all.get(i).isAdded()) {
                all.addAll(all.get(i).getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    @Test
    public void renamesThenDeletesAPicture() {
        SourceDataActivity activity = openLibrary();
        AppTestSupport.waitUntil(() -> shown(activity).contains("主持人"), 10000);
        ManuscriptTestSupport.clickText(row(activity, "主持人"), "主持人");
        ImgDetailsActivity details = Robolectric.buildActivity(ImgDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        String id = library.resources.values().stream().filter(r -> "主持人".equals(r.name)).findFirst().get().id;

        details.findViewById(R.id.rl_rename).performClick();
        rename("");
        assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.rl_rename).performClick();
        rename("主持人特写");
        AppTestSupport.waitUntil(() -> "重命名成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("主持人特写", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("主持人特写", library.resources.get(id).name);

        details.findViewById(R.id.rl_delete).performClick();
        ((CustomizeMsgDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        AppTestSupport.waitUntil(details::isFinishing, 10000);
        assertEquals("资源删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertTrue(!library.resources.containsKey(id));
    }

    @Test
    public void aFolderNamedWithQuotesIsListed() {
        SourceDataActivity activity = openLibrary();
        activity.findViewById(R.id.rl_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_personal).performClick();
        AppTestSupport.waitUntil(() -> shown(activity).contains("个人草稿"), 5000);

        ManuscriptTestSupport.tapShown(activity.findViewById(R.id.iv_new_folder));
        rename("\"两会\"专题");
        AppTestSupport.waitUntil(() -> "创建文件夹成功".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // the personal library is opened again, as a user does to see the new folder
        activity.findViewById(R.id.rl_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_public).performClick();
        AppTestSupport.waitUntil(() -> shown(activity).contains("会场全景"), 5000);
        activity.findViewById(R.id.rl_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_personal).performClick();
        AppTestSupport.waitUntil(() -> shown(activity).contains("\"两会\"专题"), 10000);
        assertTrue(shown(activity).contains("个人草稿"));
    }

    @Test
    public void missionSearchFindsTheUsersApplicationsByName() {
        // 李四's applications 街景原图申请 and 开幕式视频申请, and 王五's 街景素材申请 (seeded: made on the
        // library's web pages)
        SourceDataActivity activity = openLibraryAs(AppTestSupport.logInAsLisi("T1001"));
        activity.bnve.setSelectedItemId(R.id.navigation_mission);
        ManuscriptTestSupport.scrollTo(activity, activity.getWindow().getDecorView(), "进行中");
        View task = page(activity, TaskMissionFragment.class).getView(), tabs = task.findViewById(R.id.xTablayout);
        int[] tab = new int[2], list = new int[2];
        tabs.getLocationOnScreen(tab);
        task.findViewById(R.id.viewPager).getLocationOnScreen(list);
        assertTrue("the status tabs lie above the list", tab[1] + tabs.getHeight() <= list[1]);
        ManuscriptTestSupport.tapShown(task.findViewById(R.id.tv_mission_search));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        SourceMissionSearchActivity search = Robolectric.buildActivity(SourceMissionSearchActivity.class, opened).setup().get();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        EditText words = search.findViewById(R.id.et_search);

        // no words: nothing is searched
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, found.getAdapter().getItemCount());

        words.setText("街景");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitUntil(() -> found.getAdapter().getItemCount() > 0, 10000);
        assertEquals("任务名称", String.valueOf(words.getHint()));
        assertTrue("the field has room", words.getWidth() > words.getResources().getDisplayMetrics().widthPixels / 2);
        String text = shown(search);
        assertTrue(text.contains("街景原图申请"));
        assertTrue("another user's application is not found", !text.contains("街景素材申请"));
        assertTrue(!text.contains("开幕式视频申请"));
        View name = AppTestSupport.shownWithText(search.getWindow().getDecorView(), "街景原图申请");
        assertTrue("the name and the date stand apart", name.getRight() < ((View) name.getParent()).findViewById(R.id.tv_time).getLeft());
    }

    private static void rename(String name) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
