package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Gets pictures from the album (from = 1) or the camera (from = 2) through the system screens and
 * answers with them: "from_local" true and "photo_list" (local copies) for the album, "file_path"
 * and "from_local" false for a camera shot.
 */
public class PickImageActivity extends Activity {

    public static final int FROM_LOCAL = 1;
    public static final int FROM_CAMERA = 2;
    private static final int REQUEST_SYSTEM = 1;

    private int from;
    private String outPath;

    public static void start(Activity activity, int requestCode, int from, String outPath) {
        start(activity, requestCode, from, outPath, true, 9);
    }

    public static void start(Activity activity, int requestCode, int from, String outPath, boolean multiSelect, int maxCount) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("file_path", outPath);
        intent.putExtra("multi_select_mode", multiSelect);
        intent.putExtra("multi_select_size_limit", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getIntExtra("from", FROM_LOCAL);
        outPath = getIntent().getStringExtra("file_path");
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (from == FROM_CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra("multi_select_mode", true));
        }
        try {
            startActivityForResult(intent, REQUEST_SYSTEM);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(resultCode);
            finish();
            return;
        }
        Intent result = new Intent();
        if (from == FROM_CAMERA) {
            result.putExtra("file_path", outPath);
            result.putExtra("from_local", false);
        } else {
            int limit = getIntent().getIntExtra("multi_select_size_limit", 9);
            ArrayList<String> photos = new ArrayList<>();
            if (data != null && data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount() && photos.size() < limit; i++) {
                    addCopy(clip.getItemAt(i).getUri(), photos);
                }
            } else if (data != null && data.getData() != null) {
                addCopy(data.getData(), photos);
            }
            result.putStringArrayListExtra("photo_list", photos);
            result.putExtra("from_local", true);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private void addCopy(Uri uri, ArrayList<String> photos) {
        String path = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(path)) {
            if (in == null) {
                return;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            photos.add(path);
        } catch (IOException e) {
            // a picture that cannot be read is left out
        }
    }
}
