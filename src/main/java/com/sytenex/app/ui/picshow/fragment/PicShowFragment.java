/*
 * Shows a swipeable, zoomable gallery of ItemPic images, starting at a given index, and saves the
 * current one to the device gallery. onCreateView reads the list and index from the arguments.
 * intListView then drops null entries and prebuilds one page view per picture. initPagerView wires
 * the ViewPager, the "n / total" counter and the save button. The adapter reuses those prebuilt
 * views and loads each page in two steps: the small URL first, then the full one. mPosition is
 * shared state: MyChangeListener updates it on every swipe, and onClick reads it to choose which
 * URL to save.
 */
package com.sytenex.app.ui.picshow.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenmerex.photopicker.utils.ScreenUtil;
import com.sytenex.app.R;
import com.alnelix.bizbase.picshow.model.ItemPic;
import com.sytenex.app.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览Fragment
 **/
public class PicShowFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds one prebuilt page view per non-null picture, index-aligned with photosList after
     * intListView runs. The adapter hands out these instances instead of inflating new ones.
     */
    private ArrayList<View> listViews = new ArrayList<>();

    /**
     * After intListView this list holds only non-null items, so its size equals listViews.size().
     */
    ArrayList<ItemPic> photosList; // 图片集合

    // 当前位置
    private int mPosition;
    // 当前位置Tv
    private TextView tv_num;

    /**
     * The pager's adapter, kept so onPageSelected can call resetPic on it.
     */
    private MyAdapter adapter;
    LayoutInflater inflater;

    View rootView;
    View viewProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is built only once per fragment instance. When the view is recreated, the same
        // tree, pages and loaded images are returned instead of being rebuilt.
        if (rootView == null) {
            this.inflater = inflater;
            rootView = inflater.inflate(R.layout.fragment_picshow, null);

            Bundle bundle = getArguments();
            try {
                photosList = (ArrayList<ItemPic>) bundle.getSerializable("photosList");
            } catch (Exception e) {
            }
            mPosition = bundle.getInt("position", 0);
            // An index past the end of the list falls back to the first picture.
            if (mPosition >= photosList.size()) {
                mPosition = 0;
            }
            // intListView must run first: it filters photosList and adjusts mPosition, and the
            // pager and counter read both.
            intListView();
            initPagerView();
        }

        // A cached rootView may still be attached to its previous container. A view can have only
        // one parent, so it is detached before being returned again.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (null != viewGroup) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化ViewPager集合
     */
    private void intListView() {
        // Builds one page view per non-null item; null entries are dropped from photosList too, so
        // pages and photos stay in step.
        ArrayList<ItemPic> pics = new ArrayList<>();
        // Example: for [A, null, B, C] with position 3 (C), the null at index 1 lies before the
        // position, so mPosition becomes 2. The result is pics [A, B, C] with C still selected.
        for (int i = 0; i < photosList.size(); i++) {
            View view = inflater.inflate(R.layout.item_picview, null);
            ItemPic bitmaptItem = this.photosList.get(i);
            if (bitmaptItem != null) {
                listViews.add(view);
                pics.add(bitmaptItem);
            } else if (i < mPosition) {
                mPosition--;
            }
        }
        // This covers the case where nulls sat at or after the position, or every entry was null.
        if (mPosition >= pics.size()) {
            mPosition = 0;
        }
        photosList = pics;
    }

    private void initPagerView() {
        tv_num = (TextView) rootView.findViewById(R.id.tv_num);
        // The download button saves whichever picture mPosition points at when it is tapped.
        rootView.findViewById(R.id.btn_xiazai).setOnClickListener(this::onClick);

        ViewPager mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        adapter = new MyAdapter();
        mViewPager.setAdapter(adapter);
        MyChangeListener onPageChangeListener = new MyChangeListener();
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // The page-change listener is added before this call, so swipes keep mPosition current.
        // initPagerNum is called directly so the counter is right even if no selection event is
        // delivered for the starting page.
        mViewPager.setCurrentItem(mPosition);
        initPagerNum();
        // Keeps one page on each side attached, so neighbouring pages are not destroyed and
        // rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(1);
    }

    /**
     * 设置页码位置
     */
    private void initPagerNum() {
        // Example: mPosition 2 of 12 gives "3 / 12". from = 6 - 2 - 1 = 3 and to = 6, so the 13dp
        // size applies to " 12", the space plus the total, while "3 /" keeps the view's own size.
        String str = (mPosition + 1) + " / " + listViews.size();
        String strNum = listViews.size() + "";
        int from = str.length() - strNum.length() - 1;
        int to = str.length();
        SpannableString styled = new SpannableString(str);

        //设置小于数字的大小
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(ScreenUtil.dp2PxInt(getContext(), 13));
        styled.setSpan(span, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_num.setText(styled);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_xiazai) {
            // mPosition indexes the filtered photosList, so it is the picture currently on screen.
            // The full-size URL, not the small one, is saved.
            String url = photosList.get(mPosition).clue_url;
            saveImg(url);
        }
    }

    private void saveImg(String url) {
        // Clears Glide's memory cache before fetching, so the bitmap is decoded fresh. No failure
        // callback is overridden, so a failed load saves nothing and shows no message.
        Glide.get(getActivity()).clearMemory();
        Glide.with(getActivity())
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        saveToSystemGallery(resource);
                    }
                });
    }

    //保存至本地相册并显示
    public void saveToSystemGallery(Bitmap bmp) {
        // 首先保存图片
        String bmpImgName = System.currentTimeMillis() + ".jpg";
        // Writes into the app-specific external Pictures directory. The millisecond timestamp name
        // gives each save a new file, not an overwrite.
        File fileRealRoute = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        //获得文件
        File file = new File(fileRealRoute, bmpImgName);
        try {
            // Writes JPEG at quality 100. If this fails, the trace is printed and the MediaStore
            // insert, scan and toast are skipped.
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // insertImage adds a gallery entry from the written file. If that fails, the trace is
        // printed, but the scan broadcast and the toast still run for the file on disk.
        try {
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(),
                    bmpImgName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the saved file so it can show up in gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        getActivity().sendBroadcast(intent);

        // The toast shows the file's own path, not the gallery entry's location.
        Toast.makeText(getActivity(), "图片保存路径：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Pages are the prebuilt views in listViews, not new inflations. destroyItem takes a page off
     * the pager; instantiateItem still handles a view that is attached elsewhere.
     */
    public class MyAdapter extends PagerAdapter {

        private ArrayList<PhotoView> listPhotoViews = new ArrayList<>();

        @Override
        public int getCount() {
            // Matches listViews.size(), since both lists are filtered together in intListView.
            return photosList.size();
        }

        /**
         * Every PhotoView that has been shown is made zoomable again. notifyDataSetChanged then
         * makes the pager recheck its pages; it is called on each page selection.
         */
        public void resetPic() {
            for (int i = 0; i < listPhotoViews.size(); i++) {
                PhotoView photoView = listPhotoViews.get(i);
                if (photoView != null) {
                    if ((photoView.getIPhotoViewImplementation()) != null) {
                        // 设置允许缩放
                        (photoView.getIPhotoViewImplementation()).setZoomable(true);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The page for a position is always the same prebuilt view. Listeners and the image
            // load below are set again each time the page is instantiated.
            View view = listViews.get(position);
            view.setBackgroundColor(getContext().getResources().getColor(R.color.black));
            // Tapping the photo, tapping outside it, tapping the small icon, or tapping the page
            // background each finishes the activity.
            PhotoView photoView = (PhotoView) view.findViewById(R.id.pv_img);
            ImageView img_small_icon = (ImageView) view.findViewById(R.id.img_small_icon);
            ImageView img_wait = (ImageView) view.findViewById(R.id.img_wait);


            // 设置点击图片退出的事件监听
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    getActivity().finish();
                }

                @Override
                public void onOutsidePhotoTap() {
                    getActivity().finish();
                }
            });

            // 设置小图点击退出
            img_small_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            // 设置空位置点击退出
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            View viewProgress = view.findViewById(R.id.layout_progress);
            // 避免item重复设置
            if (listPhotoViews.contains(photoView) == false) {
                // The same PhotoView comes back each time its page is instantiated, so the
                // contains check keeps one entry per page for resetPic.
                listPhotoViews.add(photoView);
            }
            // 显示小图
            loadSmallIcon(position, img_small_icon, photoView, img_wait, viewProgress);
            // An unattached view is added at index 0. A view still held by some parent is first
            // removed from it, because adding it while attached would throw.
            if (view.getParent() == null) {
                ((ViewPager) container).addView(view, 0);
            } else {
                ((ViewGroup) view.getParent()).removeView(listViews.get(position));
                ((ViewPager) container).addView(view);
            }

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Shows the small image first, then swaps in the full image. Starting state: small icon and
     * progress visible, wait image hidden. Memory cache stays on and DiskCacheStrategy.ALL caches
     * both source and decoded data, so revisiting a page can load from cache.
     */
    private void loadSmallIcon(int index, ImageView img_small_icon, PhotoView photoView, ImageView img_wait, View viewProgress) {
        // 设置请求选项
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        ItemPic bitmaptItem = photosList.get(index);
        img_wait.setVisibility(View.GONE);
        img_small_icon.setVisibility(View.VISIBLE);
        viewProgress.setVisibility(View.VISIBLE);

        // 首先加载小图
        Glide.with(getActivity())
                .load(bitmaptItem.clue_url_small)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Only after the small image is showing is the full image requested, so
                        // the two loads run one after the other.
                        img_small_icon.setImageDrawable(resource);
                        // 然后尝试加载主图
                        Glide.with(getActivity())
                                .load(bitmaptItem.clue_url)
                                .apply(options)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        // 当主图加载成功后，隐藏进度条
                                        viewProgress.setVisibility(View.GONE);
                                        img_small_icon.setVisibility(View.GONE);
                                        img_wait.setVisibility(View.GONE);
                                        photoView.setImageDrawable(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        // 主图加载失败，保留小图
                                        viewProgress.setVisibility(View.GONE);
                                        // With the full image missing, the small image stays as
                                        // the visible content.
                                        img_small_icon.setVisibility(View.VISIBLE);
                                        img_wait.setVisibility(View.GONE);
                                    }
                                });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Without a small image, the full image is tried directly, with the
                        // application context as the Glide scope.
                        super.onLoadFailed(errorDrawable);
                        // 当小图加载失败，尝试加载主图
                        Glide.with(getContext().getApplicationContext())
                                .load(bitmaptItem.clue_url)
                                .apply(options) // 设置请求选项
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        // 当主图加载成功后，隐藏进度条
                                        viewProgress.setVisibility(View.GONE);
                                        img_small_icon.setVisibility(View.GONE);
                                        img_wait.setVisibility(View.GONE);
                                        photoView.setImageDrawable(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        viewProgress.setVisibility(View.GONE);
                                        img_small_icon.setVisibility(View.GONE);
                                        // Both loads failed, so only the wait image is left
                                        // visible.
                                        img_wait.setVisibility(View.VISIBLE);
                                    }
                                });
                    }
                });
    }

    public class MyChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // mPosition is set before initPagerNum, so the counter reflects the new page.
            adapter.resetPic();

            mPosition = position;
            initPagerNum();
            // The failure toast shows at most once per item: isToastFailed is set on the ItemPic
            // itself, so returning to the same page does not repeat it.
            final ItemPic bitmaptItem = photosList.get(mPosition);
            //显示失败提示
            if (bitmaptItem.isDownloadFailed != false && bitmaptItem.isToastFailed == false) {
                ToastUtils.showToast(getContext(), R.string.bitmap_download_fail);
                bitmaptItem.isToastFailed = true;
            }
        }

    }

    /**
     * Computes minimum, medium and maximum zoom levels for a PhotoView from an image's width and
     * height. It returns at once if the activity or its resources are gone.
     */
    private void initPhotoView(float begin_w, float begin_h, final PhotoView photoView) {
        //防止页面已销毁时出错
        if (getActivity() == null || getActivity().isFinishing() || getContext() == null
                || getContext().getResources() == null) return;
        //处理长图问题
        float scale_h = begin_h;
        float scale_w = begin_w;
        // Caps each side at 10000 and scales the other side to keep the aspect ratio. Example:
        // 20000x5000 becomes 10000x2500.
        if (begin_w > 10000) {
            scale_w = 10000;
            scale_h = begin_h * scale_w / begin_w;
            begin_h = scale_h;
            begin_w = scale_w;
        }

        if (begin_h > 10000) {
            scale_h = 10000;
            scale_w = scale_h * begin_w / begin_h;
            begin_h = scale_h;
            begin_w = scale_w;
        }

        int screenWedth = ScreenUtil.getScreenWidth(getContext());
        int screenHeight = ScreenUtil.getScreenHeight(getContext());
        float minimumScale = photoView.getMinimumScale();
        float mediumScale;
        float maximumScale;
        // An image smaller than the screen on both sides is shown at scale 1, fit-centred, with a
        // maximum zoom of 2. Example: min 1, max 2 gives medium 1.5.
        if (begin_w < screenWedth && begin_h < screenHeight) {
            //设置居中显示
            minimumScale = 1.0f;//原图宽小于屏幕宽，原比例匹配
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            maximumScale = 2;
        } else {//大图处理
            int widthmax = ScreenUtil.getScreenWidth(getContext());
            int heightmax = ScreenUtil.getScreenHeight(getContext());
            float heightbig = scale_h / heightmax;
            float widthbig = scale_w / widthmax;
            // Example: a 10000x2500 image on a 1080x1920 screen gives widthbig ≈ 9.26 and
            // heightbig ≈ 1.30, so maximumScale ≈ 9.26. Neither side is smaller than the screen,
            // so no extra factor is applied.
            maximumScale = heightbig > widthbig ? heightbig : widthbig;
            if (begin_w < screenWedth) {
                maximumScale = maximumScale * (screenWedth / begin_w);
            } else if (begin_h < screenHeight) {
                maximumScale = maximumScale * (screenHeight / begin_h);
            }
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // Medium is the midpoint of min and max. The two checks then force min < medium < max,
        // stepping by 0.5 where the values would collide.
        mediumScale = (maximumScale + minimumScale) / 2;
        if (mediumScale <= minimumScale) {
            mediumScale = minimumScale + 0.5f;
        }
        if (maximumScale <= mediumScale) {
            maximumScale = mediumScale + 0.5f;
        }
        photoView.setScaleLevels(minimumScale, mediumScale, maximumScale);

    }
}
