/*
 * View pager that keeps a separate scrolling tab strip centred on the selected page and intercepts
 * swipes only while its activity requests portrait orientation. init stores the tab layout and its
 * HorizontalScrollView before registering the page listener, so tabScroll only runs once both
 * fields are set.
 */
package com.alnelix.newhotspot.widget;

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

public class NewsViewPager extends ViewPager {

    private Context context;
    private XTabLayout tabLayout;
    private HorizontalScrollView tab_scroll;

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void init(XTabLayout tabLayout, HorizontalScrollView tab_scroll) {
        this.tabLayout = tabLayout;
        this.tab_scroll = tab_scroll;
        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                tabScroll(index);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public NewsViewPager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The context must be a FragmentActivity or the cast fails; under any other requested
        // orientation the pager never intercepts, so touches stay with its children.
        if (((FragmentActivity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * Walks the tab views inside the XTabLayout's first child up to currentPage, with unit summing
     * their measured widths, then scrolls the strip. It returns false when the fallback offset was
     * used, and the page listener ignores the result. With no tab at currentPage, scrollX stays 0.
     */
    private boolean tabScroll(int currentPage) {
        boolean scroll = true;
        int unit = 0;
        int scrollX = 0;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            int width = tab.getMeasuredWidth();
            int x = tab.getLeft();
            unit += width;
            // only used when the tab has not been measured yet
            int fallbackWidth = width == 0 ? tab.getWidth() : 0;
            int windowWidth = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth();
            if (i == currentPage) {
                // A tab at left 0 with width 200 lands here with fallbackWidth 0, so on a
                // 1080-wide display scrollX is 200 - 540 = -340.
                if (width == 0 || x <= 0) {
                    scrollX = unit + fallbackWidth * (currentPage + 1) - windowWidth
                            / 2;
                    scroll = false;
                } else {
                    // Centres the tab: left 600, width 200 and a 1080-wide display give 600 + 100
                    // - 540 = 160.
                    scrollX = x + width / 2 - windowWidth / 2;
                    scroll = true;
                }
                break;
            }
        }
        tab_scroll.smoothScrollTo(scrollX, 0);
        return scroll;
    }
}
