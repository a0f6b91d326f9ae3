package com.alnelix.dysourcedata;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.AudioDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.DocDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.fragment.DownloadListFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.UploadListFragment;
import com.alnelix.dysourcedata.sourcedata.model.UploadItem;
import com.alnelix.dysourcedata.utils.TransferListSP;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.testing.AppTestSupport;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media library's transfer list: a file uploaded into the public library and a picture
 * downloaded from a row show in the upload and download lists; the details screen of an audio
 * downloads and shares it.
 * The download library's service runs, on a device, in a process of its own (":filedownloader"),
 * whose copy of the library's message flow hands the service's snapshots to the app's process.
 * Robolectric has one process: the login hands over the service, made once per sandbox
 * (AppTestSupport.bindServices), and the class gets a sandbox of its own (the instrumentedPackages
 * entry), so that the library's statics - its connection and its one message flow - are those of
 * this class's service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.liulishuo.filedownloader")
public class SourceDataTransferTest {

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
        Application app = RuntimeEnvironment.getApplication();
        TransferListSP.getInstance().clearUploadList(app);
        TransferListSP.getInstance().clearDownloadList(app);
    }

    @Before
    public void audio() {
        // the audio details screen's player: any recording lasts a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static SourceDataActivity openLibrary() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        // the storage permission (granted at the login) taken back in the settings: a download is
        // listed once its right is checked, and the permission is asked for before the file is fetched
        shadowOf(tab.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SourceDataActivity activity = AppTestSupport.openTool(tab, "ResourceLibrary");
        AppTestSupport.waitUntil(() -> row(activity, R.id.recyclerView, "会场全景") != null, 10000);
        return activity;
    }

    /**
     * The row of the first list (of the given id) that shows the title where it lies on the screen
     * (the library's tab 资源库 opened and the list scrolled to it as a user does), or null.
     */
    private static View row(Activity activity, int listId, String title) {
        SourceDataActivity library = (SourceDataActivity) activity;
        if (library.bnve.getSelectedItemId() != R.id.navigation_sourcedata) {
            library.bnve.setSelectedItemId(R.id.navigation_sourcedata);
        }
        settle(activity);
        for (RecyclerView list : lists(activity.getWindow().getDecorView(), listId, new ArrayList<>())) {
            View row = EviasLibraryTest.shownRow(list, EviasLibraryTest.showing(R.id.tv_title, title));
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /**
     * The list of the transfer page, shown as a user opens it: the tab 传输 of the bottom bar, then
     * the page's own tab (下载列表 or 上传列表).
     */
    private static RecyclerView transferList(Fragment page) {
        SourceDataActivity activity = (SourceDataActivity) page.getActivity();
        if (activity.bnve.getSelectedItemId() != R.id.navigation_transfer) {
            activity.bnve.setSelectedItemId(R.id.navigation_transfer);
        }
        String tab = page instanceof UploadListFragment ? "上传列表" : "下载列表";
        View root = activity.getWindow().getDecorView();
        ManuscriptTestSupport.scrollTo(activity, root, tab);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        if (!AppTestSupport.shows(list)) {
            ManuscriptTestSupport.clickText(root, tab);
        }
        settle(activity);
        return list;
    }

    /**
     * Waits for the pages of the screen to end their slide, stepped as frames would step it
     * (Robolectric draws no frames).
     */
    private static void settle(Activity activity) {
        AppTestSupport.waitUntil(() -> settled(activity.getWindow().getDecorView()), 10000);
    }

    private static boolean settled(View view) {
        boolean settled = true;
        if (view instanceof android.support.v4.view.ViewPager && view.isShown() && view.getWidth() > 0) {
            view.computeScroll();
            settled = view.getScrollX() == ((android.support.v4.view.ViewPager) view).getCurrentItem() * view.getWidth();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                settled &= settled(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return settled;
    }

    private static LibraryRoutes.Resource stored(String name) {
        return library.resources.values().stream().filter(r -> name.equals(r.name)).findFirst().get();
    }

    private static List<RecyclerView> lists(View view, int id, List<RecyclerView> found) {
        if (view instanceof RecyclerView && view.getId() == id) {
            found.add((RecyclerView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                lists(((android.view.ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }

    private static <T extends Fragment> T page(SourceDataActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * The status text of the row showing the title in the page's list, where it shows on the
     * transfer list opened at that page (null: no such row).
     */
    private static String status(Fragment page, String title) {
        View row = EviasLibraryTest.shownRow(transferList(page), titled(title));
        if (row == null) {
            return null;
        }
        TextView status = row.findViewById(R.id.tv_status);
        return (status != null ? status : (TextView) row.findViewById(R.id.tv_statuss)).getText().toString();
    }

    /** The row of the page's list showing the title, where it shows on the transfer list opened at that page. */
    private static View listRow(Fragment page, String title) {
        View row = EviasLibraryTest.shownRow(transferList(page), titled(title));
        if (row == null) {
            throw new AssertionError(title);
        }
        return row;
    }

    /** Picks the transfer row whose title holds the text. */
    private static java.util.function.Predicate<View> titled(String title) {
        return r -> {
            TextView shown = r.findViewById(R.id.tv_title);
            return shown != null && shown.getText().toString().contains(title);
        };
    }

    /** Taps the word in the row as a user does (its nearest clickable view), where it shows. */
    private static void tapWord(View row, String word) {
        ManuscriptTestSupport.clickText(row, word);
    }

    /** Whether the view shows in its row: it and each view above it up to the row are visible. */
    private static boolean showsInRow(View view, View row) {
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static File file(String name, byte[] content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** Taps the upload button and hands back the picked files as the picture picker does. */
    private static void upload(SourceDataActivity activity, File... files) {
        activity.findViewById(R.id.iv_upload).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File f : files) {
            picked.add(new LocalMedia(f.getPath(), "image/png", 0, 0, 0));
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
    }

    @Test
    public void uploadAndDownloadShowInTheTransferList() throws IOException {
        SourceDataActivity activity = openLibrary();
        UploadListFragment uploads = page(activity, UploadListFragment.class);
        DownloadListFragment downloads = page(activity, DownloadListFragment.class);

        // an empty file is refused before anything is sent
        int before = library.resources.size();
        upload(activity, file("空白.png", new byte[0]));
        assertEquals("文件数据错误", ShadowToast.getTextOfLatestToast());

        byte[] content = "一张新图片".getBytes("UTF-8");
        upload(activity, file("采访现场.png", content));
        AppTestSupport.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())
                && "".equals(status(uploads, "采访现场.png")), 10000);
        assertEquals(before + 1, library.resources.size());
        // the finished row hides its progress ring and its figure with it: no stray "0"
        View uploaded = listRow(uploads, "采访现场.png");
        assertFalse(showsInRow(uploaded.findViewById(R.id.tv_progress), uploaded));
        LibraryRoutes.Resource stored = stored("采访现场");
        assertEquals(LibraryRoutes.PUBLIC_DOMAIN, stored.parentId);
        assertArrayEquals(content, library.fileBytes.get(stored.files.get(0).fileName));

        // a picture downloaded from its row's tool strip
        AppTestSupport.waitUntil(() -> row(activity, R.id.recyclerView, "会场全景") != null, 10000);
        View row = row(activity, R.id.recyclerView, "会场全景");
        row.findViewById(R.id.iv_show_tool).performClick();
        AppTestSupport.waitUntil(() -> row.findViewById(R.id.ll_downLoad).hasOnClickListeners(), 10000);
        tapWord(row, "下载");
        AppTestSupport.waitUntil(() -> status(downloads, "会场全景") != null, 10000);
        assertEquals(1, TransferListSP.getInstance().getDownloadList(activity).size());
        assertEquals(stored("会场全景").id,
                TransferListSP.getInstance().getDownloadList(activity).get(0).getId());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // the permission granted when asked: the listed picture is fetched, and its row shows it finished
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        AppTestSupport.waitUntil(() -> "已完成".equals(status(downloads, "会场全景")), 30000);
        assertEquals(1, TransferListSP.getInstance().getDownloadList(activity).size());
        LibraryRoutes.Resource picture = stored("会场全景");
        File saved = new File(Environment.getExternalStorageDirectory(), "alnelix/" + TransferListSP.getInstance().getDownloadList(activity).get(0).getName());
        assertArrayEquals(library.fileBytes.get(picture.files.get(0).fileName), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aResumedUploadThatTheServerRefusesShowsFailed() throws IOException {
        // an upload stopped halfway, which its row offers to go on with (继续上传)
        UploadItem item = new UploadItem();
        item.setUuId("U3");
        item.setName("发布会片段.png");
        item.setFullName(file("发布会片段.png", "一张图片".getBytes("UTF-8")).getPath());
        item.setFilePath("/");
        item.setFileId("F3");
        item.setStatus(3);
        TransferListSP.getInstance().appendUploadList(RuntimeEnvironment.getApplication(), item);
        SourceDataActivity activity = openLibrary();
        UploadListFragment uploads = page(activity, UploadListFragment.class);
        AppTestSupport.waitUntil(() -> "继续上传".equals(status(uploads, "发布会片段.png")), 10000);
        tapWord(listRow(uploads, "发布会片段.png"), "继续上传");
        // the server answers the chunk with an error: the row shows the upload failed
        AppTestSupport.waitUntil(() -> "上传失败".equals(status(uploads, "发布会片段.png")), 30000);
    }

    @Test
    public void audioDetailsDownloadAndShare() {
        SourceDataActivity activity = openLibrary();
        DownloadListFragment downloads = page(activity, DownloadListFragment.class);
        AppTestSupport.waitUntil(() -> row(activity, R.id.recyclerView, "采访录音") != null, 10000);
        row(activity, R.id.recyclerView, "采访录音").findViewById(R.id.ll_show).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioDetailsActivity.class.getName(), opened.getComponent().getClassName());
        AudioDetailsActivity details = Screens.open(AudioDetailsActivity.class, opened);
        // the seek bar runs from 播放 to the band's right end (not a thumb-wide strip)
        View seekBar = details.findViewById(R.id.seekBar);
        assertTrue(AppTestSupport.shows(seekBar) && seekBar.getLeft() >= details.findViewById(R.id.iv_play).getRight()
                && seekBar.getRight() == details.findViewById(R.id.rl_yinpin).getWidth());

        // download: the folder picker answers with the folder chosen
        details.findViewById(R.id.rl_download).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(details).getNextStartedActivityForResult();
        shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("path", details.getCacheDir().getPath()));
        // saved under the resource's title and its file's extension, once
        AppTestSupport.waitUntil(() -> status(downloads, "采访录音.mp3") != null, 10000);
        assertEquals("采访录音.mp3", TransferListSP.getInstance().getDownloadList(details).get(0).getName());

        // share: the share screen gets the resource and reports it sent
        details.findViewById(R.id.rl_share).performClick();
        ShadowActivity.IntentForResult share = shadowOf(details).getNextStartedActivityForResult();
        assertEquals("multi.activity.ShareBaseActivity.action", share.intent.getAction());
        DefaultCustomAttachment sent = (DefaultCustomAttachment) share.intent.getSerializableExtra("attachment");
        assertEquals("采访录音", sent.getTitle());
        shadowOf(details).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        assertTrue(!"分享成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(details).receiveResult(share.intent, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** A document renamed on its details screen shows its new title there, as the library stores it. */
    @Test
    public void docDetailsRenameShowsTheNewTitle() {
        SourceDataActivity activity = openLibrary();
        AppTestSupport.waitUntil(() -> row(activity, R.id.recyclerView, "会议纪要") != null, 30000);
        row(activity, R.id.recyclerView, "会议纪要").findViewById(R.id.ll_show).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocDetailsActivity.class.getName(), opened.getComponent().getClassName());
        DocDetailsActivity details = Screens.open(DocDetailsActivity.class, opened);
        TextView title = details.findViewById(R.id.tv_title);
        assertEquals("会议纪要", title.getText().toString());

        ManuscriptTestSupport.clickText(details.getWindow().getDecorView(), "重命名");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("会议纪要（终版）");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> "重命名成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals("会议纪要（终版）", stored("会议纪要（终版）").name);
        assertEquals("会议纪要（终版）", title.getText().toString());
    }
}
