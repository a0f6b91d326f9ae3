package com.sytenex.app.ui.soundrecord;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.ossupload.OSSConfig;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.service.UploadServiceRunner;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordListActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordDetailActivity;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.sytenex.app.ui.soundrecord.utils.RecorderListSP;
import com.sytenex.backend.FastRoutes;
import com.sytenex.backend.LibraryRoutes;
import com.sytenex.backend.LoginRoutes;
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

    /** A recording made before (the recorder keeps it), opened from the list the recording tool opens. */
    private static SoundRecordDetailActivity fromTheTool(TabActivity tab, String fileName, String name) throws IOException {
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

    /** The tenant's settings carry a wrong LV cloud password: the task's login fails. */
    @Test
    public void aWrongCloudPasswordFailsTheTranscription() throws Exception {
        LoginRoutes.Module recording = null;
        for (LoginRoutes.Module m : AppTestSupport.backend().part(LoginRoutes.class).tenants.get("T2002").modules) {
            if ("AudioInterview".equals(m.moduleId)) {
                recording = m;
            }
        }
        String settings = recording.serviceAddress;
        recording.serviceAddress = settings.replace("password=123456", "password=654321");
        try {
            SoundRecordDetailActivity detail = fromTheTool(AppTestSupport.logInAsLisi("T2002"),
                    "record_20261215_13_00_00.wav", "下午访谈");
            detail.findViewById(R.id.ll_towords).performClick();
            AppTestSupport.waitUntil(() -> "识别失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertEquals(0, ((EditText) detail.findViewById(R.id.editText)).getText().length());
        } finally {
            recording.serviceAddress = settings;
        }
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

    @Test
    public void aRecordingIsUploadedToTheLibraryAsMp3() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SoundRecordDetailActivity detail = openWithLvCloud(wav("record_20261215_14_00_00.wav"), "CloudFileBase", "ResourceLibrary_WT");
        // the upload is offered to a tenant with the media library
        GetAppListsResp apps = new GetAppListsResp();
        GetAppListsResp.ItemsBean libraryItem = new GetAppListsResp.ItemsBean();
        libraryItem.setModuleId("ResourceLibrary");
        apps.setItems(new ArrayList<>(Collections.singletonList(libraryItem)));
        UserinfoSP.getInstance().setAppList(apps);
        BizInfos.setUserId("10001");

        detail.findViewById(R.id.iv_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_upload).performClick();
        AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "个人库").performClick();

        UploadServiceRunner.runStartedUpload();
        LibraryRoutes library = AppTestSupport.backend().part(LibraryRoutes.class);
        AppTestSupport.waitUntil(() -> library.resources.values().stream().anyMatch(res ->
                "record_20261215_14_00_00.mp3".equals(res.name) && !res.files.isEmpty()), 10000);
        LibraryRoutes.Resource stored = library.resources.values().stream()
                .filter(res -> "record_20261215_14_00_00.mp3".equals(res.name)).findFirst().get();
        assertEquals("10001_FOLDER_ID_PERSON", stored.parentId);
        byte[] mp3 = library.fileBytes.get(stored.files.get(0).fileName);
        // an MPEG audio frame, not the WAV's RIFF header
        assertEquals(0xFF, mp3[0] & 0xFF);
    }

}
