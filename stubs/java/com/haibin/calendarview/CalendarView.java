// Stand-in for CalendarView (com.haibin:calendarview, not served by Maven Central): called members only.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A month grid (weeks start on Sunday) with today preselected. A tap on a day selects it; days
 * outside the range are reported as out of range. The year layout shows the twelve months of a year
 * with buttons to the previous and next year.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final Calendar mCurrentDay = new Calendar();
    private Calendar mSelected;
    private int mShownYear;
    private int mShownMonth;
    private int mMinYear = 1971, mMinMonth = 1, mMinDay = 1;
    private int mMaxYear = 2055, mMaxMonth = 12, mMaxDay = 31;
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private boolean mFixMode;
    private boolean mWeekOnly;
    private int mYearLayoutYear;
    private boolean mYearSelectVisible;
    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearChangeListener;
    private final GridLayout mMonthGrid;
    private final LinearLayout mYearLayout;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurrentDay.setYear(now.get(java.util.Calendar.YEAR));
        mCurrentDay.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        mCurrentDay.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        mSelected = copy(mCurrentDay);
        mShownYear = mCurrentDay.getYear();
        mShownMonth = mCurrentDay.getMonth();
        mMonthGrid = new GridLayout(context);
        mMonthGrid.setColumnCount(7);
        addView(mMonthGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mYearLayout = new LinearLayout(context);
        mYearLayout.setOrientation(VERTICAL);
        mYearLayout.setVisibility(GONE);
        addView(mYearLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buildMonth();
    }

    private static Calendar copy(Calendar c) {
        Calendar r = new Calendar();
        r.setYear(c.getYear());
        r.setMonth(c.getMonth());
        r.setDay(c.getDay());
        return r;
    }

    public int getCurYear() {
        return mCurrentDay.getYear();
    }

    public int getCurMonth() {
        return mCurrentDay.getMonth();
    }

    public int getCurDay() {
        return mCurrentDay.getDay();
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMinYear = minYear;
        mMinMonth = minYearMonth;
        mMinDay = minYearDay;
        mMaxYear = maxYear;
        mMaxMonth = maxYearMonth;
        mMaxDay = maxYearDay;
        buildMonth();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemes.clear();
        if (schemeDates != null) {
            for (Calendar c : schemeDates.values()) {
                mSchemes.put(c.toString(), c);
            }
        }
        buildMonth();
    }

    public void setFixMode() {
        mFixMode = true;
        buildMonth();
    }

    /** The listener hears the selected day once, after the screen that set it has been built. */
    public void setOnCalendarSelectListener(final OnCalendarSelectListener listener) {
        mSelectListener = listener;
        if (listener != null && mSelected != null && inRange(mSelected)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mSelectListener == listener) {
                        listener.onCalendarSelect(mSelected, false);
                    }
                }
            });
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void scrollToCurrent() {
        mShownYear = mCurrentDay.getYear();
        mShownMonth = mCurrentDay.getMonth();
        select(copy(mCurrentDay), false);
    }

    public boolean isYearSelectLayoutVisible() {
        return mYearSelectVisible;
    }

    public void showYearSelectLayout(int year) {
        mYearLayoutYear = year;
        mYearSelectVisible = true;
        buildYearLayout();
        mYearLayout.setVisibility(VISIBLE);
        mMonthGrid.setVisibility(GONE);
    }

    public void closeYearSelectLayout() {
        mYearSelectVisible = false;
        mYearLayout.setVisibility(GONE);
        mMonthGrid.setVisibility(VISIBLE);
    }

    void setWeekOnly(boolean weekOnly) {
        mWeekOnly = weekOnly;
        buildMonth();
    }

    private boolean inRange(Calendar c) {
        int value = (c.getYear() * 100 + c.getMonth()) * 100 + c.getDay();
        int min = (mMinYear * 100 + mMinMonth) * 100 + mMinDay;
        int max = (mMaxYear * 100 + mMaxMonth) * 100 + mMaxDay;
        return value >= min && value <= max;
    }

    private void select(Calendar day, boolean isClick) {
        if (!inRange(day)) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        mSelected = day;
        mShownYear = day.getYear();
        mShownMonth = day.getMonth();
        buildMonth();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(day, isClick);
        }
    }

    private void buildMonth() {
        mMonthGrid.removeAllViews();
        String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};
        for (String name : weekNames) {
            mMonthGrid.addView(cell(name));
        }
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mShownYear, mShownMonth - 1, 1);
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int rows = mFixMode ? 6 : (lead + days + 6) / 7;
        int selectedRow = mSelected != null && mSelected.getYear() == mShownYear && mSelected.getMonth() == mShownMonth
                ? (lead + mSelected.getDay() - 1) / 7 : 0;
        for (int i = 0; i < rows * 7; i++) {
            int row = i / 7;
            int dayOfMonth = i - lead + 1;
            if (mWeekOnly && row != selectedRow) {
                continue;
            }
            if (dayOfMonth < 1 || dayOfMonth > days) {
                mMonthGrid.addView(cell(""));
                continue;
            }
            final Calendar day = new Calendar();
            day.setYear(mShownYear);
            day.setMonth(mShownMonth);
            day.setDay(dayOfMonth);
            TextView tv = cell(String.valueOf(dayOfMonth));
            Calendar scheme = mSchemes.get(day.toString());
            if (scheme != null && scheme.getSchemeColor() != 0) {
                tv.setTextColor(scheme.getSchemeColor());
            }
            if (!inRange(day)) {
                tv.setTextColor(Color.LTGRAY);
            }
            if (day.equals(mSelected)) {
                tv.setSelected(true);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setBackgroundColor(0x332196F3);
            }
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(day, true);
                }
            });
            mMonthGrid.addView(tv);
        }
    }

    private void buildYearLayout() {
        mYearLayout.removeAllViews();
        LinearLayout bar = new LinearLayout(getContext());
        Button prev = new Button(getContext());
        prev.setText("<");
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeYear(mYearLayoutYear - 1);
            }
        });
        TextView yearText = cell(mYearLayoutYear + "年");
        Button next = new Button(getContext());
        next.setText(">");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeYear(mYearLayoutYear + 1);
            }
        });
        bar.addView(prev);
        bar.addView(yearText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(next);
        mYearLayout.addView(bar);
        GridLayout months = new GridLayout(getContext());
        months.setColumnCount(4);
        for (int m = 1; m <= 12; m++) {
            final int month = m;
            TextView tv = cell(m + "月");
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeYearSelectLayout();
                    Calendar day = new Calendar();
                    day.setYear(mYearLayoutYear);
                    day.setMonth(month);
                    day.setDay(1);
                    select(day, false);
                }
            });
            months.addView(tv);
        }
        mYearLayout.addView(months);
    }

    private void changeYear(int year) {
        mYearLayoutYear = year;
        buildYearLayout();
        if (mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        tv.setLayoutParams(lp);
        return tv;
    }
}
