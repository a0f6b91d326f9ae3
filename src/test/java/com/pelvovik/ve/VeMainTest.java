package com.pelvovik.ve;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.activity.EditActivity;
import com.pelvovik.R;
import com.pelvovik.api.DraftData;
import com.pelvovik.api.SdkEntry;
import com.sytenex.app.DyApplication;
import com.sytenex.app.testing.AppTestSupport;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video editor home from the workbench: exported videos in the products tab (play, write a
 * manuscript, delete) and saved drafts in the drafts tab; the drafts screen (rename, delete).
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

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtBackend();
        BizInfos.ModuleInfo cloud = new BizInfos.ModuleInfo();
        cloud.setType("CloudFileBase");
        cloud.setUrl(AppTestSupport.backend().url() + "/");
        BizInfos.setModuleInfos(Collections.singletonList(cloud));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as the workbench does before opening the editor
        DyApplication.getInstance().initializeSdk();
    }

    /** Playing a product fills FileProvider's static cache with this test's storage folders. */
    @After
    public void tearDown() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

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
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void productsAndDraftsTabs() throws IOException {
        File first = export("clip_a.mp4");
        export("clip_b.mp4");
        new DraftData(RuntimeEnvironment.getApplication()).insert("旅行草稿", null, 75.4f, System.currentTimeMillis());

        Activity home = Robolectric.buildActivity(VEMainActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> row(home, "clip_a.mp4") != null && row(home, "clip_b.mp4") != null, 5000);
        String screen = AppTestSupport.screenText(home);
        assertTrue(screen, screen.contains("作品") && screen.contains("草稿"));

        // play a product
        row(home, "clip_b.mp4").performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());

        // write a manuscript from it
        row(home, "clip_b.mp4").findViewById(R.id.ll_operate_area).performClick();
        Intent write = shadowOf(home).getNextStartedActivity();
        assertEquals("cctv.activity.DouyinManuscrpitDetailActivity.action", write.getAction());
        assertTrue(write.getStringExtra("path").endsWith("clip_b.mp4"));

        // delete the other one
        row(home, "clip_a.mp4").findViewById(R.id.more).performClick();
        clickInLatestDialog("删除");
        clickInLatestDialog("删除");
        AppTestSupport.waitUntil(() -> row(home, "clip_a.mp4") == null, 5000);
        assertFalse(first.exists());
        assertNotNull(row(home, "clip_b.mp4"));

        // the drafts tab lists the saved draft
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.vp)).setCurrentItem(1, false);
        AppTestSupport.waitUntil(() -> row(home, "旅行草稿") != null, 5000);
        assertTrue(AppTestSupport.screenText(home).contains("时长00:01:15"));
    }

    @Test
    public void draftListRenameAndDelete() {
        DraftData drafts = new DraftData(RuntimeEnvironment.getApplication());
        drafts.insert("开幕式", null, 30f, 1000L);
        drafts.insert("闭幕式", null, 40f, 2000L);

        // the workbench's drafts entry
        Activity list = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> row(list, "开幕式") != null && row(list, "闭幕式") != null, 5000);

        // an empty name is not taken
        row(list, "开幕式").findViewById(R.id.rl_more).performClick();
        clickInLatestDialog("重命名");
        clickInLatestDialog("确定");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(row(list, "开幕式"));

        row(list, "开幕式").findViewById(R.id.rl_more).performClick();
        clickInLatestDialog("重命名");
        Dialog input = ShadowDialog.getLatestDialog();
        EditText name = findEdit(input.getWindow().getDecorView());
        name.setText("开幕式直播");
        clickInLatestDialog("确定");
        AppTestSupport.waitUntil(() -> row(list, "开幕式直播") != null, 5000);

        row(list, "闭幕式").findViewById(R.id.rl_more).performClick();
        clickInLatestDialog("删除");
        clickInLatestDialog("删除");
        AppTestSupport.waitUntil(() -> row(list, "闭幕式") == null, 5000);
        assertEquals(1, drafts.getAll().size());
        assertEquals("开幕式直播", drafts.getAll().get(0).getName());
    }

    /** A draft opens the editor on its media; one whose media are all gone is refused. */
    @Test
    public void draftReopensInEditor() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("media");
        File clip = new File(dir, "clip.mp4");
        File photo = new File(dir, "photo.jpg");
        for (File f : Arrays.asList(clip, photo)) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        Scene scene = new Scene();
        scene.addMedia(new MediaObject(clip.getAbsolutePath()));
        scene.addMedia(new MediaObject(photo.getAbsolutePath()));
        Scene lost = new Scene();
        lost.addMedia(new MediaObject(photo.getAbsolutePath()));
        DraftData drafts = new DraftData(RuntimeEnvironment.getApplication());
        drafts.insert("海边", null, 6f, 1000L, Collections.singletonList(scene));
        drafts.insert("山里", null, 3f, 2000L, Collections.singletonList(lost));

        Activity list = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> row(list, "海边") != null && row(list, "山里") != null, 10000);
        row(list, "海边").performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        assertEquals("共2个素材", ((TextView) editor.findViewById(R.id.tv_media_count)).getText().toString());

        assertTrue(photo.delete());
        row(list, "山里").performClick();
        assertEquals("草稿中的素材已不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(list).getNextStartedActivity() == null);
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
