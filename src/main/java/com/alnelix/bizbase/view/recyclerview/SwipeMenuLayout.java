package com.alnelix.bizbase.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A row of a SwipeRecyclerView with its swipe menu, which the row's layout holds (the adapters fill
 * and answer its items): the one child is a horizontal row whose first view, the row's content, is
 * as wide as this layout, and whose further views, the menu, lie past its right edge until a swipe
 * to the left brings them in. On release it settles open or closed; a tap that moved nothing is the
 * row's click.
 */
public class SwipeMenuLayout extends HorizontalScrollView {

    private float mDownX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            ((ViewGroup) getChildAt(0)).getChildAt(0).getLayoutParams().width =
                    MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_UP
                    && Math.abs(ev.getX() - mDownX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                performClick();
            }
            int menu = getChildCount() == 0 ? 0 : getChildAt(0).getWidth() - getWidth();
            smoothScrollTo(getScrollX() > menu / 2 ? menu : 0, 0);
        }
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // a row the list takes back comes again closed
        scrollTo(0, 0);
    }
}
