/*
 * Keeps a separate horizontally scrolling tab bar in step with the pager, and lets the pager take
 * over swipes only while the hosting activity requests portrait. Once init has wired in the tab
 * layout and its scroll container, each page selection runs tabScroll, which works out an x offset
 * that centres the selected tab on the screen and smooth-scrolls the container there. The context
 * must be a FragmentActivity, since touch interception casts it. init must run before any page is
 * selected.
 */
package com.sytenex.app.ui.discovery.widget;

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
    public NewsViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context,  attrs);
        this.context = context;
    }
    /**
     * Must be called before the first page change, because tabScroll reads both references and
     * would fail on null.
     */
    public void init(XTabLayout tabLayout, HorizontalScrollView tab_scroll){
        this.tabLayout = tabLayout;
        this.tab_scroll = tab_scroll;
        this.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabScroll(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int position) {}
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a requested orientation of exactly portrait defers to ViewPager. Landscape or
        // unspecified returns false, so drag gestures stay with the children and the pages cannot
        // be swiped.
        if (((FragmentActivity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    /**
     * The returned flag is false only when the fallback offset formula was used. Its result is
     * ignored by the page listener.
     */
    private boolean tabScroll(int index){
        boolean direction = true;//方向，左：true，右：false
        int sumDistance = 0;
        int lastDistance = 0;
        int offset = 0;
        for(int i = 0; i < tabLayout.getTabCount(); i++) {
            // The XTabLayout's first child is taken as the strip that holds one view per tab, and
            // it is fetched again on every pass.
            ViewGroup tabStrip = (ViewGroup)tabLayout.getChildAt(0);
            //获取当前tab view
            View tabView = tabStrip.getChildAt(i);
            int distance = tabView.getMeasuredWidth();
            int leftDistance = tabView.getLeft();
            //当前tab距离左边的距离
            sumDistance += distance;
            //如果非已缓存页面，长度为0，取宽度
            if(distance == 0){
                lastDistance = tabView.getWidth();
            } else {
                lastDistance = 0;
            }
            WindowManager wm = (WindowManager)this.context .getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            if(i == index){
                // Fallback for a tab that is unmeasured or sits at or left of the strip's start.
                // Example: sum 200, lastDistance 0, index 0, screen 1080 gives 200 + 0 - 540 =
                // -340.
                if(distance == 0||leftDistance<=0){
                    //偏移量
                    offset = sumDistance + lastDistance * (index + 1) - width / 2;
                    direction = false;
                }else {
                    // Normal case: the tab's centre minus half the screen. Example: left 300,
                    // width 200, screen 1080 gives 300 + 100 - 540 = -140.
                    offset = leftDistance + distance / 2 - width / 2;
                }
                break;
            }
        }
        // If index is not below the tab count, offset stays 0 and the bar scrolls back to its
        // start.
        tab_scroll.smoothScrollTo(offset, 0);
        return direction;
    }
}
