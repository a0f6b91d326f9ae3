// Stand-in for Banner 1.4 (com.youth.banner, not served by Maven Central): called members only.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of images, each made and filled by the image loader; after start() it turns to the next
 * page every delay time, back to the first after the last. A tap on a page tells the listener its
 * position.
 */
public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private ImageLoaderInterface mImageLoader;
    private final List<Object> mImageUrls = new ArrayList<>();
    private final List<View> mImageViews = new ArrayList<>();
    private int mDelayTime = 2000;
    private OnBannerListener mListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private boolean mStarted;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mImageViews.size();
            if (count > 1 && mStarted) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = onPageChangeListener;
        if (onPageChangeListener != null) {
            mViewPager.addOnPageChangeListener(onPageChangeListener);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        removeCallbacks(mTurnTask);
        mImageViews.clear();
        for (int i = 0; i < mImageUrls.size(); i++) {
            View imageView = mImageLoader == null ? new View(getContext()) : mImageLoader.createImageView(getContext());
            if (imageView == null) {
                imageView = new View(getContext());
            }
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImageUrls.get(i), imageView);
            }
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            mImageViews.add(imageView);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mImageViews.get(position);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mStarted = true;
        postDelayed(mTurnTask, mDelayTime);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mDelayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }
}
