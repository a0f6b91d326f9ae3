package com.fenrivex;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaFormat;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivex.customView.AudioCombineActivitySecond;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio tool from the workbench (AudioEdit): two saved clips picked in order are merged into a
 * new file of their whole length; merging with nothing picked is refused; 本地文件 lists the
 * device's recordings and opens one in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioMergeTest {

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

    /**
     * A 16 kHz mono 16-bit WAV file of the given milliseconds in the folder, every byte fill, last
     * changed at the given time, known to the media extractor.
     */
    private static File audio(File dir, String name, int millis, long modified, int fill) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        byte[] data = new byte[millis * 32];
        Arrays.fill(data, (byte) fill);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(WavUtils.generateWavFileHeader(data.length, 16000, 1, 16));
            out.write(data);
        }
        file.setLastModified(modified);
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 16000, 1);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()), format, data);
        return file;
    }

    private static File soundFolder() {
        Application app = RuntimeEnvironment.getApplication();
        return new File(app.getFilesDir(), "soundFile");
    }

    /** The picked rows (newest first) merged under the name; the merged file once the merge ends. */
    private static File merge(FenrivexSelectActivity select, String name, int... rows) {
        AudioCombineActivitySecond merge = save(select, name, rows);
        AppTestSupport.waitUntil(merge::isFinishing, 30000);
        shadowOf(select).receiveResult(merge.getIntent(), 999, null);
        return new File(soundFolder(), name + ".m4a");
    }

    /** The merge page of the picked rows (newest first), its 保存 tapped with the name. */
    private static AudioCombineActivitySecond save(FenrivexSelectActivity select, String name, int... rows) {
        RecyclerView list = select.findViewById(R.id.recyclerView);
        for (int position : rows) {
            AppTestSupport.tapInRow(list, position, R.id.fl);
        }
        select.findViewById(R.id.tv_confirm).performClick();
        Intent combine = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(AudioCombineActivitySecond.class.getName(), combine.getComponent().getClassName());

        AudioCombineActivitySecond merge = Screens.open(AudioCombineActivitySecond.class, combine);
        merge.findViewById(R.id.tv_confirm_top).performClick();
        FileSaveDialog dialog = (FileSaveDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.filename)).setText(name);
        dialog.findViewById(R.id.save).performClick();
        return merge;
    }

    /** Two merges in a row: the second holds its own clips, and only the merged files join the list. */
    @Test
    public void twoPickedClipsMergeToTheirWholeLength() throws Exception {
        audio(soundFolder(), "opening.wav", 1308, 1765800000000L, 0);
        audio(soundFolder(), "interview.wav", 1058, 1765800600000L, 0);
        audio(soundFolder(), "intro.wav", 1500, 1765801200000L, 3);
        audio(soundFolder(), "outro.wav", 700, 1765801800000L, 5);
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        FenrivexSelectActivity select = AppTestSupport.openTool(tab, "AudioEdit");
        RecyclerView list = select.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4, 30000);
        // Newest first: outro, intro, interview, opening; picked opening first.
        File merged = merge(select, "news-01", 3, 2);
        assertTrue(merged.exists());
        // 1308 ms + 1058 ms of 16 kHz 16-bit mono (32 bytes a millisecond) after the 44-byte header.
        assertEquals(2366, (merged.length() - 44) / 32.0, 1);

        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 5, 30000);
        // news-01 on top; the first two unpicked, then intro and outro picked.
        byte[] second = Files.readAllBytes(merge(select, "news-02", 4, 3, 2, 1).toPath());
        byte[] expected = new byte[(1500 + 700) * 32];
        Arrays.fill(expected, 0, 1500 * 32, (byte) 3);
        Arrays.fill(expected, 1500 * 32, expected.length, (byte) 5);
        assertArrayEquals(expected, Arrays.copyOfRange(second, 44, second.length));
    }

    /** A picked clip that cannot be read (a .wav whose header was never written) stops the merge: nothing is saved. */
    @Test
    public void anUnreadableClipStopsTheMerge() throws Exception {
        audio(soundFolder(), "opening.wav", 1308, 1765800000000L, 0);
        File broken = audio(soundFolder(), "interview.wav", 1058, 1765800600000L, 0);
        Files.write(broken.toPath(), new byte[1058 * 32]);
        FenrivexSelectActivity select = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "AudioEdit");
        AppTestSupport.waitUntil(() -> ((RecyclerView) select.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2, 30000);
        AudioCombineActivitySecond merge = save(select, "news-01", 1, 0);
        AppTestSupport.waitUntil(() -> "存在损坏的音频，无法完成合成".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertTrue(!merge.isFinishing() && !new File(soundFolder(), "news-01.m4a").exists());
    }

    @Test
    public void mergingNeedsAPickedFile() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        FenrivexSelectActivity select = AppTestSupport.openTool(tab, "AudioEdit");
        select.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择音频", ShadowToast.getTextOfLatestToast());
        backCloses(select, R.drawable.control_back);
    }

    /** The bar's 返回 shows its word, whole, and closes the screen. */
    private static void backCloses(android.app.Activity screen, int picture) {
        ImageView back = screen.findViewById(R.id.backTv);
        assertEquals(picture, shadowOf(back.getDrawable()).getCreatedFromResId());
        ManuscriptTestSupport.tapShown(back);
        assertTrue(back.getWidth() >= back.getDrawable().getIntrinsicWidth() && screen.isFinishing());
    }

    /** The most drawn colour in the text's box (what lies behind it) against the text's own colour: 4.5 to 1 at least. */
    private static void assertReads(Bitmap drawn, TextView text) {
        int[] at = new int[2];
        text.getLocationInWindow(at);
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (int x = at[0]; x < at[0] + text.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + text.getHeight(); y++) {
                counts.merge(drawn.getPixel(x, y), 1, Integer::sum);
            }
        }
        int behind = java.util.Collections.max(counts.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
        double a = Color.luminance(text.getCurrentTextColor()) + 0.05;
        double b = Color.luminance(behind) + 0.05;
        assertTrue(text.getText() + " on " + Integer.toHexString(behind), Math.max(a, b) / Math.min(a, b) >= 4.5);
    }

    /** The merge page's bar reads on the page: 编辑 and 保存 stand out from what is drawn behind them; 返回 shows its word and closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMergePagesBarReads() throws Exception {
        AudioCombineActivitySecond merge = mergePage();
        View root = merge.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        assertReads(drawn, (TextView) AppTestSupport.shownWithText(root, "编辑"));
        assertReads(drawn, (TextView) AppTestSupport.shownWithText(root, "保存"));
        backCloses(merge, R.drawable.back_white);
    }

    /** The merge page of one saved clip, as the audio tool opens it. */
    private static AudioCombineActivitySecond mergePage() throws IOException {
        audio(soundFolder(), "opening.wav", 1308, 1765800000000L, 0);
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        FenrivexSelectActivity select = AppTestSupport.openTool(tab, "AudioEdit");
        RecyclerView list = select.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1, 30000);
        AppTestSupport.tapInRow(list, 0, R.id.fl);
        select.findViewById(R.id.tv_confirm).performClick();
        return Screens.open(AudioCombineActivitySecond.class, shadowOf(select).getNextStartedActivityForResult().intent);
    }

    /** After a change (the + cell asks for another clip), 返回 asks in a box whose words read over the dimmed page; 取消 stays, 确定 leaves. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void leavingAChangedMergeAsksInABox() throws Exception {
        AudioCombineActivitySecond merge = mergePage();
        AppTestSupport.shownRow((RecyclerView) merge.findViewById(R.id.rl_filelist), 1).performClick();
        View page = merge.getWindow().getDecorView();
        for (String answer : new String[] {"取消", "确定"}) {
            ManuscriptTestSupport.tapShown(merge.findViewById(R.id.backTv));
            View box = ManuscriptTestSupport.dialogView(R.id.tv_content).getRootView();
            // the box at the screen's centre, where its window stands, over the page under the window's dim (0.6)
            float dx = (page.getWidth() - box.getWidth()) / 2f, dy = (page.getHeight() - box.getHeight()) / 2f;
            Bitmap seen = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(seen);
            canvas.translate(-dx, -dy);
            page.draw(canvas);
            canvas.drawColor(0x99000000);
            canvas.translate(dx, dy);
            box.draw(canvas);
            for (int id : new int[] {R.id.tv_title, R.id.tv_content, R.id.tv_negative, R.id.tv_positive}) {
                assertReads(seen, box.findViewById(id));
            }
            ManuscriptTestSupport.clickText(box, answer);
            assertTrue(!ShadowDialog.getLatestDialog().isShowing() && merge.isFinishing() == answer.equals("确定"));
        }
    }

    /** 新建 → 本地文件 lists the recorder folder's audio (this brand's folder) and opens one in the editor. */
    @Test
    public void localFilesListTheDeviceRecordings() throws Exception {
        ShadowBuild.setBrand("Xiaomi");
        File recorder = new File(Environment.getExternalStorageDirectory(), "MIUI/sound_recorder");
        audio(recorder, "采访录音.wav", 1000, 1765800000000L, 0);
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        FenrivexSelectActivity select = AppTestSupport.openTool(tab, "AudioEdit");
        select.findViewById(R.id.iv_new).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.tv_local_file).performClick();
        Intent local = shadowOf(select).getNextStartedActivityForResult().intent;
        LocalFileSelectActivity files = Screens.open(LocalFileSelectActivity.class, local);
        RecyclerView list = files.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1, 30000);
        AppTestSupport.tapInRow(list, 0, R.id.fl);
        Intent edit = shadowOf(files).getNextStartedActivityForResult().intent;
        assertEquals(FenrivexEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("fileName").endsWith("采访录音.wav"));
    }

    /** A recording's long name, the editor's title, keeps to one line between 返回 and 保存, which both show whole. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongNameLeavesTheEditorsBarClear() throws Exception {
        ShadowBuild.setBrand("Xiaomi");
        File recorder = new File(Environment.getExternalStorageDirectory(), "MIUI/sound_recorder");
        audio(recorder, "县融媒体中心专题采访录音第一段完整版.wav", 1000, 1765800000000L, 0);
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        FenrivexSelectActivity select = AppTestSupport.openTool(tab, "AudioEdit");
        select.findViewById(R.id.iv_new).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_local_file).performClick();
        LocalFileSelectActivity files = Screens.open(LocalFileSelectActivity.class,
                shadowOf(select).getNextStartedActivityForResult().intent);
        RecyclerView list = files.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1, 30000);
        AppTestSupport.tapInRow(list, 0, R.id.fl);
        FenrivexEditActivity edit = AppTestSupport.openStarted(files, FenrivexEditActivity.class);
        TextView title = (TextView) AppTestSupport.shownWithText(edit.getWindow().getDecorView(),
                "县融媒体中心专题采访录音第一段完整版.wav");
        View back = edit.findViewById(R.id.backTv);
        View save = AppTestSupport.shownWithText(edit.getWindow().getDecorView(), "保存");
        assertTrue(AppTestSupport.shows(back));
        assertEquals(1, title.getLineCount());
        assertTrue("title from " + title.getLeft() + " to " + title.getRight() + ", 返回 ends at " + back.getRight()
                        + ", 保存 starts at " + save.getLeft(),
                title.getLeft() >= back.getRight() && title.getRight() <= save.getLeft());
    }
}
