package com.sytenex.app.ui.soundrecord;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.ossupload.OSSConfig;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordDetailActivity;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.sytenex.app.ui.soundrecord.utils.RecorderListSP;
import com.sytenex.backend.OssRoutes;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A recording's text from the file-transcription service: the recording is uploaded to object
 * storage, the result is fetched and shown, and kept with the recording.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundRecordDetailTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Test
    public void aRecordingIsTranscribedThroughObjectStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.pointAppAtBackend();
        // A signed-in user with no modules to send the text to.
        UserinfoSP.getInstance().setAppList(new GetAppListsResp());
        SPUtils.putInt(app, "soundType", 1);
        OSSConfig.setKeySecret("nls-app", "key-id", "key-secret", AppTestSupport.backend().url(), "recordings");
        System.setProperty("standin.text.record_20261215_09_00_00.wav", "各位听众大家好\n欢迎收听早间新闻");

        File wav = new File(app.getCacheDir(), "record_20261215_09_00_00.wav");
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(WavUtils.generateWavFileHeader(32000, 16000, 1, 16));
            out.write(new byte[32000]);
        }
        RecorderItem item = new RecorderItem();
        item.setFilePath(wav.getAbsolutePath());
        item.setName("早间新闻");
        item.setLength(1);
        item.setTime(System.currentTimeMillis());
        item.setType(2);
        RecorderListSP.getInstance().appendRecorderList(app, item);

        SoundRecordDetailActivity detail = Robolectric.buildActivity(SoundRecordDetailActivity.class,
                new Intent(app, SoundRecordDetailActivity.class).putExtra("recorderItem", item)).setup().get();
        detail.findViewById(R.id.ll_towords).performClick();
        EditText words = detail.findViewById(R.id.editText);
        AppTestSupport.waitUntil(() -> words.getText().length() > 0, 20000);
        assertEquals("各位听众大家好欢迎收听早间新闻", words.getText().toString());
        assertEquals("15字", ((TextView) detail.findViewById(R.id.tv_show_words)).getText().toString());
        assertTrue(AppTestSupport.backend().part(OssRoutes.class).objects
                .containsKey("filetrans/raw/record_20261215_09_00_00.wav"));
        RecorderItem kept = RecorderListSP.getInstance().getRecorderList(app).get(0);
        assertEquals("各位听众大家好欢迎收听早间新闻", kept.getWords());
        assertEquals(2, kept.getAliSoundPayloadResult().getPayloadBeanList().size());
    }
}
