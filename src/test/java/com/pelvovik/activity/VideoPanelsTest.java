package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.utils.EditStaticCode;
import com.pelvovik.ve.VEMainActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static com.pelvovik.activity.VideoEditTest.find;
import static com.pelvovik.activity.VideoEditTest.media;
import static com.pelvovik.activity.VideoEditTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor home's settings reaching the panels: the material library's lists (stickers,
 * subtitle templates) and the recorder the album opens (beauty, filter).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPanelsTest {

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

    /** The album the editor home's "new" opens, its configuration set by the home. */
    static Activity openAlbum(Activity home) throws IOException {
        media("sea.jpg", new byte[]{1, 2, 3});
        home.findViewById(R.id.add).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        Activity album = Robolectric.buildActivity(SelectMediaActivity.class, open).setup().get();
        AppTestSupport.waitUntil(() -> row(album, "sea.jpg") != null, 10000);
        return album;
    }

    static EditActivity openEditor(Activity home) throws IOException {
        Activity album = openAlbum(home);
        row(album, "sea.jpg").performClick();
        album.findViewById(R.id.btn_next).performClick();
        Intent edit = shadowOf(album).getNextStartedActivity();
        return Robolectric.buildActivity(EditActivity.class, edit).setup().get();
    }

    /**
     * From the editor home, without setting anything: the sticker and subtitle template panels
     * list the platform's material library, and an item of each is applied.
     */
    @Test
    public void materialPanelsListTheLibrary() throws IOException {
        Activity home = VideoEditTest.openHome();
        EditActivity editor = openEditor(home);

        editor.findViewById(R.id.menu_sticker).performClick();
        AppTestSupport.waitUntil(() -> row(editor, "节日") != null && row(editor, "猫咪") != null, 10000);
        row(editor, "猫咪").performClick();
        AppTestSupport.waitUntil(() -> !editor.getEditorVideo().getOverlays().isEmpty(), 10000);
        find(editor.getWindow().getDecorView(), "确定").performClick();
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.ll_menu).isShown(), 10000);
        assertEquals("101", editor.getParamHandler().getStickerList().get(0).getResourceId());

        editor.findViewById(R.id.menu_subtitle_template).performClick();
        AppTestSupport.waitUntil(() -> row(editor, "综艺") != null && row(editor, "蓝底") != null, 10000);
        row(editor, "蓝底").performClick();
        TextView subtitle = editor.findViewById(R.id.et_subtitle);
        AppTestSupport.waitUntil(() -> subtitle.isShown() && "输入标题".equals(subtitle.getText().toString()), 10000);
        editor.findViewById(R.id.input_save).performClick();
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.ll_menu).isShown(), 10000);
        assertEquals(1, editor.getParamHandler().getWordTemplateList().size());
        assertEquals(2, editor.getEditorVideo().getOverlays().size());
    }

    /**
     * The album's camera opens the recorder: the beauty panel sets whitening (kept when the panel
     * opens again, cleared by reset); the filter panel lists the library's filters and one is
     * downloaded and applied.
     */
    @Test
    public void recorderBeautyAndFilter() throws IOException {
        Activity home = VideoEditTest.openHome();
        Activity album = openAlbum(home);
        album.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
        Intent open = started.intent;
        assertEquals(RecorderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(EditStaticCode.ALBUM_RESULT_CODE_FOR_CAMERA, started.requestCode);
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, open).setup().get();

        recorder.findViewById(R.id.menu_beauty).performClick();
        AppTestSupport.waitUntil(() -> recorder.findViewById(R.id.btn_whitening) != null
                && recorder.findViewById(R.id.btn_whitening).isShown(), 10000);
        recorder.findViewById(R.id.btn_whitening).performClick();
        SeekBar bar = recorder.findViewById(R.id.seekbar);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 40, true);
        recorder.findViewById(R.id.iv_sure).performClick();
        AppTestSupport.waitUntil(() -> recorder.findViewById(R.id.ll_menu).isShown(), 10000);
        assertEquals(0.4f, recorder.getSkinBeauty().getWhitening(), 0.001f);
        assertEquals(0f, recorder.getSkinBeauty().getBeauty(), 0.001f);

        recorder.findViewById(R.id.menu_beauty).performClick();
        AppTestSupport.waitUntil(() -> recorder.findViewById(R.id.btn_whitening).isShown(), 10000);
        recorder.findViewById(R.id.btn_whitening).performClick();
        assertEquals(40, bar.getProgress());
        recorder.findViewById(R.id.iv_reset).performClick();
        assertEquals(0f, recorder.getSkinBeauty().getWhitening(), 0.001f);
        recorder.onBackPressed();
        AppTestSupport.waitUntil(() -> recorder.findViewById(R.id.ll_menu).isShown(), 10000);

        recorder.findViewById(R.id.menu_filter).performClick();
        AppTestSupport.waitUntil(() -> row(recorder, "胶片") != null && row(recorder, "薄荷") != null, 10000);
        assertNull(recorder.getFilter());
        row(recorder, "薄荷").performClick();
        AppTestSupport.waitUntil(() -> recorder.getFilter() != null, 10000);
        assertTrue(recorder.getFilter().getLookupConfig().getLookupPath().endsWith("502"));
        assertEquals("502", recorder.getFilter().getResourceId());

        // opened again, the panel shows the filter in use
        recorder.findViewById(R.id.iv_sure).performClick();
        AppTestSupport.waitUntil(() -> recorder.findViewById(R.id.ll_menu).isShown(), 10000);
        recorder.findViewById(R.id.menu_filter).performClick();
        AppTestSupport.waitUntil(() -> row(recorder, "薄荷") != null
                && find(recorder.getWindow().getDecorView(), "薄荷").isSelected(), 10000);
        assertEquals("502", recorder.getFilter().getResourceId());
    }

    /**
     * Reset on the beauty panel's detail tab puts the thumb back at the middle, where detail is
     * neutral, so a small drag after it changes detail only a little.
     */
    @Test
    public void beautyResetOnDetailTab() throws IOException {
        Activity home = VideoEditTest.openHome();
        Activity album = openAlbum(home);
        album.findViewById(R.id.btn_camera).performClick();
        Intent open = shadowOf(album).getNextStartedActivityForResult().intent;
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, open).setup().get();

        recorder.findViewById(R.id.menu_beauty).performClick();
        AppTestSupport.waitUntil(() -> recorder.findViewById(R.id.btn_detail) != null
                && recorder.findViewById(R.id.btn_detail).isShown(), 10000);
        recorder.findViewById(R.id.btn_detail).performClick();
        SeekBar bar = recorder.findViewById(R.id.seekbar);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 80, true);
        assertEquals(0.3f, recorder.getSkinBeauty().getBeautyDetail(), 0.001f);
        recorder.findViewById(R.id.iv_reset).performClick();
        assertEquals(0f, recorder.getSkinBeauty().getBeautyDetail(), 0.001f);
        assertEquals(bar.getMax() / 2, bar.getProgress());
    }

    /**
     * The text panel: nothing typed is refused; a font of the library is downloaded when picked,
     * and the typed text is laid over the video in it.
     */
    @Test
    public void addTextWithFont() throws IOException {
        Activity home = VideoEditTest.openHome();
        EditActivity editor = openEditor(home);
        editor.findViewById(R.id.menu_subtitle).performClick();
        AppTestSupport.waitUntil(() -> row(editor, "默认") != null && row(editor, "楷体") != null
                && row(editor, "黑体") != null, 10000);

        find(editor.getWindow().getDecorView(), "确定").performClick();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.getParamHandler().getWordList().isEmpty());

        ((EditText) editor.findViewById(R.id.et_text)).setText("海边日落");
        row(editor, "楷体").performClick();
        AppTestSupport.waitUntil(() -> find(editor.getWindow().getDecorView(), "楷体").isSelected(), 10000);
        find(editor.getWindow().getDecorView(), "确定").performClick();
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.ll_menu).isShown(), 10000);

        WordInfoExt word = editor.getParamHandler().getWordList().get(0);
        assertEquals("海边日落", word.getText());
        assertTrue(word.getTtf().endsWith("kaiti.ttf"));
        assertTrue(new File(word.getTtf()).isFile());
        assertTrue(editor.getEditorVideo().getOverlays().contains(word.getLiteObject()));

        // offline, the panel lists the fonts last listed, and the downloaded one is picked
        ConnectivityManager cm = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        editor.findViewById(R.id.menu_subtitle).performClick();
        AppTestSupport.waitUntil(() -> row(editor, "楷体") != null && row(editor, "黑体") != null, 10000);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        row(editor, "楷体").performClick();
        AppTestSupport.waitUntil(() -> find(editor.getWindow().getDecorView(), "楷体").isSelected(), 10000);
    }
}
