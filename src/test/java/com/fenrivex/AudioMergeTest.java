package com.fenrivex;

import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenrivex.customView.AudioCombineActivitySecond;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio tool: two saved files picked in order are merged into a new file; merging with nothing
 * picked is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioMergeTest {

    /**
     * A 16 kHz mono 16-bit WAV file of the given seconds in the audio folder, last changed at the
     * given time, known to the media extractor.
     */
    private static File audio(String name, int seconds, long modified) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "soundFile");
        dir.mkdirs();
        File file = new File(dir, name);
        byte[] data = new byte[seconds * 32000];
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(WavUtils.generateWavFileHeader(data.length, 16000, 1, 16));
            out.write(data);
        }
        file.setLastModified(modified);
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 16000, 1);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()), format, data);
        return file;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fl);
    }

    @Test
    public void twoPickedFilesAreMerged() throws Exception {
        audio("opening.wav", 2, 1765800000000L);
        audio("interview.wav", 1, 1765800600000L);
        FenrivexSelectActivity select = Robolectric.buildActivity(FenrivexSelectActivity.class).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: the interview, then the opening; picked opening first.
        row(list, 1).performClick();
        row(list, 0).performClick();
        select.findViewById(R.id.tv_confirm).performClick();
        Intent combine = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(AudioCombineActivitySecond.class.getName(), combine.getComponent().getClassName());

        AudioCombineActivitySecond merge = Robolectric.buildActivity(AudioCombineActivitySecond.class, combine).setup().get();
        merge.findViewById(R.id.tv_confirm_top).performClick();
        FileSaveDialog dialog = (FileSaveDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.filename)).setText("news-01");
        dialog.findViewById(R.id.save).performClick();

        File merged = new File(RuntimeEnvironment.getApplication().getFilesDir(), "soundFile/news-01.m4a");
        com.sytenex.app.testing.AppTestSupport.waitUntil(merge::isFinishing, 10000);
        assertTrue(merged.exists());
        // 2 s + 1 s of 16 kHz 16-bit mono, after the 44-byte header.
        assertEquals(44 + 3 * 32000, merged.length());
    }

    @Test
    public void mergingNeedsAPickedFile() {
        FenrivexSelectActivity select = Robolectric.buildActivity(FenrivexSelectActivity.class).setup().get();
        select.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择音频", ShadowToast.getTextOfLatestToast());
    }
}
