package com.zenmerex.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenmerex.photopicker.utils.ScreenUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Grid of the device's images (newest first, from MediaStore), with an optional camera cell in front.
 * In SINGLE mode a tap returns that image; in MULTI mode taps check and uncheck up to the maximum and
 * the done button returns the checked paths under {@link #EXTRA_RESULT}.
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_result";
    public static final String EXTRA_RESULT = "select_result";

    private static final int DEFAULT_MAX_TOTAL = 9;
    private static final int REQUEST_CAMERA = 100;
    private static final String STATE_CAMERA_FILE = "state_camera_file";

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private SelectModel mode = SelectModel.MULTI;
    private int maxTotal = DEFAULT_MAX_TOTAL;
    private boolean showCamera;
    private File cameraFile;

    private TextView btnDone;
    private PickerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        String savedCameraPath = savedInstanceState != null ? savedInstanceState.getString(STATE_CAMERA_FILE) : null;
        if (savedCameraPath != null) {
            cameraFile = new File(savedCameraPath);
        }
        Intent intent = getIntent();
        mode = SelectModel.values()[intent.getIntExtra(EXTRA_SELECT_MODE, SelectModel.MULTI.ordinal())];
        maxTotal = intent.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_MAX_TOTAL);
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        ArrayList<String> defaults = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (defaults != null && mode == SelectModel.MULTI) {
            selected.addAll(defaults);
        }

        findViewById(R.id.iv_picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        btnDone = (TextView) findViewById(R.id.btn_picker_done);
        btnDone.setVisibility(mode == SelectModel.MULTI ? View.VISIBLE : View.GONE);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });

        GridView grid = (GridView) findViewById(R.id.grid_picker);
        adapter = new PickerAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    openCamera();
                } else {
                    onImageClick((String) adapter.getItem(position));
                }
            }
        });

        loadImages();
        refreshDone();
    }

    /** Reads the paths of all images on the device, newest first. */
    private void loadImages() {
        images.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.SIZE + ">?", new String[]{"0"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    if (path != null && new File(path).exists()) {
                        images.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onImageClick(String path) {
        if (mode == SelectModel.SINGLE) {
            selected.clear();
            selected.add(path);
            complete();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else {
            if (selected.size() >= maxTotal) {
                Toast.makeText(this, getString(R.string.picker_msg_amount_limit, maxTotal), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        refreshDone();
    }

    private void refreshDone() {
        btnDone.setText(getString(R.string.picker_done_with_count, selected.size(), maxTotal));
        btnDone.setEnabled(!selected.isEmpty());
    }

    private void complete() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private void openCamera() {
        if (mode == SelectModel.MULTI && selected.size() >= maxTotal) {
            Toast.makeText(this, getString(R.string.picker_msg_amount_limit, maxTotal), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.picker_msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        cameraFile = new File(dir, name);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".file_provider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || cameraFile == null) {
            return;
        }
        if (resultCode == RESULT_OK && cameraFile.exists()) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraFile)));
            String path = cameraFile.getAbsolutePath();
            if (mode == SelectModel.SINGLE) {
                selected.clear();
            }
            selected.add(path);
            complete();
        } else if (cameraFile.exists()) {
            cameraFile.delete();
        }
        cameraFile = null;
    }

    private class PickerAdapter extends BaseAdapter {
        private final int size;
        private final RequestOptions options = new RequestOptions().error(R.mipmap.default_error)
                .placeholder(R.mipmap.default_error).centerCrop();

        PickerAdapter() {
            size = (ScreenUtil.getScreenWidth(PhotoPickerActivity.this) - ScreenUtil.dp2PxInt(PhotoPickerActivity.this, 8)) / 3;
        }

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            if (showCamera) {
                return position == 0 ? null : images.get(position - 1);
            }
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return showCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(PhotoPickerActivity.this).inflate(R.layout.item_picker_camera, parent, false);
                    convertView.setLayoutParams(new GridView.LayoutParams(size, size));
                }
                return convertView;
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoPickerActivity.this).inflate(R.layout.item_picker_image, parent, false);
                convertView.setLayoutParams(new GridView.LayoutParams(size, size));
            }
            String path = (String) getItem(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_picker_image);
            ImageView check = (ImageView) convertView.findViewById(R.id.iv_picker_check);
            View mask = convertView.findViewById(R.id.v_picker_mask);
            Glide.with(PhotoPickerActivity.this).load(new File(path)).apply(options).into(image);
            boolean isSelected = selected.contains(path);
            check.setVisibility(mode == SelectModel.MULTI ? View.VISIBLE : View.GONE);
            check.setImageResource(isSelected ? R.drawable.picker_checked : R.drawable.picker_unchecked);
            mask.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
