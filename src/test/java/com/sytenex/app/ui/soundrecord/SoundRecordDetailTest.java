package com.sytenex.app.ui.soundrecord;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.ailogin.BaseConstant;
import com.alnelix.bizbase.ossupload.OSSConfig;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;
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
 * A recording's text from the file-transcription service: the recording is uploaded to object
 * storage, the result is fetched and shown, and kept with the recording; or, with the LV cloud's ASR
 * tasks, uploaded to the file service, submitted as a task and polled until its text comes.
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

    private static final String LV_URL = BaseConstant.lvUrl;
    private static final String LOGIN_URL = BaseConstant.loginUrl;
    private static final String TOKEN_URL = BaseConstant.tokenUrl;

    @After
    public void resetSettings() {
        BaseConstant.lvUrl = LV_URL;
        BaseConstant.loginUrl = LOGIN_URL;
        BaseConstant.tokenUrl = TOKEN_URL;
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
        String url = AppTestSupport.backend().url() + "/";
        BaseConstant.lvUrl = url;
        BaseConstant.loginUrl = url;
        BaseConstant.tokenUrl = url;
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
    public void aRecordingIsTranscribedByAnAsrTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("standin.text.record_20261215_12_30_00.wav", "今天请到的嘉宾是\n县文化馆馆长");
        SoundRecordDetailActivity detail = openWithLvCloud(wav("record_20261215_12_30_00.wav"),
                "CloudFileBase", "ResourceLibrary_WT");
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
        RecorderItem kept = RecorderListSP.getInstance().getRecorderList(app).get(0);
        assertEquals("今天请到的嘉宾是县文化馆馆长", kept.getWords());
        assertEquals(2, kept.getAliSoundPayloadResult().getPayloadBeanList().size());
    }

    @Test
    public void withoutTheResourceLibraryNothingIsUploaded() throws Exception {
        SoundRecordDetailActivity detail = openWithLvCloud(wav("record_20261215_13_00_00.wav"), "CloudFileBase");
        detail.findViewById(R.id.ll_towords).performClick();
        AppTestSupport.waitUntil(() -> "识别失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, ((EditText) detail.findViewById(R.id.editText)).getText().length());
        assertTrue(ShadowToast.showedToast("请配置梧桐资源库"));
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
