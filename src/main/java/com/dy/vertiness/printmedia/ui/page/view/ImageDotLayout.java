package com.dy.vertiness.printmedia.ui.page.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 版面图片上的批注点：图片铺满，点按图片报告点按处在图片上的相对位置（0~1），
 * 批注点按相对位置摆放，点按批注点报告该点（tag 为其 IconBean）。
 */
public class ImageDotLayout extends FrameLayout {

    private static final int ICON_SIZE_DP = 20;

    private ImageView mImage;
    private final List<View> mIcons = new ArrayList<>();
    private OnIconClickListener mIconClickListener;
    private OnImageClickListener mImageClickListener;
    private float mDownX;
    private float mDownY;

    public ImageDotLayout(Context context) {
        this(context, null);
    }

    public ImageDotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mImage.setAdjustViewBounds(true);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getX();
                    mDownY = event.getY();
                }
                return false;
            }
        });
        mImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageClickListener != null && v.getWidth() > 0 && v.getHeight() > 0) {
                    mImageClickListener.onImageClick(new IconBean(-1, mDownX / v.getWidth(), mDownY / v.getHeight()));
                }
            }
        });
    }

    public void setImage(String url) {
        Glide.with(getContext()).load(url).into(mImage);
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        this.mIconClickListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.mImageClickListener = listener;
    }

    public void removeAllIcon() {
        for (View icon : mIcons) {
            removeView(icon);
        }
        mIcons.clear();
    }

    public void addIcons(List<IconBean> beans) {
        for (IconBean bean : beans) {
            View icon = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.parseColor("#FA6A68"));
            icon.setBackground(dot);
            icon.setTag(bean);
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIconClickListener != null) {
                        mIconClickListener.onIconClick(v);
                    }
                }
            });
            int size = (int) (ICON_SIZE_DP * getResources().getDisplayMetrics().density);
            addView(icon, new LayoutParams(size, size));
            mIcons.add(icon);
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (View icon : mIcons) {
            IconBean bean = (IconBean) icon.getTag();
            int x = (int) (bean.sx * mImage.getWidth()) - icon.getMeasuredWidth() / 2;
            int y = (int) (bean.sy * mImage.getHeight()) - icon.getMeasuredHeight() / 2;
            icon.layout(x, y, x + icon.getMeasuredWidth(), y + icon.getMeasuredHeight());
        }
    }

    /** 一个批注点：id 及其在图片上的相对位置 sx、sy（0~1）。 */
    public static class IconBean {
        public int id;
        public float sx;
        public float sy;

        public IconBean(int id, float sx, float sy) {
            this.id = id;
            this.sx = sx;
            this.sy = sy;
        }
    }

    public interface OnIconClickListener {
        void onIconClick(View v);
    }

    public interface OnImageClickListener {
        void onImageClick(IconBean bean);
    }
}
