package com.zenmerex.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.suggest.activity.SuggestActivity;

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
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking photos for the feedback screen: the add tile opens the picker over the device's images,
 * the limit of 3 is kept, the picked photos fill the grid, and the preview removes one.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /** The device's media store as the picker reads it: image paths with the time they were added. */
    public static class Images extends ContentProvider {
        public static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            List<Object[]> sorted = new ArrayList<>(rows);
            sorted.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
            for (Object[] row : sorted) {
                cursor.addRow(row);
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
        AppTestSupport.pointAppAtBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Images.rows.clear();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("photos");
        for (int i = 1; i <= 4; i++) {
            File file = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
            Images.rows.add(new Object[]{file.getAbsolutePath(), 1000L + i});
        }
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
    }

    @Test
    public void pickThreePhotosThenRemoveOneInPreview() {
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        GridView grid = suggest.findViewById(com.sytenex.app.R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());

        // the add tile opens the picker with the screen's limit of 3
        AppTestSupport.tapListRow(grid, 0);
        Intent pickIntent = shadowOf(suggest).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pickIntent.getComponent().getClassName());

        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pickIntent).setup().get();
        GridView pickerGrid = picker.findViewById(R.id.grid_picker);
        // camera cell first, then the 4 images newest first
        assertEquals(5, pickerGrid.getAdapter().getCount());
        assertEquals(paths.get(3), pickerGrid.getAdapter().getItem(1));
        for (int position = 1; position <= 4; position++) {
            AppTestSupport.tapListRow(pickerGrid, position);
        }
        // the fourth pick is refused
        assertEquals("最多只能选择3张图片", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.btn_picker_done).performClick();
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> result = picked.getStringArrayListExtra("select_result");
        assertEquals(3, result.size());
        assertFalse(result.contains(paths.get(0)));

        shadowOf(suggest).receiveResult(pickIntent, Activity.RESULT_OK, picked);
        // three photos, so no add tile
        assertEquals(3, grid.getAdapter().getCount());

        // tapping a photo previews it; deleting it there leaves two photos and the add tile
        AppTestSupport.tapListRow(grid, 1);
        Intent previewIntent = shadowOf(suggest).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, previewIntent).setup().get();
        assertEquals("2/3", ((android.widget.TextView) preview.findViewById(R.id.tv_preview_index)).getText().toString());
        preview.findViewById(R.id.tv_preview_delete).performClick();
        preview.onBackPressed();
        ArrayList<String> left = shadowOf(preview).getResultIntent().getStringArrayListExtra("preview_result");
        assertEquals(2, left.size());
        assertFalse(left.contains(result.get(1)));
        shadowOf(suggest).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("add", grid.getAdapter().getItem(2));
    }
}
