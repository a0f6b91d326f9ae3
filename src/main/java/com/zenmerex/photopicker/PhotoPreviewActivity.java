package com.zenmerex.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages through picked photos from the given one; the current photo can be removed. Leaving the
 * screen returns the photos that are left under {@link #EXTRA_RESULT}.
 */
public class PhotoPreviewActivity extends Activity implements PhotoPagerAdapter.PhotoViewClickListener {

    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_PHOTO_MAPS = "extra_photo_maps";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_PHOTO_STYLE = "extra_photo_style";
    public static final String EXTRA_RESULT = "preview_result";

    /** Picked paths, in the caller's order. */
    private final ArrayList<String> paths = new ArrayList<>();
    /** What each page shows: the compressed copy of the picked path where there is one. */
    private final ArrayList<String> shownPaths = new ArrayList<>();
    private HashMap<String, ImageInfor> photoMaps;

    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;
    private TextView tvIndex;
    private View header;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        Intent intent = getIntent();
        ArrayList<String> given = intent.getStringArrayListExtra(EXTRA_PHOTOS);
        if (given != null) {
            for (String path : given) {
                // the grid's "add" tile comes last and is not a photo
                if (!"add".equals(path)) {
                    paths.add(path);
                }
            }
        }
        photoMaps = (HashMap<String, ImageInfor>) intent.getSerializableExtra(EXTRA_PHOTO_MAPS);
        for (String path : paths) {
            shownPaths.add(shownPath(path));
        }
        int current = intent.getIntExtra(EXTRA_CURRENT_ITEM, 0);
        int style = intent.getIntExtra(EXTRA_PHOTO_STYLE, PhotoPagerAdapter.IMAGE_VIEW_STYLE);

        header = findViewById(R.id.layout_preview_header);
        tvIndex = (TextView) findViewById(R.id.tv_preview_index);
        findViewById(R.id.iv_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_preview_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.vp_preview);
        adapter = new PhotoPagerAdapter(this, shownPaths, style);
        adapter.setPhotoViewClickListener(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        if (current >= 0 && current < paths.size()) {
            viewPager.setCurrentItem(current);
        }
        updateIndex();
    }

    private String shownPath(String path) {
        if (photoMaps != null) {
            ImageInfor infor = photoMaps.get(path);
            if (infor != null && infor.getCompressPath() != null) {
                return infor.getCompressPath();
            }
        }
        return path;
    }

    private void updateIndex() {
        tvIndex.setText(getString(R.string.picker_preview_index, paths.isEmpty() ? 0 : viewPager.getCurrentItem() + 1, paths.size()));
    }

    private void deleteCurrent() {
        if (paths.isEmpty()) {
            return;
        }
        int index = viewPager.getCurrentItem();
        paths.remove(index);
        shownPaths.remove(index);
        if (paths.isEmpty()) {
            onBackPressed();
            return;
        }
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(Math.min(index, paths.size() - 1), false);
        updateIndex();
    }

    @Override
    public void onPhotoTapListener(View view, float v, float v1) {
        header.setVisibility(header.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
