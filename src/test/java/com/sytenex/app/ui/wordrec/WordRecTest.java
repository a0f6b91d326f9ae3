package com.sytenex.app.ui.wordrec;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.wordrec.activity.WordRecActivity;
import com.sytenex.app.ui.wordrec.activity.WordRecResultActivity;
import com.sytenex.app.ui.wordrec.activity.WordRecingActivity;

import org.junit.AfterClass;
import org.junit.Before;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recognising the text of a picked image through the market OCR service (its stand-in gives the
 * text set for the image), then copying it; and the missing storage permission.
 */
@RunWith(RobolectricTestRunner.class)
public class WordRecTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtBackend();
        System.setProperty("aliocr.base", AppTestSupport.backend().url());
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

    @Test
    public void pickedImageIsRecognisedAndCopied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = image("notice-board", "会议通知\n下午三点在二楼开会");

        Intent open = new Intent(app, WordRecActivity.class).putExtra("type", "1").putExtra("AppCode", "code-1");
        WordRecActivity rec = Robolectric.buildActivity(WordRecActivity.class, open).setup().get();
        rec.findViewById(R.id.tv_start_rec).performClick();
        Intent picker = shadowOf(rec).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        shadowOf(rec).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        Intent recognising = shadowOf(rec).getNextStartedActivity();
        assertEquals(WordRecingActivity.class.getName(), recognising.getComponent().getClassName());
        WordRecingActivity recing = Robolectric.buildActivity(WordRecingActivity.class, recognising).setup().get();
        final Intent[] result = new Intent[1];
        AppTestSupport.waitUntil(() -> (result[0] = shadowOf(recing).getNextStartedActivity()) != null, 10000);
        assertEquals(WordRecResultActivity.class.getName(), result[0].getComponent().getClassName());

        WordRecResultActivity shown = Robolectric.buildActivity(WordRecResultActivity.class, result[0]).setup().get();
        EditText text = shown.findViewById(R.id.editText);
        assertEquals("会议通知\n下午三点在二楼开会\n", text.getText().toString());
        shown.findViewById(R.id.ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("会议通知\n下午三点在二楼开会\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutStoragePermissionNothingIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = image("street-sign", "中山路");

        Intent open = new Intent(app, WordRecingActivity.class).putExtra("picPath", picture.getAbsolutePath())
                .putExtra("type", "1").putExtra("AppCode", "code-1");
        WordRecingActivity recing = Robolectric.buildActivity(WordRecingActivity.class, open).setup().get();
        AppTestSupport.waitUntil(() -> "缺少权限".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(shadowOf(recing).getNextStartedActivity());
    }
}
