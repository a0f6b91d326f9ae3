package com.sytenex.app.ui.soundrecord;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.ossupload.OSSConfig;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.service.UploadServiceRunner;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordDetailActivity;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.sytenex.app.ui.soundrecord.utils.RecorderListSP;
import com.sytenex.backend.FastRoutes;
import com.sytenex.backend.LibraryRoutes;
import com.sytenex.backend.OssRoutes;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import org.junit.After;
import org.junit.AfterClass;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        AppTestSupport.forgetSingleton(com.alnelix.ailogin.asr.ASRUtils.class, "asrUtils");
        // the token helper keeps the Application (and the token cached there) of the test that made it
        AppTestSupport.forgetSingleton(com.alnelix.ailogin.utils.DaguanTokenUtils.class, "instance");
        OSSConfig.setLVConfig("", "");
    }

    private static File wav(String name) throws IOException {
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(WavUtils.generateWavFileHeader(32000, 16000, 1, 16));
            out.write(new byte[32000]);
        }
        return wav;
    }

    private static BizInfos.ModuleInfo module(String type) {
        BizInfos.ModuleInfo module = new BizInfos.ModuleInfo();
        module.setType(type);
        module.setName(type);
        module.setUrl(AppTestSupport.backend().url() + "/");
        return module;
    }

    /** The tool opened with an LV cloud account (soundType 2), the tenant's file service modules given. */
    private static SoundRecordDetailActivity openWithLvCloud(File wav, String... moduleTypes) {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.pointAppAtBackend();
        UserinfoSP.getInstance().setAppList(new GetAppListsResp());
        OSSConfig.setLVConfig("lvuser", "123456");
        SPUtils.putInt(app, "soundType", 2);
        List<BizInfos.ModuleInfo> modules = new ArrayList<>();
        for (String type : moduleTypes) {
            modules.add(module(type));
        }
        BizInfos.setModuleInfos(modules);
        RecorderItem item = new RecorderItem();
        item.setFilePath(wav.getAbsolutePath());
        item.setName("午间访谈");
        item.setLength(1);
        item.setTime(System.currentTimeMillis());
        item.setType(2);
        RecorderListSP.getInstance().appendRecorderList(app, item);
        return Robolectric.buildActivity(SoundRecordDetailActivity.class,
                new Intent(app, SoundRecordDetailActivity.class).putExtra("recorderItem", item)).setup().get();
    }

    @Test
    public void aRecordingIsUploadedToTheLibraryAsMp3() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the login's app list offers the media library (ResourceLibrary, ResourceLibrary_WT)
        AppTestSupport.logInAsZhangsan();
        RecorderItem item = new RecorderItem();
        item.setFilePath(wav("record_20261215_14_00_00.wav").getAbsolutePath());
        item.setName("午间访谈");
        item.setLength(1);
        item.setTime(System.currentTimeMillis());
        item.setType(2);
        RecorderListSP.getInstance().appendRecorderList(app, item);
        SoundRecordDetailActivity detail = Screens.open(SoundRecordDetailActivity.class,
                new Intent(app, SoundRecordDetailActivity.class).putExtra("recorderItem", item));

        detail.findViewById(R.id.iv_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_upload).performClick();
        AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "个人库").performClick();

        UploadServiceRunner.runStartedUpload();
        LibraryRoutes library = AppTestSupport.backend().part(LibraryRoutes.class);
        AppTestSupport.waitUntil(() -> library.resources.values().stream().anyMatch(res ->
                "record_20261215_14_00_00".equals(res.name) && !res.files.isEmpty()), 10000);
        assertTrue(ShadowToast.showedToast("上传成功"));
        LibraryRoutes.Resource stored = library.resources.values().stream()
                .filter(res -> "record_20261215_14_00_00".equals(res.name)).findFirst().get();
        assertEquals("zhangsan_FOLDER_ID_PERSON", stored.parentId);
        byte[] mp3 = library.fileBytes.get(stored.files.get(0).fileName);
        // an MPEG audio frame, not the WAV's RIFF header
        assertEquals(0xFF, mp3[0] & 0xFF);
    }

}
