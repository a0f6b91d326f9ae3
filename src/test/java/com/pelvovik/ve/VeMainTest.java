package com.pelvovik.ve;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.douyingao.ui.detail.activity.DouyinDetailActivity;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;
import com.pelvovik.R;
import com.pelvovik.activity.EditActivity;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.activity.TemplateActivity;
import com.pelvovik.activity.VideoEditTest;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntry;
import com.sytenex.app.service.UploadServiceRunner;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.FastRoutes;
import com.sytenex.backend.ManuscriptsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video editor home from the workbench (视频编辑): exported videos in the products tab (play,
 * write a manuscript, upload, delete); the work left in the editor kept as a draft in the drafts
 * tab (reopen, delete), the draft box (rename), the project file (export, import), the local
 * templates, and an edit that ended abnormally offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class VeMainTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    /** Playing a product fills FileProvider's static cache with this test's storage folders. */
    @After
    public void tearDown() throws ReflectiveOperationException {
        Screens.closeAll();
        VideoEditTest.clearFileProviderCache();
        // the upload helper keeps the file service's addresses (this class's stand-in) once it has asked for them
        FastSelectDataUtil.setStorageStream("");
        FastSelectDataUtil.setStorageLocal("");
        FastSelectDataUtil.setUploadAdress("");
    }

    /** A video the editor exported (the export hands it to the SDK's callback). */
    private static File export(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("export"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        SdkEntry.onExportVideo(RuntimeEnvironment.getApplication(), file.getAbsolutePath());
        return file;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (RecyclerView child) showing the text. */
    private static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void clickInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<IShortVideoInfo> drafts() {
        return SdkEntry.getDraftList(RuntimeEnvironment.getApplication());
    }

    /** 新建 → the album, the media picked in order, the editor on them. */
    private static EditActivity edit(Activity home, String... names) throws IOException {
        for (String name : names) {
            VideoEditTest.media(name, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        home.findViewById(R.id.add).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        Activity album = Screens.open(SelectMediaActivity.class, open);
        AppTestSupport.waitUntil(() -> {
            for (String name : names) {
                if (row(album, name) == null) {
                    return false;
                }
            }
            return true;
        }, 30000);
        for (String name : names) {
            row(album, name).performClick();
        }
        album.findViewById(R.id.btn_next).performClick();
        return Screens.open(EditActivity.class, shadowOf(album).getNextStartedActivity());
    }

    /** The home's entries take one tap a second. */
    private static void afterASecond() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The home's drafts tab. */
    private static void draftsTab(Activity home) {
        ((ViewPager) home.findViewById(R.id.vp)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A product: played, a manuscript written from it (the Douyin manuscript screen), deleted. */
    @Test
    public void productsTab() throws IOException {
        Activity home = VideoEditTest.openHome();
        File first = export("clip_a.mp4");
        export("clip_b.mp4");
        AppTestSupport.waitUntil(() -> row(home, "clip_a.mp4") != null && row(home, "clip_b.mp4") != null, 30000);
        String screen = AppTestSupport.screenText(home);
        assertTrue(screen, screen.contains("作品") && screen.contains("草稿"));

        row(home, "clip_b.mp4").performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());

        // 写稿 opens a new Douyin manuscript
        row(home, "clip_b.mp4").findViewById(R.id.ll_operate_area).performClick();
        Intent write = shadowOf(home).getNextStartedActivity();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(write, 0);
        assertNotNull("no screen takes " + write.getAction(), target);
        assertEquals(DouyinDetailActivity.class.getName(), target.activityInfo.name);
        Activity manuscript = Screens.open(DouyinDetailActivity.class, write);
        assertFalse(manuscript.isFinishing());
        // the product is uploaded as its video, its name the title; saving keeps both
        UploadServiceRunner.runStartedUpload();
        AppTestSupport.waitUntil(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()), 30000);
        ManuscriptTestSupport.tap(manuscript, com.dy.vertiness.R.id.baocun);
        AppTestSupport.waitUntil(manuscript::isFinishing, 30000);
        Map<String, Object> saved = AppTestSupport.backend().part(ManuscriptsRoutes.class).desks.get("dydouyinserver")
                .manuscripts.values().iterator().next();
        assertEquals("clip_b.mp4", saved.get("mainHeader"));
        assertTrue(String.valueOf(saved.get("mbLowImage")), String.valueOf(saved.get("mbLowImage")).endsWith(".mp4"));

        row(home, "clip_a.mp4").findViewById(R.id.more).performClick();
        clickInLatestDialog("删除");
        clickInLatestDialog("删除");
        AppTestSupport.waitUntil(() -> row(home, "clip_a.mp4") == null, 30000);
        assertFalse(first.exists());
        assertNotNull(row(home, "clip_b.mp4"));
    }

    /** ⋯ → 上传: the video is transcoded and uploaded; one whose file is gone fails. */
    @Test
    public void productUploads() throws IOException {
        Activity home = VideoEditTest.openHome();
        export("clip_up.mp4");
        File gone = export("clip_gone.mp4");
        AppTestSupport.waitUntil(() -> row(home, "clip_up.mp4") != null && row(home, "clip_gone.mp4") != null, 30000);

        row(home, "clip_up.mp4").findViewById(R.id.more).performClick();
        clickInLatestDialog("上传");
        UploadServiceRunner.runStartedUpload();
        AppTestSupport.waitUntil(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertTrue(AppTestSupport.backend().part(FastRoutes.class).stored.keySet().stream().anyMatch(p -> p.endsWith(".mp4")));

        assertTrue(gone.delete());
        row(home, "clip_gone.mp4").findViewById(R.id.more).performClick();
        clickInLatestDialog("上传");
        AppTestSupport.waitUntil(() -> "上传文件失败,请检查网络或重新尝试!".equals(ShadowToast.getTextOfLatestToast()), 30000);
    }

    /**
     * Leaving the editor keeps the work as a draft, listed in the drafts tab; the draft reopens in
     * the editor on its media (leaving it again adds no draft) and is deleted.
     */
    @Test
    public void leftEditorKeepsADraft() throws IOException {
        Activity home = VideoEditTest.openHome();
        EditActivity editor = edit(home, "trip.mp4", "sea.jpg");
        editor.onBackPressed();
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());
        assertEquals(1, drafts().size());
        String name = drafts().get(0).getName();
        draftsTab(home);
        AppTestSupport.waitUntil(() -> row(home, name) != null, 30000);

        row(home, name).performClick();
        Intent reopen = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), reopen.getComponent().getClassName());
        EditActivity again = Screens.open(EditActivity.class, reopen);
        assertEquals("共2个素材", ((TextView) again.findViewById(R.id.tv_media_count)).getText().toString());
        again.onBackPressed();
        assertEquals(1, drafts().size());

        row(home, name).findViewById(R.id.rl_more).performClick();
        clickInLatestDialog("删除");
        clickInLatestDialog("删除");
        AppTestSupport.waitUntil(() -> row(home, name) == null, 30000);
        assertTrue(drafts().isEmpty());
    }

    /** A draft whose media are all gone is refused. */
    @Test
    public void draftWithItsMediaGoneIsRefused() throws IOException {
        Activity home = VideoEditTest.openHome();
        edit(home, "lake.jpg").onBackPressed();
        String name = drafts().get(0).getName();
        draftsTab(home);
        AppTestSupport.waitUntil(() -> row(home, name) != null, 30000);
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "lake.jpg").delete());

        row(home, name).performClick();
        assertEquals("草稿中的素材已不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** 草稿箱: the drafts on their own screen; an empty name is not taken, another is. */
    @Test
    public void draftBoxRenames() throws IOException {
        Activity home = VideoEditTest.openHome();
        edit(home, "stage.jpg").onBackPressed();
        String name = drafts().get(0).getName();
        home.findViewById(R.id.draft_box).performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(DraftListActivity.class.getName(), open.getComponent().getClassName());
        Activity box = Screens.open(DraftListActivity.class, open);
        AppTestSupport.waitUntil(() -> row(box, name) != null, 30000);

        row(box, name).findViewById(R.id.rl_more).performClick();
        clickInLatestDialog("重命名");
        clickInLatestDialog("确定");
        assertNotNull(row(box, name));

        row(box, name).findViewById(R.id.rl_more).performClick();
        clickInLatestDialog("重命名");
        findEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("开幕式直播");
        clickInLatestDialog("确定");
        AppTestSupport.waitUntil(() -> row(box, "开幕式直播") != null, 30000);
        assertEquals("开幕式直播", drafts().get(0).getName());
    }

    /**
     * 导出工程 with no draft is refused; the newest draft written to the project file; 导入工程
     * reads it into a new draft and opens the editor on it. 本地模板 opens the local page.
     */
    @Test
    public void projectFileAndLocalTemplates() throws IOException {
        Activity home = VideoEditTest.openHome();
        home.findViewById(R.id.json_export).performClick();
        assertEquals("暂无草稿", ShadowToast.getTextOfLatestToast());

        edit(home, "river.mp4", "bridge.jpg").onBackPressed();
        afterASecond();
        home.findViewById(R.id.json_export).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("工程已导出到"));
        File project = new File(ShadowToast.getTextOfLatestToast().substring("工程已导出到".length()));
        assertTrue(project.exists());

        afterASecond();
        home.findViewById(R.id.json_import).performClick();
        assertEquals(project.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals(2, drafts().size());
        assertEquals(drafts().get(1).getName(), drafts().get(0).getName());
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;
        EditActivity editor = Screens.open(EditActivity.class, edit);
        assertEquals("共2个素材", ((TextView) editor.findViewById(R.id.tv_media_count)).getText().toString());

        afterASecond();
        home.findViewById(R.id.cut_template_local).performClick();
        Intent templates = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity local = Screens.open(TemplateActivity.class, templates);
        AppTestSupport.waitUntil(() -> find(local.getWindow().getDecorView(), "还没有下载的模板") != null, 30000);
        assertEquals(View.GONE, local.findViewById(R.id.rv_sort).getVisibility());
    }

    /** The app ended with the editor open: the next visit keeps the work as a draft and offers it. */
    @Test
    public void abnormallyEndedEditIsOffered() throws IOException {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        Activity home = AppTestSupport.openTool(tab, "VideoEdit");
        edit(home, "night.jpg");
        assertTrue(drafts().isEmpty());

        Activity next = AppTestSupport.openTool(tab, "VideoEdit");
        assertEquals(1, drafts().size());
        String name = drafts().get(0).getName();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(find(offer.getWindow().getDecorView(), "上次编辑未正常结束，已存为草稿“" + name + "”，是否继续编辑？"));
        clickInLatestDialog("继续编辑");
        Intent edit = shadowOf(next).getNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
    }

    private static EditText findEdit(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
