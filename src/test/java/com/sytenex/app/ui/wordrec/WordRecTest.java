package com.sytenex.app.ui.wordrec;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.wordrec.activity.WordRecActivity;
import com.sytenex.app.ui.wordrec.activity.WordRecResultActivity;
import com.sytenex.app.ui.wordrec.activity.WordRecingActivity;
import com.zenmerex.photopicker.PhotoPickerActivity;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recognising the text of a picked image through the market OCR service (its stand-in gives the
 * text set for the image), then copying it; and the missing storage permission.
 */
@RunWith(RobolectricTestRunner.class)
public class WordRecTest {

    /** The device's media store as the picker reads it: the paths of its images. */
    public static class Images extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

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

    private static File image(String content, String text) throws Exception {
        byte[] bytes = content.getBytes("UTF-8");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), content + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            md5.append(String.format("%02x", b & 0xff));
        }
        System.setProperty("standin.text." + md5, text);
        return file;
    }

    /**
     * 张三 opens 图片识字 from the workbench and picks the picture in the picker; the screen that
     * then recognises it, to be opened.
     */
    private static Intent picked(File picture) {
        WordRecActivity rec = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "PictureIntroduce");
        rec.findViewById(R.id.tv_start_rec).performClick();
        Intent pick = shadowOf(rec).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());

        // the picker lists the device's images after its camera cell; one tap picks in single mode
        Images.paths.clear();
        Images.paths.add(picture.getAbsolutePath());
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        PhotoPickerActivity picker = Screens.open(PhotoPickerActivity.class, pick);
        GridView grid = picker.findViewById(R.id.grid_picker);
        AppTestSupport.tapListRow(grid, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(rec).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        Intent recognising = shadowOf(rec).getNextStartedActivity();
        assertEquals(WordRecingActivity.class.getName(), recognising.getComponent().getClassName());
        return recognising;
    }

    @Test
    public void pickedImageIsRecognisedAndCopied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = image("notice-board", "会议通知\n下午三点在二楼开会");

        WordRecingActivity recing = Screens.open(WordRecingActivity.class, picked(picture));
        final Intent[] result = new Intent[1];
        AppTestSupport.waitUntil(() -> (result[0] = shadowOf(recing).getNextStartedActivity()) != null, 10000);
        assertEquals(WordRecResultActivity.class.getName(), result[0].getComponent().getClassName());

        WordRecResultActivity shown = Screens.open(WordRecResultActivity.class, result[0]);
        EditText text = shown.findViewById(R.id.editText);
        assertEquals("会议通知\n下午三点在二楼开会\n", text.getText().toString());
        shown.findViewById(R.id.ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("会议通知\n下午三点在二楼开会\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutStoragePermissionNothingIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = image("street-sign", "中山路");
        Intent recognising = picked(picture);

        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WordRecingActivity recing = Screens.open(WordRecingActivity.class, recognising);
        AppTestSupport.waitUntil(() -> "缺少权限".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(shadowOf(recing).getNextStartedActivity());
    }
}
