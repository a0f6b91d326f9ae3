package net.ixlaren.view.imageeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sytenex.app.testing.AppTestSupport;

import net.ixlaren.view.imageeditor.bean.EditorSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Marking up a screenshot as the rich-text editor hands it over: a stroke is drawn and saved to the
 * output file; a picture that cannot be opened closes the editor.
 */
// real bitmap decoding and drawing
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ImageEditorTest {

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

    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void drawnStrokeIsSavedToTheOutputFile() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures");
        File shot = new File(dir, "Screen1.png");
        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File output = new File(dir, "Editor1.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity.class)
                .putExtra("editorSetup", new EditorSetup(shot.getAbsolutePath(), shot.getAbsolutePath(), output.getAbsolutePath()))
                .putExtra("toIm", true);
        Activity editor = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().visible().get();
        View root = editor.getWindow().getDecorView();
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()), editor.isFinishing());
        ViewGroup content = editor.findViewById(android.R.id.content);
        View canvas = ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        // the canvas as the screen lays it out, the 200 px picture scaled to fit it
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(canvas), 10000);
        float s = Math.min(canvas.getWidth(), canvas.getHeight()) / 200f;

        // a stroke, undone, then another across the middle row
        stroke(canvas, 10 * s, 20 * s, 190 * s, 20 * s);
        button(root, "撤销").performClick();
        stroke(canvas, 10 * s, 100 * s, 190 * s, 100 * s);
        button(root, "完成").performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(output.getAbsolutePath(), shadowOf(editor).getResultIntent().getStringExtra("outputPath"));
        Bitmap saved = BitmapFactory.decodeFile(output.getAbsolutePath());
        assertEquals(200, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(100, 100));
        assertEquals(Color.WHITE, saved.getPixel(100, 20));
        assertTrue(shot.exists());
    }

    @Test
    public void missingPictureClosesTheEditor() {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity.class)
                .putExtra("editorSetup", new EditorSetup(new File(dir, "gone.png").getAbsolutePath(),
                        new File(dir, "gone.png").getAbsolutePath(), new File(dir, "out.png").getAbsolutePath()));
        Activity editor = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals("图片无法打开", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "out.png").exists());
    }
}
