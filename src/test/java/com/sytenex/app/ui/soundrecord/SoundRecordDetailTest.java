package com.sytenex.app.ui.soundrecord;

import android.app.Application;

import com.alnelix.bizbase.ossupload.OSSConfig;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;
import com.sytenex.app.R;
import com.sytenex.app.service.UploadServiceRunner;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordDetailActivity;
import com.sytenex.backend.LibraryRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A recording's detail: uploaded to the library as MP3 (its transcription from the workbench's
 * recording tool: SoundRecordTranscriptionTest).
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

    @Test
    public void aRecordingIsUploadedToTheLibraryAsMp3() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the login's app list offers the media library (ResourceLibrary, ResourceLibrary_WT)
        SoundRecordDetailActivity detail = SoundRecordTranscriptionTest.fromTheTool(AppTestSupport.logInAsZhangsan(),
                "record_20261215_14_00_00.wav", "午间访谈");

        detail.findViewById(R.id.iv_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_upload).performClick();
        AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "个人库").performClick();

        UploadServiceRunner.runStartedUpload();
        LibraryRoutes library = AppTestSupport.backend().part(LibraryRoutes.class);
        // the stand-in holds the file before the app has its answer and says so
        AppTestSupport.waitUntil(() -> ShadowToast.showedToast("上传成功") && library.resources.values().stream()
                .anyMatch(res -> "record_20261215_14_00_00".equals(res.name) && !res.files.isEmpty()), 10000);
        LibraryRoutes.Resource stored = library.resources.values().stream()
                .filter(res -> "record_20261215_14_00_00".equals(res.name)).findFirst().get();
        assertEquals("zhangsan_FOLDER_ID_PERSON", stored.parentId);
        byte[] mp3 = library.fileBytes.get(stored.files.get(0).fileName);
        // an MPEG audio frame, not the WAV's RIFF header
        assertEquals(0xFF, mp3[0] & 0xFF);
    }
}
