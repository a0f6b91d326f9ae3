package com.fenrivex;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenrivex.customView.AudioCombineActivitySecond;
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
        AppTestSupport.waitUntil(merge::isFinishing, 30000);
        shadowOf(select).receiveResult(combine, 999, null);
        return new File(soundFolder(), name + ".m4a");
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

    @Test
    public void mergingNeedsAPickedFile() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        FenrivexSelectActivity select = AppTestSupport.openTool(tab, "AudioEdit");
        select.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择音频", ShadowToast.getTextOfLatestToast());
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
}
