// Stand-in for CalendarView's CalendarLayout (com.haibin:calendarview, not served by Maven Central): called members only.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Holds a CalendarView and its content; folds the calendar to the selected week or opens the month. */
public class CalendarLayout extends LinearLayout {

    private boolean mExpand = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setModeOnlyWeekView() {
        mExpand = false;
        apply();
    }

    public boolean isExpand() {
        return mExpand;
    }

    public boolean expand() {
        mExpand = true;
        apply();
        return true;
    }

    private void apply() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                ((CalendarView) child).setWeekOnly(!mExpand);
            }
        }
    }
}
