package com.dy.picvid.lib.preview.pic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dy.picvid.lib.pictureselect.tools.ToastUtils;
import com.dy.picvid.lib.preview.file.AndroidDownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through pictures: URLs or paths given as "pics", or drawable ids as "resources",
 * starting at "position". With "download" a 保存 button saves the shown picture.
 */
public class PicActivity extends Activity {

    private final List<Object> items = new ArrayList<>();
    private ViewPager pager;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> pics = getIntent().getStringArrayListExtra("pics");
        ArrayList<Integer> resources = getIntent().getIntegerArrayListExtra("resources");
        if (pics != null) items.addAll(pics);
        if (resources != null) items.addAll(resources);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF20242E);
        pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(0xFFFFFFFF);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (getIntent().getBooleanExtra("download", false)) {
            TextView save = new TextView(this);
            save.setText("保存");
            save.setTextColor(0xFFFFFFFF);
            save.setPadding(32, 32, 32, 32);
            root.addView(save, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object item = items.isEmpty() ? null : items.get(pager.getCurrentItem());
                    if (!(item instanceof String) || !((String) item).startsWith("http")) {
                        ToastUtils.s(PicActivity.this, "图片已在本地");
                        return;
                    }
                    new AndroidDownloadManager(PicActivity.this, (String) item).setListener(new AndroidDownloadManager.AndroidDownloadManagerListener() {
                        @Override
                        public void onSuccess(String path) {
                            ToastUtils.s(PicActivity.this, "已保存到" + path);
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            ToastUtils.s(PicActivity.this, "保存失败");
                        }
                    }).download();
                }
            });
        }
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PicActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(image);
                Glide.with(PicActivity.this).load(items.get(position)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        indicator.setText(items.size() > 1 ? (position + 1) + "/" + items.size() : "");
    }
}
