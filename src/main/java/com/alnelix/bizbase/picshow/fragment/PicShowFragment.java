/*
 * Shows a swipeable, tap-to-close gallery of the pictures in its "photosList" argument, starting
 * at "position". onCreateView builds the view once: intListView drops null entries and
 * pre-inflates one page view per picture into listViews, then initPagerView wires MyAdapter and
 * MyChangeListener to the ViewPager. MyAdapter hands out those cached page views, and for each
 * page it instantiates, loadSmallIcon loads a small preview and then the full image with Glide.
 * MyChangeListener tracks the selected index in mPosition and refreshes the "n / total" counter,
 * and photosList and listViews stay index-aligned because the adapter counts one and indexes the
 * other.
 */
package com.alnelix.bizbase.picshow.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alnelix.bizbase.R;
import com.alnelix.bizbase.picshow.model.ItemPic;
import com.alnelix.bizbase.utils.ScreenUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PicShowFragment extends Fragment implements View.OnClickListener{

    ArrayList<ItemPic> photosList;
    /**
     * Index of the page on screen: taken from the arguments, shifted for dropped nulls, then
     * updated on each page selection.
     */
    private int mPosition;
    View rootView;
    View viewProgress;
    LayoutInflater inflater;
    private TextView tv_num;
    private MyAdapter adapter;
    /**
     * One pre-inflated page layout per non-null picture, in photosList order; pages reuse these
     * views instead of inflating new ones.
     */
    private ArrayList<View> listViews = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only on the first call; later calls reuse rootView together with its
        // pages and loaded images.
        if (rootView ==null){
            this.inflater = inflater;
            rootView = inflater.inflate(R.layout.fragment_picshow,null);

            Bundle bundle = getArguments();
            try {
                // A failed cast is swallowed here, leaving photosList as it was.
                photosList = (ArrayList<ItemPic>) bundle.getSerializable("photosList");
            } catch (Exception e) {
            }
            int position=bundle.getInt("position",0);
            // A start index at or past the end of the list falls back to the first picture.
            mPosition = position<photosList.size()?position:0;

            intListView();
            initPagerView();
        }
        // A View can have only one parent, so a cached rootView still attached from an earlier
        // call is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent!=null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void intListView(){
        // Builds the filtered picture list and the matching views in one pass. Example: for [A,
        // null, B, C] with position 2 (B), the null at index 1 lies below mPosition, so mPosition
        // drops to 1, which is B's index in the filtered [A, B, C].
        ArrayList<ItemPic> pics = new ArrayList<>();
        for (int i = 0; i < photosList.size(); i++) {
            View view = inflater.inflate(R.layout.item_picview,null);
            ItemPic itempic = photosList.get(i);
            if (itempic != null) {
                listViews.add(view);
                pics.add(itempic);
            } else if (i < mPosition) {
                mPosition--;
            }
        }
        // If filtering leaves mPosition past the end, for instance when every entry was null, the
        // viewer falls back to the first page.
        if (mPosition >= pics.size()) {
            mPosition = 0;
        }
        photosList = pics;
    }
    /**
     * 图片浏览
     */
    private void initPagerView() {
        tv_num = (TextView) rootView.findViewById(R.id.tv_num);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        adapter =new MyAdapter();
        viewPager.setAdapter(adapter);
        MyChangeListener changeListener=new MyChangeListener();
        viewPager.addOnPageChangeListener(changeListener);
        // setCurrentItem comes after setAdapter so the start page exists, and initPagerNum then
        // draws the counter for that page.
        viewPager.setCurrentItem(mPosition);
        initPagerNum();
        // Keeps one page on each side of the current one attached, so a neighbour's images are
        // already loading before the user swipes to it.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * 设置页面数字标题
     */
    private void initPagerNum() {
        // Example: mPosition 2 of 12 pictures gives "3 / 12"; str1 is "12", so indexStart is 6 - 2
        // - 1 = 3 and the span covers " 12", the space and the total.
        String str =(mPosition+1)+" / "+listViews.size();
        String str1=listViews.size()+"";
        int indexStart = str.length() - str1.length() - 1;
        int indexEnd = str.length();

        //设置大小不一样
        SpannableString spanText = new SpannableString(str);
        // AbsoluteSizeSpan takes pixels, so 13 is passed through ScreenUtil.dp2PxInt first; the
        // current-page digits keep the TextView's own size.
        spanText.setSpan(new AbsoluteSizeSpan(ScreenUtil.dp2PxInt(getContext(),13)), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_num.setText(spanText);
    }

    private void loadSmallIcon(int position,ImageView img_small_icon, final PhotoView img, final ImageView img_wait, final View view_progress){
        // Loads in two stages, first the small URL into img_small_icon while the progress view
        // shows, then the full URL into the PhotoView; both requests use memory and disk caching.
        RequestOptions options=new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
        final ItemPic pic = photosList.get(position);
        //默认隐藏加载失败的图标
        img_wait.setVisibility(View.GONE);
        //默认显示小图和进度条
        img_small_icon.setVisibility(View.VISIBLE);
        view_progress.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(pic.clue_url_small).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The full image is requested only after the preview arrives, so the two loads run
                // one after the other.
                img_small_icon.setImageDrawable(resource);
                Glide.with(getActivity()).load(pic.clue_url).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Full image ready: the preview, spinner and failure icon are hidden and
                        // the PhotoView shows the picture.
                        view_progress.setVisibility(View.GONE);
                        img_small_icon.setVisibility(View.GONE);
                        img_wait.setVisibility(View.GONE);
                        img.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        view_progress.setVisibility(View.GONE);
                        // If only the full image fails, the preview stays on screen as the best
                        // available picture and no failure icon appears.
                        img_small_icon.setVisibility(View.VISIBLE);
                        img_wait.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed preview still tries the full image, this time through the application
                // context.
                Glide.with(getContext().getApplicationContext()).load(pic.clue_url).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        view_progress.setVisibility(View.GONE);
                        img_small_icon.setVisibility(View.GONE);
                        img_wait.setVisibility(View.GONE);
                        img.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        view_progress.setVisibility(View.GONE);
                        img_small_icon.setVisibility(View.GONE);
                        // Both loads failed, so only the img_wait icon is left visible.
                        img_wait.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

    }


    /**
     * Pager adapter over the pre-inflated listViews; the object it returns for each page is that
     * page's view itself.
     */
    public class MyAdapter extends PagerAdapter{

        /**
         * Each PhotoView handed out so far, held once each so resetPic can reach every page.
         */
        private ArrayList<PhotoView> listPhotoViews=new ArrayList<>();

        @Override
        public int getCount() {
            // Matches listViews.size() after intListView, since both lists are filled in the same
            // loop.
            return photosList.size();
        }

        /**
         * Turns zooming back on for every tracked PhotoView, then asks the pager to refresh its
         * pages.
         */
        public void resetPic(){
            for (int i = 0; i < listPhotoViews.size(); i++) {
                PhotoView photoView=listPhotoViews.get(i);
                if (photoView!=null&&photoView.getIPhotoViewImplementation()!=null){
                    photoView.getIPhotoViewImplementation().setZoomable(true);
                }

            }
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the layout itself as the
            // key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            //给ViewPager添加View
            View layout = listViews.get(position);
            layout.setBackgroundColor(getContext().getResources().getColor(R.color.black));
            final PhotoView photoView = (PhotoView) layout.findViewById(R.id.pv_img);
            ImageView img_small_icon = (ImageView) layout.findViewById(R.id.img_small_icon);
            ImageView img_wait = (ImageView) layout.findViewById(R.id.img_wait);

            // Any tap on the picture, beside it, on the preview or on the page background closes
            // the activity.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    getActivity().finish();
                }

                @Override
                public void onOutsidePhotoTap() {
                    getActivity().finish();
                }
            });

            img_small_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            final View progress = layout.findViewById(R.id.layout_progress);
            // The same page view comes back each time the pager recreates this position, so the
            // contains check keeps one entry per PhotoView.
            if (!listPhotoViews.contains(photoView)){
                listPhotoViews.add(photoView);
            }
            // Images are requested every time a page is instantiated, including a page that
            // scrolls back into range.
            loadSmallIcon(position,img_small_icon,photoView,img_wait,progress);

            // A cached layout may still be attached to a parent, so it is detached before being
            // added, because addView throws for a child that already has one.
            if(layout.getParent() == null){
                ((ViewPager)container).addView(layout,0);
            }else{
                ((ViewGroup)layout.getParent()).removeView(listViews.get(position));
                ((ViewPager)container).addView(layout);
            }

            return layout;
        }

        /**
         * Removing the view only detaches it; it stays in listViews and is reused the next time
         * this position is instantiated.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView((View) object);
        }
    }

    /**
     * Keeps mPosition and the counter in step with the page the user settles on.
     */
    public class MyChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Runs before mPosition changes and touches every tracked page, not only the one being
            // left.
            adapter.resetPic();
            mPosition = position;
            // Must follow the assignment above, because the counter text is built from mPosition.
            initPagerNum();
            ItemPic pic = photosList.get(mPosition);
            // The failure toast shows at most once per picture, since isToastFailed is set right
            // after it is shown.
            if (pic.isDownloadFailed&&!pic.isToastFailed){
                Toast.makeText(getContext(),"图片加载失败",Toast.LENGTH_SHORT).show();
                pic.isToastFailed=true;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void initPhotoView(float picWidth,float picHeight ,PhotoView pv_img) {
        if (getActivity() == null || getActivity().isFinishing()
                || getContext() == null || getContext().getResources() == null) {
            return;
        }
        float finalWidth = picWidth;
        float finalHeight = picHeight;
        if (picWidth > 10000) {
            finalWidth = 10000;
            finalHeight = picHeight * finalWidth / picWidth;
        }

        if (finalHeight > 10000) {
            finalWidth = finalWidth * 10000 / finalHeight;
            finalHeight = 10000;
        }
        int width = ScreenUtil.getScreenWidth(getContext());//获取屏幕宽度
        int height = ScreenUtil.getScreenHeight(getContext());//获取屏幕高度
        float minScale = pv_img.getMinimumScale();
        float midScale;
        float maxScale;
        if (finalWidth < (float) width && finalHeight < (float) height) {
            minScale = 1.0f;
            pv_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            maxScale = 2.0f;
        } else {
            maxScale = Math.max(finalWidth / ((float) (ScreenUtil
                    .getScreenWidth(getContext()))), finalHeight
                    / ((float) (ScreenUtil.getScreenHeight(getContext()))));
            if (finalWidth < (float) width) {
                maxScale *= ((float) width) / finalWidth;
            } else if (finalHeight < (float) height) {
                maxScale *= ((float) height) / finalHeight;
            }
            pv_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        midScale = ((maxScale + minScale) / 2);
        /**防止midScale还没有放大到原来的大小*/
        if (midScale <= minScale) {
            midScale = minScale + (float) 0.5;
        }
        /**保证最大比例大于中间比例*/
        if (maxScale <= midScale) {
            maxScale = midScale + (float) 0.5;
        }
        pv_img.setScaleLevels(minScale, midScale, maxScale);

    }

    @Override
    public void onClick(View v) {

    }
}
