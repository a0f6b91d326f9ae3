package com.pelvovik.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.ve.VEMainActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;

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
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * New video from the editor home: pick media in the album, edit them in a panel, export; the export
 * is played and listed among the products.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        clearFileProviderCache();
    }

    /** The editor home as the workbench opens it (视频编辑) for 张三, signed in; storage readable. */
    public static VEMainActivity openHome() {
        // a new process: the workbench sets the editor up before its first use
        try {
            java.lang.reflect.Field initialized = SdkEntry.class.getDeclaredField("sInitialized");
            initialized.setAccessible(true);
            initialized.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        return AppTestSupport.openTool(tab, "VideoEdit");
    }

    /**
     * Playing the export asks FileProvider for a content address; FileProvider keeps the roots it
     * read (one test's storage folders) in a static cache, which would not fit another test's.
     */
    @After
    public void tearDown() throws ReflectiveOperationException {
        Screens.closeAll();
        clearFileProviderCache();
    }

    public static void clearFileProviderCache() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    public static File media(String name, byte[] bytes) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    static View find(View root, String text) {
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

    static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void pickEditAndExport() throws IOException {
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        media("trip.mp4", clip);
        media("sea.jpg", new byte[]{1, 2, 3});
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        File song = new File(music, "song.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[]{'I', 'D', '3'});
        }

        // the editor home's "new" opens the album
        Activity home = openHome();
        home.findViewById(R.id.add).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectMediaActivity.class.getName(), open.getComponent().getClassName());
        Activity album = Robolectric.buildActivity(SelectMediaActivity.class, open).setup().get();
        AppTestSupport.waitUntil(() -> row(album, "trip.mp4") != null && row(album, "sea.jpg") != null, 10000);

        // nothing chosen: refused
        album.findViewById(R.id.btn_next).performClick();
        assertEquals("请至少选择一个素材", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(album).getNextStartedActivity() == null);

        // ticked in order: the clip first, then the picture
        row(album, "trip.mp4").performClick();
        row(album, "sea.jpg").performClick();
        assertEquals("下一步(2)", ((TextView) album.findViewById(R.id.btn_next)).getText().toString());
        AppTestSupport.waitUntil(() -> "2".equals(((TextView) row(album, "sea.jpg").findViewById(R.id.tv_check)).getText().toString()), 10000);
        album.findViewById(R.id.btn_next).performClick();
        Intent edit = shadowOf(album).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue((edit.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

        // blend the clip as overlay; the panel shows the choice when opened again
        Activity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        assertEquals("共2个素材", ((TextView) editor.findViewById(R.id.tv_media_count)).getText().toString());
        editor.findViewById(R.id.menu_mixed_mode).performClick();
        AppTestSupport.waitUntil(() -> row(editor, "叠加") != null, 10000);
        row(editor, "叠加").performClick();
        find(editor.getWindow().getDecorView(), "确定").performClick();
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.ll_menu).isShown(), 10000);
        editor.findViewById(R.id.menu_mixed_mode).performClick();
        AppTestSupport.waitUntil(() -> row(editor, "叠加") != null, 10000);
        assertTrue(row(editor, "叠加").isSelected());
        find(editor.getWindow().getDecorView(), "确定").performClick();

        // music from the device
        editor.findViewById(R.id.menu_music).performClick();
        AppTestSupport.waitUntil(() -> row(editor, "song.mp3") != null, 10000);
        row(editor, "song.mp3").performClick();
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.ll_menu).isShown(), 10000);
        assertEquals(song.getAbsolutePath(), ((EditActivity) editor).getParamHandler().getMusicList().get(0).getPath());

        // export size 1080P
        editor.findViewById(R.id.btn_size).performClick();
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.rb_1080) != null && editor.findViewById(R.id.rb_1080).isShown(), 10000);
        editor.findViewById(R.id.rb_1080).performClick();
        AppTestSupport.waitUntil(() -> "1080P".equals(((TextView) editor.findViewById(R.id.btn_size)).getText().toString()), 10000);

        editor.findViewById(R.id.btnExport).performClick();
        AppTestSupport.waitUntil(editor::isFinishing, 10000);
        Intent result = shadowOf(editor).getResultIntent();
        String path = result.getStringExtra("edit_result");
        assertNotNull(path);
        assertArrayEquals(clip, Files.readAllBytes(new File(path).toPath()));

        // the result comes back to the home (forwarded past the album): it is played and listed
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, result);
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        String name = new File(path).getName();
        AppTestSupport.waitUntil(() -> row(home, name) != null, 10000);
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

    /** The editor on one picture from the home's album, its material panels listing the backend's library. */
    private EditActivity openEditorOnLibrary() throws Exception {
        return VideoPanelsTest.openEditor(openHome());
    }

    /**
     * Stickers from the material library: a style whose zip has no config.json is refused, another
     * is downloaded and laid over the video at its source's aspect; closing the panel keeps it.
     */
    @Test
    public void addSticker() throws Exception {
        EditActivity editor = openEditorOnLibrary();
        editor.findViewById(R.id.menu_sticker).performClick();
        AppTestSupport.waitUntil(() -> row(editor, "节日") != null && row(editor, "猫咪") != null
                && row(editor, "爱心") != null, 10000);

        row(editor, "爱心").performClick();
        AppTestSupport.waitUntil(() -> "素材格式错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(editor.getEditorVideo().getOverlays().isEmpty());

        row(editor, "猫咪").performClick();
        AppTestSupport.waitUntil(() -> !editor.getEditorVideo().getOverlays().isEmpty(), 10000);
        find(editor.getWindow().getDecorView(), "确定").performClick();
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.ll_menu).isShown(), 10000);

        assertEquals(1, editor.getParamHandler().getStickerList().size());
        StickerInfo sticker = editor.getParamHandler().getStickerList().get(0);
        assertEquals("101", sticker.getResourceId());
        assertEquals(2f, sticker.getRectOriginal().width() / sticker.getRectOriginal().height(), 0.01f);
        assertTrue(editor.getEditorVideo().getOverlays().get(0).getPath().endsWith("frame0.png"));
    }

    /**
     * A subtitle template: picked (downloaded first), it shows its hint over the video; typed text
     * replaces the hint; saving keeps it on the timeline.
     */
    @Test
    public void addSubtitleTemplate() throws Exception {
        EditActivity editor = openEditorOnLibrary();
        editor.findViewById(R.id.menu_subtitle_template).performClick();
        AppTestSupport.waitUntil(() -> row(editor, "综艺") != null && row(editor, "蓝底") != null, 10000);
        assertFalse(editor.findViewById(R.id.ll_input).isShown());

        row(editor, "蓝底").performClick();
        TextView subtitle = editor.findViewById(R.id.et_subtitle);
        AppTestSupport.waitUntil(() -> subtitle.isShown() && "输入标题".equals(subtitle.getText().toString()), 10000);
        assertEquals(1, editor.getEditorVideo().getOverlays().size());

        subtitle.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText("海边日落");
        assertEquals("海边日落", subtitle.getText().toString());
        dialog.dismiss();

        editor.findViewById(R.id.input_save).performClick();
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.ll_menu).isShown(), 10000);
        assertEquals(1, editor.getParamHandler().getWordTemplateList().size());
        assertEquals("海边日落", editor.getParamHandler().getWordTemplateList().get(0).getCaption().getText());
        assertEquals(1, editor.getEditorVideo().getOverlays().size());
    }
}
