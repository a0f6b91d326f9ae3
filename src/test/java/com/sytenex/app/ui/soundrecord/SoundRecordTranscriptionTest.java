package com.sytenex.app.ui.soundrecord;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.ossupload.OSSConfig;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.service.UploadServiceRunner;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordDetailActivity;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordListActivity;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.sytenex.app.ui.soundrecord.utils.RecorderListSP;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.FastRoutes;
import com.sytenex.backend.OssRoutes;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A recording's text, asked for from its detail in the list the workbench's recording tool opens:
 * with the tenant's object storage keys (张三, T1001) through the file-transcription service, the
 * recording uploaded to object storage and the result fetched; with its LV cloud account (李四,
 * T2002) through the ASR task service, the recording uploaded to the file service, submitted as a
 * task and polled until its text comes; each shown and kept with the recording.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundRecordTranscriptionTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void resetSettings() {
        Screens.closeAll();
        AppTestSupport.forgetSingleton(com.alnelix.ailogin.asr.ASRUtils.class, "asrUtils");
        // the token helper keeps the Application (and the token cached there) of the test that made it
        AppTestSupport.forgetSingleton(com.alnelix.ailogin.utils.DaguanTokenUtils.class, "instance");
        OSSConfig.setLVConfig("", "");
        // the upload helper keeps the file service's addresses once it has asked for them
        FastSelectDataUtil.setStorageStream("");
        FastSelectDataUtil.setStorageLocal("");
        FastSelectDataUtil.setUploadAdress("");
    }

    private static File wav(String name) throws IOException {
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(WavUtils.generateWavFileHeader(32000, 16000, 1, 16));
            out.write(new byte[32000]);
        }
        return wav;
    }

    /** A recording made before (the recorder keeps it), opened from the list the recording tool opens. */
    static SoundRecordDetailActivity fromTheTool(TabActivity tab, String fileName, String name) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        RecorderItem item = new RecorderItem();
        item.setFilePath(wav(fileName).getAbsolutePath());
        item.setName(name);
        item.setLength(1);
        item.setTime(System.currentTimeMillis());
        item.setType(2);
        RecorderListSP.getInstance().appendRecorderList(app, item);
        SoundRecordListActivity list = AppTestSupport.openTool(tab, "AudioInterview");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.rl).performClick();
            }
        }
        return Screens.open(SoundRecordDetailActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** The kept recording of that file. */
    private static RecorderItem kept(String fileName) {
        for (RecorderItem item : RecorderListSP.getInstance().getRecorderList(RuntimeEnvironment.getApplication())) {
            if (item.getFilePath().endsWith(fileName)) {
                return item;
            }
        }
        return null;
    }

    /** 李四's T2002 configures the recording tool with an LV cloud account: its ASR file tasks. */
    @Test
    public void aRecordingIsTranscribedByAnAsrTask() throws Exception {
        System.setProperty("standin.text.record_20261215_12_30_00.wav", "今天请到的嘉宾是\n县文化馆馆长");
        SoundRecordDetailActivity detail = fromTheTool(AppTestSupport.logInAsLisi("T2002"),
                "record_20261215_12_30_00.wav", "午间访谈");
        detail.findViewById(R.id.ll_towords).performClick();

        // the upload helper hands the file to the upload service, which the device runs
        UploadServiceRunner.runStartedUpload();

        EditText words = detail.findViewById(R.id.editText);
        AppTestSupport.waitUntil(() -> words.getText().length() > 0, 20000);
        assertEquals("今天请到的嘉宾是县文化馆馆长", words.getText().toString());
        assertEquals("14字", ((TextView) detail.findViewById(R.id.tv_show_words)).getText().toString());
        boolean uploaded = false;
        for (String path : AppTestSupport.backend().part(FastRoutes.class).stored.keySet()) {
            uploaded |= path.endsWith("/record_20261215_12_30_00.wav");
        }
        assertTrue(uploaded);
        RecorderItem kept = kept("record_20261215_12_30_00.wav");
        assertEquals("今天请到的嘉宾是县文化馆馆长", kept.getWords());
        assertEquals(2, kept.getAliSoundPayloadResult().getPayloadBeanList().size());
    }

    /** A scroll of the timeline that starts on a sentence's edit mark scrolls: the sentence is not opened for editing. */
    @Test
    public void aScrollStartingOnASentencesEditMarkOpensNoEditing() throws Exception {
        System.setProperty("standin.text.record_20261215_10_00_00.wav", "各位听众大家好\n欢迎收听早间新闻");
        SoundRecordDetailActivity detail = fromTheTool(AppTestSupport.logInAsZhangsan(),
                "record_20261215_10_00_00.wav", "早间新闻");
        detail.findViewById(R.id.ll_towords).performClick();
        EditText words = detail.findViewById(R.id.editText);
        AppTestSupport.waitUntil(() -> words.getText().length() > 0, 20000);
        // 文本, then 时间线: the timed sentences
        ManuscriptTestSupport.tapShown(detail.findViewById(R.id.tv_change));
        ManuscriptTestSupport.tapShown(detail.findViewById(R.id.tv_change));
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        View edit = AppTestSupport.shownRow(rows, 0).findViewById(R.id.iv_edit);
        assertTrue(AppTestSupport.shows(edit));

        // the finger lands on the mark and moves up the list
        int[] at = new int[2];
        edit.getLocationInWindow(at);
        float x = at[0] + edit.getWidth() / 2f;
        float y = at[1] + edit.getHeight() / 2f;
        View window = detail.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, y - 60, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x, y - 120, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, x, y - 120, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.findViewById(R.id.rl_bottom_edit).isShown());

        // a tap on the mark opens the sentence for editing
        edit = AppTestSupport.shownRow(rows, 0).findViewById(R.id.iv_edit);
        edit.getLocationInWindow(at);
        x = at[0] + edit.getWidth() / 2f;
        y = at[1] + edit.getHeight() / 2f;
        long tap = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.findViewById(R.id.rl_bottom_edit).isShown());
    }

    /** 孙七's T3003 configures the recording tool with a wrong LV cloud password: the task's login fails. */
    @Test
    public void aWrongCloudPasswordFailsTheTranscription() throws Exception {
        SoundRecordDetailActivity detail = fromTheTool(AppTestSupport.logIn("sunqi", "YCRM", "sq123456", null),
                "record_20261215_13_00_00.wav", "下午访谈");
        detail.findViewById(R.id.ll_towords).performClick();
        AppTestSupport.waitUntil(() -> "识别失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, ((EditText) detail.findViewById(R.id.editText)).getText().length());
    }

    /** A failed transcription is not left running: its progress goes and 转文字 tries again. */
    @Test
    public void aFailedTranscriptionCanBeTriedAgain() throws Exception {
        SoundRecordDetailActivity detail = fromTheTool(AppTestSupport.logIn("sunqi", "YCRM", "sq123456", null),
                "record_20261215_13_30_00.wav", "晚间访谈");
        ManuscriptTestSupport.tapShown(detail.findViewById(R.id.ll_towords));
        AppTestSupport.waitUntil(() -> "识别失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(AppTestSupport.shows(detail.findViewById(R.id.rl_translating)));
        ShadowToast.reset();
        ManuscriptTestSupport.tapShown(detail.findViewById(R.id.ll_towords));
        AppTestSupport.waitUntil(() -> "识别失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** 张三's T1001 configures the recording tool with object storage keys: the transcription service. */
    @Test
    public void aRecordingIsTranscribedThroughObjectStorage() throws Exception {
        System.setProperty("standin.text.record_20261215_09_00_00.wav", "各位听众大家好\n欢迎收听早间新闻");
        SoundRecordDetailActivity detail = fromTheTool(AppTestSupport.logInAsZhangsan(),
                "record_20261215_09_00_00.wav", "早间新闻");
        detail.findViewById(R.id.ll_towords).performClick();
        EditText words = detail.findViewById(R.id.editText);
        AppTestSupport.waitUntil(() -> words.getText().length() > 0, 20000);
        assertEquals("各位听众大家好欢迎收听早间新闻", words.getText().toString());
        assertEquals("15字", ((TextView) detail.findViewById(R.id.tv_show_words)).getText().toString());
        assertTrue(AppTestSupport.backend().part(OssRoutes.class).objects
                .containsKey("filetrans/raw/record_20261215_09_00_00.wav"));
        RecorderItem kept = kept("record_20261215_09_00_00.wav");
        assertEquals("各位听众大家好欢迎收听早间新闻", kept.getWords());
        assertEquals(2, kept.getAliSoundPayloadResult().getPayloadBeanList().size());
    }
}
