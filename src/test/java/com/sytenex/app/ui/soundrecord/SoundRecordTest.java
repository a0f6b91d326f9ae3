package com.sytenex.app.ui.soundrecord;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.soundrecord.activity.AliSoundRecordUseNewSDKActivity;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordActivity;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordListActivity;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.sytenex.app.ui.soundrecord.utils.RecorderListSP;
import com.sytenex.app.ui.soundrecord.utils.RenameFileDialog;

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
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording from the recordings list: a plain recording saved under a name (an empty name is
 * refused), and a recording with live transcription through the choose dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundRecordTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        for (RecorderItem item : RecorderListSP.getInstance().getRecorderList(app)) {
            RecorderListSP.getInstance().removeRecorderItem(app, item);
        }
    }

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
        System.clearProperty("standin.nls.text");
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static RenameFileDialog renameDialog() {
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RenameFileDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return (RenameFileDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aRecordingIsSavedUnderItsName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 李四's T2002 sets the tool up with an LV cloud account: the list records directly
        SoundRecordListActivity list = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T2002"), "AudioInterview");
        list.findViewById(R.id.iv_add).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SoundRecordActivity.class.getName(), next.getComponent().getClassName());

        SoundRecordActivity recorder = Robolectric.buildActivity(SoundRecordActivity.class, next).setup().get();
        ManuscriptTestSupport.tapShown(recorder.findViewById(R.id.iv_record));
        assertEquals("开始录音", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1200);
        ManuscriptTestSupport.tapShown(recorder.findViewById(R.id.iv_finish));

        RenameFileDialog dialog = renameDialog();
        dialog.et_msg.setText(" ");
        dialog.okButton.performClick();
        assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast());
        dialog.et_msg.setText("区政府采访");
        dialog.okButton.performClick();

        List<RecorderItem> saved = RecorderListSP.getInstance().getRecorderList(app);
        assertEquals(1, saved.size());
        assertEquals("区政府采访", saved.get(0).getName());
        assertTrue(new File(saved.get(0).getFilePath()).length() > 44);
        assertTrue(recorder.isFinishing());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(list).contains("区政府采访"), 5000);
    }

    @Test
    public void liveTranscriptionIsKeptWithTheRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("standin.nls.text", "今天下午三点开会。地点在二楼会议室。");
        // 张三's T1001 sets the tool up with the speech keys: the list offers live transcription
        SoundRecordListActivity list = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "AudioInterview");
        list.findViewById(R.id.iv_add).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.ll_luyinshishi).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AliSoundRecordUseNewSDKActivity.class.getName(), next.getComponent().getClassName());

        AliSoundRecordUseNewSDKActivity live = Robolectric.buildActivity(AliSoundRecordUseNewSDKActivity.class, next).setup().get();
        live.findViewById(R.id.iv_record).performClick();
        EditText words = live.findViewById(R.id.editText);
        AppTestSupport.waitUntil(() -> words.getText().toString().equals("今天下午三点开会。地点在二楼会议室。"), 15000);
        live.findViewById(R.id.iv_finish).performClick();
        Thread.sleep(200); // the screen busy for a moment after 完成, while the speech SDK still hears

        RenameFileDialog dialog = renameDialog();
        dialog.et_msg.setText("周例会");
        dialog.okButton.performClick();
        RecorderItem saved = RecorderListSP.getInstance().getRecorderList(app).get(0);
        assertEquals("周例会", saved.getName());
        // the WAV header, written once the recording has ended, holds the file's length: nothing came after it
        byte[] wav = Files.readAllBytes(new File(saved.getFilePath()).toPath());
        assertEquals(wav.length, ByteBuffer.wrap(wav, 40, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        assertEquals("今天下午三点开会。地点在二楼会议室。", saved.getWords());
        assertEquals(2, saved.getAliSoundPayloadResult().getPayloadBeanList().size());
        assertEquals("地点在二楼会议室。", saved.getAliSoundPayloadResult().getPayloadBeanList().get(1).getResult());
    }

    @Test
    public void aCancelledRecordingsWordsAreNotKeptWithTheNext() {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("standin.nls.text", "今天下午三点开会。地点在二楼会议室。");
        SoundRecordListActivity list = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "AudioInterview");
        ManuscriptTestSupport.tapShown(list.findViewById(R.id.iv_add));
        ManuscriptTestSupport.dialogView(R.id.ll_luyinshishi).performClick();
        AliSoundRecordUseNewSDKActivity live = Robolectric.buildActivity(AliSoundRecordUseNewSDKActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText words = live.findViewById(R.id.editText);
        ManuscriptTestSupport.tapShown(live.findViewById(R.id.iv_record));
        AppTestSupport.waitUntil(() -> words.getText().toString().equals("今天下午三点开会。地点在二楼会议室。"), 15000);
        // 取消 throws the first take away; the second take is recorded afresh and saved
        ManuscriptTestSupport.tapShown(live.findViewById(R.id.iv_cancel));
        AppTestSupport.waitUntil(() -> words.getText().length() == 0, 5000);
        ManuscriptTestSupport.tapShown(live.findViewById(R.id.iv_record));
        AppTestSupport.waitUntil(() -> words.getText().toString().endsWith("地点在二楼会议室。"), 15000);
        ManuscriptTestSupport.tapShown(live.findViewById(R.id.iv_finish));

        RenameFileDialog dialog = renameDialog();
        dialog.et_msg.setText("周例会");
        dialog.okButton.performClick();
        RecorderItem saved = RecorderListSP.getInstance().getRecorderList(app).get(0);
        assertEquals("今天下午三点开会。地点在二楼会议室。", saved.getWords());
        assertEquals(2, saved.getAliSoundPayloadResult().getPayloadBeanList().size());
    }
}
