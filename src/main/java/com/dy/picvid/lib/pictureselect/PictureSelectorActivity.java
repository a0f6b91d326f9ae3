package com.dy.picvid.lib.pictureselect;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.picvid.lib.R;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.picvid.lib.pictureselect.tools.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The gallery: lists the device's media of the asked kind, lets up to maxSelectNum be ticked and
 * returns them (compressed when asked) to the screen that opened it.
 */
public class PictureSelectorActivity extends Activity {

    private final List<LocalMedia> media = new ArrayList<>();
    private final ArrayList<LocalMedia> selected = new ArrayList<>();
    private int maxSelectNum;
    private TextView confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_selector);
        Intent intent = getIntent();
        int chooseMode = intent.getIntExtra(PictureSelectionModel.CHOOSE_MODE, PictureMimeType.ofAll());
        maxSelectNum = intent.getIntExtra(PictureSelectionModel.MAX_SELECT_NUM, 9);
        float maxMb = intent.getFloatExtra(PictureSelectionModel.QUERY_MAX_FILE_SIZE, 0);

        if (chooseMode == PictureMimeType.ofAll() || chooseMode == PictureMimeType.ofImage() || chooseMode == PictureMimeType.ofImageVideo()) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, maxMb);
        }
        if (chooseMode == PictureMimeType.ofAll() || chooseMode == PictureMimeType.ofVideo() || chooseMode == PictureMimeType.ofImageVideo()) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, maxMb);
        }
        if (chooseMode == PictureMimeType.ofAll() || chooseMode == PictureMimeType.ofAudio()) {
            query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, maxMb);
        }

        final ListView list = (ListView) findViewById(R.id.picture_list);
        List<String> names = new ArrayList<>();
        for (LocalMedia m : media) {
            names.add(new File(m.getPath()).getName());
        }
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setEmptyView(findViewById(R.id.picture_empty));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalMedia m = media.get(position);
                if (selected.contains(m)) {
                    selected.remove(m);
                } else if (selected.size() >= maxSelectNum) {
                    list.setItemChecked(position, false);
                    ToastUtils.s(PictureSelectorActivity.this, "最多可以选择" + maxSelectNum + "个");
                } else {
                    selected.add(m);
                }
                showCount();
            }
        });
        findViewById(R.id.picture_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        confirm = (TextView) findViewById(R.id.picture_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    ToastUtils.s(PictureSelectorActivity.this, "请选择文件");
                    return;
                }
                onConfirm();
            }
        });
        showCount();
    }

    private void showCount() {
        confirm.setText("确定(" + selected.size() + "/" + maxSelectNum + ")");
    }

    private void query(Uri uri, float maxMb) {
        ContentResolver resolver = getContentResolver();
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION};
        Cursor c = null;
        try {
            c = resolver.query(uri, columns, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                long size = c.getLong(2);
                if (path == null || maxMb > 0 && size > maxMb * 1024 * 1024) continue;
                media.add(new LocalMedia(path, c.getString(1), c.getLong(5), c.getInt(3), c.getInt(4)));
            }
        } catch (RuntimeException e) {
            // No access to this kind of media: it is just not offered.
        } finally {
            if (c != null) c.close();
        }
    }

    private void onConfirm() {
        final boolean compress = getIntent().getBooleanExtra(PictureSelectionModel.COMPRESS, false);
        final int minKb = getIntent().getIntExtra(PictureSelectionModel.MINIMUM_COMPRESS_SIZE, 100);
        boolean syn = getIntent().getBooleanExtra(PictureSelectionModel.SYN_OR_ASY, true);
        if (!compress || syn) {
            if (compress) compressAll(minKb);
            deliver();
            return;
        }
        findViewById(R.id.picture_list).setEnabled(false);
        confirm.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                compressAll(minKb);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver();
                    }
                });
            }
        }).start();
    }

    private void deliver() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, selected));
        finish();
    }

    /** Pictures over minKb are re-encoded as JPEG at most 1280 px on their long side. */
    private void compressAll(int minKb) {
        File dir = new File(getCacheDir(), "compress");
        dir.mkdirs();
        for (LocalMedia m : selected) {
            File source = new File(m.getPath());
            if (!PictureMimeType.eqImage(m.getMimeType()) || source.length() <= minKb * 1024L) continue;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), opts);
            if (bitmap == null) continue;
            File out = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                m.setCompressPath(out.getPath());
                m.setCompressed(true);
            } catch (Exception e) {
                // The original file is returned uncompressed.
            } finally {
                bitmap.recycle();
            }
        }
    }
}
