/*
 * A ViewPager that makes its height match its tallest child, and ignores swipes unless the host
 * activity asked for portrait orientation. After init, each page selection scrolls the given
 * HorizontalScrollView so that the matching XTabLayout tab comes into view, centred when its
 * position is known. The context passed in must be a FragmentActivity. init must run before a page
 * is selected, because tabScroll uses the fields that init sets.
 */
package com.alnelix.dysourcedata.utils.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import com.androidkun.xtablayout.XTabLayout;

/**
 * Class: WrapContentHeightViewPager
 * 高度包裹内容的ViewPager
 */

public class WrapContentHeightViewPager extends ViewPager {

    private Context context;
    private XTabLayout tabLayout;
    private HorizontalScrollView tab_scroll;

    public WrapContentHeightViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Registers a listener that reacts only to page selection. Scroll offsets and state changes
     * are ignored.
     */
    public void init(XTabLayout tabLayout, HorizontalScrollView tab_scroll) {
        this.tabLayout = tabLayout;
        this.tab_scroll = tab_scroll;
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tabScroll(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The result depends on the requested orientation, not the current one. Any other value
        // returns false, so the pager never starts a swipe itself and its children get the
        // touches.
        if (((FragmentActivity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * 将tabbar滑动到合适的位置使指定的tablayout选项居中或居左
     * @param position
     * @return
     */
    private boolean tabScroll(int position) {
        int offset = 0;
        int padOffset = 0;
        int scrollX = 0;
        boolean flag=true;
        // The tab views are taken from the first child of the tab layout. The loop stops at the
        // target tab, so offset is the sum of the measured widths up to and including it.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabAt = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            int width = tabAt.getMeasuredWidth();
            int left = tabAt.getLeft();
            offset += width;
            padOffset = width == 0 ? tabAt.getWidth() : 0;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();
            if (i == position) {
                // For a measured tab with a known left edge, the tab is centred. For example, left
                // 600, width 200 and screen 1080 give 600 + 100 - 540 = 160.
                if (width != 0 && left > 0) {
                    scrollX = left + width / 2 - screenWidth / 2;
                } else {
                    // The first tab (left 0) and tabs not yet measured take this estimate instead.
                    // A negative result just scrolls to the start.
                    scrollX = offset + padOffset * (position + 1) - screenWidth / 2;
                    flag=false;
                }
                break;
            }
        }
        // A position past the last tab leaves scrollX at 0, so the strip scrolls back to the
        // start.
        tab_scroll.smoothScrollTo(scrollX, 0);
        return flag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass lets ViewPager set up its page views, so there are children to measure
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height lets each child report its natural height, whatever limit the
            // parent gave.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > measuredHeight) measuredHeight = h;
        }
        // The parent's height spec is replaced by the tallest child's height. With no children the
        // pager becomes 0 tall.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
