package com.alnelix.fast;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.fast.filelist.view.FileListFragment;
import com.alnelix.fast.utils.PublicResource;
import com.alnelix.uploadlib.UploadFileManager;
import com.alnelix.uploadlib.model.MissionInfo;
import com.alnelix.uploadlib.service.UpLoadService;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.FastRoutes;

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
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud drive: the CAS login from FastManager.init, the personal library with its folders,
 * chunked uploads and downloads in the transfer list, and the recycle bin.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDriveTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    private org.robolectric.android.controller.ServiceController<UpLoadService> uploadService;

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppTestSupport.pointAppAtBackend();
        BizInfos.setUserId("10001");
        BizInfos.setUserName("张三");
        BizInfos.setTenantId("t1");
        BizInfos.setToken("tk");
        // a fresh upload queue per test; its service binds as it would on a device
        Field instance = UploadFileManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        uploadService = Robolectric.buildService(UpLoadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpLoadService.class),
                uploadService.get().onBind(new Intent(app, UpLoadService.class)));
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private FastRoutes routes() {
        return AppTestSupport.backend().part(FastRoutes.class);
    }

    /** Runs FastManager.init as the tool list does and opens the screen it starts. */
    private FastMainActivity openDrive() {
        Activity host = Screens.open(Activity.class);
        String url = AppTestSupport.backend().url() + "/";
        FastManager.getInstance().init(host, url + "dycfbserver/", url + "dyportalserver/", (fragment, code) -> { });
        uploadService.create();
        AppTestSupport.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null, 10000);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FastMainActivity.class.getName(), started.getComponent().getClassName());
        FastMainActivity main = Screens.open(FastMainActivity.class, started);
        AppTestSupport.waitUntil(() -> page(main, FileListFragment.PERSON) != null, 10000);
        return main;
    }

    private static FileListFragment page(FastMainActivity main, int typeCode) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FileListFragment && f.getView() != null && ((FileListFragment) f).getTypeCode() == typeCode) {
                return (FileListFragment) f;
            }
        }
        return null;
    }

    private static boolean shows(FileListFragment page, String text) {
        RecyclerView list = page.getView().findViewById(R.id.rl_person_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_file_name);
            if (name != null && text.equals(name.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static View row(FileListFragment page, String text) {
        RecyclerView list = page.getView().findViewById(R.id.rl_person_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_file_name);
            if (name != null && text.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void typeIntoDialog(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void personalLibraryFolders() {
        FastMainActivity main = openDrive();
        FileListFragment personal = page(main, FileListFragment.PERSON);
        AppTestSupport.waitUntil(() -> shows(personal, "") || !PublicResource.getInstance().getPersonFileBaseGuid().isEmpty(), 10000);
        String library = PublicResource.getInstance().getPersonFileBaseGuid();
        assertFalse(library.isEmpty());

        // a new folder opens at once; back returns to the library root, which lists it
        personal.getView().findViewById(R.id.iv_create_file).performClick();
        typeIntoDialog("采访素材");
        AppTestSupport.waitUntil(() -> personal.getFolderManagerList().size() == 2, 10000);
        assertEquals("采访素材", personal.getFolderManagerList().get(1).name);
        personal.getView().findViewById(R.id.iv_create_file).performClick();
        typeIntoDialog("图片");
        AppTestSupport.waitUntil(() -> personal.getFolderManagerList().size() == 3, 10000);

        assertTrue(personal.backKeyDown());
        AppTestSupport.waitUntil(() -> shows(personal, "图片"), 10000);
        assertTrue(personal.backKeyDown());
        AppTestSupport.waitUntil(() -> shows(personal, "采访素材"), 10000);
        assertFalse(shows(personal, "图片"));

        // the same name twice in one folder is refused by the server and told
        personal.getView().findViewById(R.id.iv_create_file).performClick();
        typeIntoDialog("采访素材");
        AppTestSupport.waitUntil(() -> "文件夹已存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, personal.getFolderManagerList().size());
        long folders = routes().files.values().stream().filter(f -> f.dir == 1).count();
        assertEquals(2, folders);
    }

    @Test
    public void uploadInChunksThenDownload() throws IOException {
        FastMainActivity main = openDrive();
        FileListFragment personal = page(main, FileListFragment.PERSON);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        try {
        AppTestSupport.waitUntil(() -> !PublicResource.getInstance().getPersonFileBaseGuid().isEmpty()
                && !PublicResource.getInstance().getUploadAddreess().isEmpty(), 10000);
        } catch (AssertionError e) {
            System.out.println("DBG person=" + PublicResource.getInstance().getPersonFileBaseGuid() + " up=" + PublicResource.getInstance().getUploadAddreess());
            throw e;
        }

        // 2.5 MB: three chunks of at most 1 MB
        byte[] content = new byte[2_500_000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31 + 7);
        }
        File file = new File(main.getCacheDir(), "report.docx");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        LocalMedia media = new LocalMedia(file.getPath(), "application/msword", 0, 0, 0);
        Intent picked = new Intent().putParcelableArrayListExtra("extra_result_media",
                new ArrayList<>(Arrays.asList(media)));
        personal.onActivityResult(1002, Activity.RESULT_OK, picked);

        try {
        AppTestSupport.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        } catch (AssertionError e) {
            System.out.println("DBG toast=" + ShadowToast.getTextOfLatestToast() + " stored=" + routes().stored.keySet() + " files=" + routes().files.size());
            for (MissionInfo m : UploadFileManager.getInstance().getMissions()) System.out.println("DBG mission " + m.getMissionType() + " " + m.getStatus() + " " + m.getProgress() + " " + m.getStorageURL() + " chunk=" + m.getChunk() + " session=" + m.getFileSessionId() + " file=" + m.getFilePath());
            throw e;
        }
        assertTrue(shows(personal, "report.docx"));
        FastRoutes.VirtualFile uploaded = routes().files.values().stream()
                .filter(f -> f.virtualfileName.equals("report.docx")).findFirst().get();
        assertEquals(content.length, uploaded.virtualfileSize);
        assertEquals(6, uploaded.virtualfileType); // docx files are documents of type 6
        byte[] stored = routes().stored.values().iterator().next();
        assertArrayEquals(content, stored);

        // download it from the row's tool bar; the transfer list keeps the mission
        row(personal, "report.docx").findViewById(R.id.iv_show_tool).performClick();
        shows(personal, "report.docx");
        row(personal, "report.docx").findViewById(R.id.tv_download).performClick();
        AppTestSupport.waitUntil(() -> UploadFileManager.getInstance().getMissions().stream()
                .anyMatch(m -> "DOWNLOAD".equals(m.getMissionType()) && m.getStatus() == 2196), 20000);
        MissionInfo download = UploadFileManager.getInstance().getMissions().stream()
                .filter(m -> "DOWNLOAD".equals(m.getMissionType())).findFirst().get();
        assertEquals("report.docx", download.getFileName());
        File saved = new File(Environment.getExternalStorageDirectory(), "DYDownLoad/report.docx");
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
    }
}
