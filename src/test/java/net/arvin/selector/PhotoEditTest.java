package net.arvin.selector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.newwork.activity.ToolsEditorActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.zenmerex.photopicker.PhotoPickerActivity;
import com.zenmerex.photopicker.PhotoPickerTest;
import com.zenmerex.photopicker.R;

import net.ixlaren.view.imageeditor.ImageEditorActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 图片编辑 from the whole tool list: two pictures picked, the first edited and saved, the second's
 * edit left; both come back and are handed to the gallery. Leaving the picker hands back nothing.
 */
// real bitmap decoding and drawing in the image editor
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PhotoEditTest {

    private final List<String> paths = new ArrayList<>();

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void setUp() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoPickerTest.Images.rows.clear();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("photos");
        for (int i = 1; i <= 2; i++) {
            File file = new File(dir, "p" + i + ".png");
            Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            white.eraseColor(Color.WHITE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                white.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
            PhotoPickerTest.Images.rows.add(new Object[]{file.getAbsolutePath(), 1000L + i});
        }
        Robolectric.setupContentProvider(PhotoPickerTest.Images.class, MediaStore.AUTHORITY);
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tool list (全部工具) of the signed-in user and the picker 图片编辑 opens from it. */
    private static ToolsEditorActivity tools() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        return Screens.open(ToolsEditorActivity.class, new Intent(tab, ToolsEditorActivity.class));
    }

    private static List<String> scanned() {
        List<String> files = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
                files.add(intent.getData().getPath());
            }
        }
        return files;
    }

    @Test
    public void pickedPicturesAreEditedAndHandedBack() {
        ToolsEditorActivity tools = tools();
        Intent select = AppTestSupport.tapTool(tools, "PhotoEdit");
        SelectorActivity selector = Screens.open(SelectorActivity.class, select);

        Intent pickIntent = shadowOf(selector).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Screens.open(PhotoPickerActivity.class, pickIntent);
        GridView grid = picker.findViewById(R.id.grid_picker);
        // the camera cell first, then the pictures newest first: p2, p1
        AppTestSupport.tapListRow(grid, 2);
        AppTestSupport.tapListRow(grid, 1);
        picker.findViewById(R.id.btn_picker_done).performClick();
        shadowOf(selector).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // the first picture (p1) is edited and saved
        Intent editIntent = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(ImageEditorActivity.class.getName(), editIntent.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(ImageEditorActivity.class, editIntent).setup().get();
        button(editor.getWindow().getDecorView(), "完成").performClick();
        shadowOf(selector).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        String edited = shadowOf(editor).getResultIntent().getStringExtra("outputPath");
        assertTrue(new File(edited).exists());

        // the second's edit is left: the picture stays as it was
        Intent secondEdit = shadowOf(selector).getNextStartedActivityForResult().intent;
        shadowOf(selector).receiveResult(secondEdit, Activity.RESULT_CANCELED, null);

        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        shadowOf(tools).receiveResult(select, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        List<String> scanned = scanned();
        assertTrue(scanned.toString(), scanned.contains(edited) && scanned.contains(paths.get(1)));
    }

    @Test
    public void leavingThePickerHandsBackNothing() {
        ToolsEditorActivity tools = tools();
        Intent select = AppTestSupport.tapTool(tools, "PhotoEdit");
        SelectorActivity selector = Screens.open(SelectorActivity.class, select);
        Intent pickIntent = shadowOf(selector).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Screens.open(PhotoPickerActivity.class, pickIntent);
        picker.findViewById(R.id.iv_picker_back).performClick();
        shadowOf(selector).receiveResult(pickIntent, Activity.RESULT_CANCELED, shadowOf(picker).getResultIntent());

        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());
        shadowOf(tools).receiveResult(select, Activity.RESULT_CANCELED, null);
        assertTrue(scanned().isEmpty());
    }
}
