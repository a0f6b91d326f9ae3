/*
 * Decorates a RecyclerView whose items are grouped by the first spell of a PinyinIndexInfo list.
 * That list is indexed directly by adapter position, so it must match the adapter's data and
 * order. getItemOffsets opens a gap of mItemLabelHeight above the first item and above each item
 * whose first spell differs, ignoring case, from the one before it. onDraw writes the group letter
 * into those gaps. onDrawOver paints a sticky header for the top group, pushes it up as the next
 * group's gap approaches, and during scrolling shows the top item's first name character in a
 * circle.
 */
package com.alnelix.bizbase.view.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.alnelix.bizbase.R;

import java.util.List;

public class PinyinItemDecoration<T> extends RecyclerView.ItemDecoration {

    private List<PinyinIndexInfo<T>> mItemInfos;
    private Paint mLabelTextPaint;
    private Paint mLabelAreaPaint;
    private Paint mFloatCirclePaint;
    private Paint mFloatCircleTextPaint;

    /**
     * mItemMargin is the label text's x position, mItemLabelHeight is the height of both the gap
     * and the sticky header, and mItemLabelTextTopPadding is the baseline's distance below the top
     * of the gap.
     */
    private int mItemMargin;
    private int mItemLabelHeight;
    private int mItemLabelTextTopPadding;
    private int mWidthPixels;
    private int mHeightPixels;
    private int mFloatCircleRadius;

    public PinyinItemDecoration(Context context, List<PinyinIndexInfo<T>> itemInfos) {
        this.mItemInfos = itemInfos;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            mHeightPixels = metrics.heightPixels;
            mWidthPixels = metrics.widthPixels;
        }
        mItemMargin = context.getResources().getDimensionPixelSize(R.dimen.widget_size_20);
        mItemLabelHeight = context.getResources().getDimensionPixelSize(R.dimen.widget_size_30);
        mItemLabelTextTopPadding = context.getResources().getDimensionPixelSize(R.dimen.widget_size_25);

        int fontSize = context.getResources().getDimensionPixelSize(R.dimen.font_size_16);
        int circleBackgroundColor = Color.parseColor("#22000000");
        mFloatCircleRadius = fontSize * 3 / 2;
        mLabelTextPaint = new Paint();
        mLabelTextPaint.setColor(Color.BLACK);
        mLabelTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mLabelTextPaint.setTextSize(fontSize);
        mLabelAreaPaint = new Paint();
        mLabelAreaPaint.setColor(Color.WHITE);
        mFloatCirclePaint = new Paint();
        mFloatCirclePaint.setColor(circleBackgroundColor);
        mFloatCircleTextPaint = new Paint();
        mFloatCircleTextPaint.setColor(Color.WHITE);
        mFloatCircleTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mFloatCircleTextPaint.setTextSize(fontSize * 2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            PinyinIndexInfo<T> info = mItemInfos.get(pos);
            // Position 0 gets its gap but no text here; the sticky header drawn in onDrawOver
            // fills that top gap.
            if (pos > 0) {
                if (!mItemInfos.get(pos - 1).getFirstSpell().equalsIgnoreCase(info.getFirstSpell())) {
                    mLabelTextPaint.setAntiAlias(true);
                    // The baseline sits inside the gap. With a label height of 30, a text padding
                    // of 25 and a child top of 200, the gap spans 170 to 200 and the baseline is
                    // 195.
                    c.drawText(info.getFirstSpell().toUpperCase(), mItemMargin,
                            child.getTop() - mItemLabelHeight + mItemLabelTextTopPadding, mLabelTextPaint);
                    mLabelTextPaint.setAntiAlias(false);
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if(parent.getChildCount() == 0){
            return;
        }
        // The first attached child is treated as the item at the top of the list. Its group names
        // the sticky header unless a push is found further down.
        View child = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        PinyinIndexInfo<T> info = mItemInfos.get(position);
        String tag = info.getFirstSpell().toUpperCase();
        String floatCircleText = TextUtils.isEmpty(info.getName()) ?
                "" : String.valueOf(info.getName().charAt(0));
        int tagTop = 0;

        // 找到即将顶替悬浮标签的下一组首项，计算悬浮标签被推上去的位置
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child2 = parent.getChildAt(i);
            // Probes the point half a label height above each child's top. Finding no view there
            // means the child has a gap above it, so it starts a group.
            View child3 = parent.findChildViewUnder(
                    mItemMargin + child2.getWidth() / 2, child2.getTop() - mItemLabelHeight / 2);
            if (child3 == null) {
                // A group start whose top lies between one and two label heights is pushing the
                // header up. tagTop = top − 2 × label height ranges from −label height to 0; with
                // a label height of 30 and a top of 45, the header spans −15 to 15. The header
                // then shows the previous item's group, which is the one being pushed off.
                if (child2.getTop() > mItemLabelHeight
                        && child2.getTop() < mItemLabelHeight * 2) {
                    int adapterPosition =
                            parent.getChildAdapterPosition(child2);
                    // Position zero and NO_POSITION (−1) have no previous item whose group could
                    // be shown.
                    if (adapterPosition <= 0) {
                        continue;
                    }
                    int adapterPosition2 = adapterPosition - 1;
                    tag = mItemInfos.get(adapterPosition2).getFirstSpell().toUpperCase();
                    tagTop = child2.getTop() - mItemLabelHeight * 2;
                    break;
                }
            }
        }

        // The white band is painted over the rows so that scrolled content does not show through
        // the header.
        c.drawRect(new Rect(0, tagTop, parent.getWidth(), mItemLabelHeight + tagTop), mLabelAreaPaint);
        mLabelTextPaint.setAntiAlias(true);
        c.drawText(tag, mItemMargin, tagTop + mItemLabelTextTopPadding, mLabelTextPaint);
        mLabelTextPaint.setAntiAlias(false);

        // The circle appears only while the list is being dragged or is settling, centred at half
        // the display size.
        if (parent.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            mFloatCirclePaint.setAntiAlias(true);
            c.drawCircle(mWidthPixels / 2, mHeightPixels / 2, mFloatCircleRadius, mFloatCirclePaint);
            mFloatCirclePaint.setAntiAlias(false);
            mFloatCircleTextPaint.setAntiAlias(true);
            mFloatCircleTextPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mFloatCircleTextPaint.getFontMetrics();
            float baseline = (mHeightPixels >> 1) - fm.descent + ((fm.bottom - fm.top) / 2);
            c.drawText(floatCircleText, mWidthPixels / 2, baseline, mFloatCircleTextPaint);
            mFloatCircleTextPaint.setAntiAlias(false);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        // The top gap for the first item gives the sticky header room when the list is at its
        // start.
        if(pos == 0) {
            outRect.set(0, mItemLabelHeight, 0, 0);
        } else {
            PinyinIndexInfo<T> prev = mItemInfos.get(pos - 1);
            PinyinIndexInfo<T> now = mItemInfos.get(pos);
            if (!prev.getFirstSpell().equalsIgnoreCase(now.getFirstSpell())) {
                outRect.set(0, mItemLabelHeight, 0, 0);
            }
        }
    }
}
