/*
 * Draws day-group headers for a recording list whose RecyclerView adapter is a
 * SoundRecordItemAdapter, and does nothing for any other adapter. getItemOffsets opens a gap above
 * each row: a tall one for the first row of a group and a thin one for every other row. onDraw
 * paints the header band and its two labels into that gap. onDrawOver paints a pinned copy at the
 * top of the list for the group of the first visible row. All three ask the adapter which
 * positions start a group, and the two drawing methods split the adapter's group text at "@" into
 * a left and a right label.
 */
package com.sytenex.app.ui.soundrecord.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.sytenex.app.R;

public class SoundRecordDecoration extends RecyclerView.ItemDecoration {

    /**
     * Fill paint for header bands and thin separator strips, coloured from a resource in the
     * constructor.
     */
    private Paint headPaint;
    private Paint textPaint;
    /**
     * Reused for every text measurement, so drawing allocates no new Rect per frame.
     */
    private Rect textRect;

    /**
     * Height in pixels of a header band; it is also the top offset given to header rows, so the
     * band painted in onDraw fills that gap exactly.
     */
    private int groupHeaderHeight;
    /**
     * Display width taken once at construction; the right-hand label is placed 160 px from this
     * width, not from the list's own width.
     */
    int screenWidth;

    public SoundRecordDecoration(Context ctx) {

        // dp2px halves the density-scaled value, so at density 2.0 the 80 dp header is 80 px tall.
        groupHeaderHeight = dp2px(ctx, 80);

        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        screenWidth=wm.getDefaultDisplay().getWidth();
        headPaint = new Paint();
        headPaint.setColor(ctx.getResources().getColor(R.color.f2f2f2));

        textPaint=new Paint();
        // The text size is in raw pixels, so it does not change with display density.
        textPaint.setTextSize(50);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textRect=new Rect();
    }

    /**
     * This will be drawn first, which means it will be under the item views
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if(!(parent.getAdapter() instanceof SoundRecordItemAdapter)){
            return;
        }
        SoundRecordItemAdapter adapter = (SoundRecordItemAdapter) parent.getAdapter();
        int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            int position = parent.getChildLayoutPosition(view);
            // A header band is drawn only when all of it lies below the parent's top padding; a
            // header scrolled partly under the padding is left to onDrawOver.
            if (adapter.isGourpHeader(position)&&view.getTop() - groupHeaderHeight-parent.getPaddingTop() >= 0 ) {
                c.drawRect(left, view.getTop()  - groupHeaderHeight, right, view.getTop() , headPaint);
                String name = adapter.getGroupName(position);
                String group = "";
                String size = "";
                // The group text has the form "summary@time"; with no "@", or a split into other
                // than two parts, both labels stay empty and the band is drawn blank.
                if (name!=null&&!name.isEmpty()&&name.contains("@")) {
                    String[] split=name.split("@");
                    if (split!=null&&split.length==2){
                        group = split[0];
                        size = split[1];
                    }
                }
                textPaint.getTextBounds(group, 0, group.length(), textRect);
                // The baseline is the band's centre plus half the text height, e.g. a row at top
                // 180 with an 80 px band and 36 px-tall text gets 180 - 40 + 18 = 158.
                c.drawText(group, left + 40, view.getTop() - groupHeaderHeight/2 + textRect.height()/2, textPaint);
                c.drawText(size, screenWidth-160, view.getTop() - groupHeaderHeight/2 + textRect.height()/2, textPaint);
            }else if(view.getTop() - groupHeaderHeight- parent.getPaddingTop() >= 0) {
                // Other rows get a 4 px strip in the header colour ending at their top edge.
                c.drawRect(left, view.getTop() -4, right, view.getTop() , headPaint);

            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if(!(parent.getAdapter() instanceof SoundRecordItemAdapter)){
            return;
        }
        SoundRecordItemAdapter adapter = (SoundRecordItemAdapter) parent.getAdapter();
        // The cast needs a LinearLayoutManager, and the first visible position decides which
        // group's header is pinned.
        int topPosition = ((LinearLayoutManager) parent.getLayoutManager())
                .findFirstVisibleItemPosition();

        if (parent==null||parent.findViewHolderForAdapterPosition(topPosition)==null||parent.findViewHolderForAdapterPosition(topPosition).itemView==null){
            return;
        }
        View view = parent.findViewHolderForAdapterPosition(topPosition).itemView;
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        int pl=parent.getPaddingTop();
        // When the next row starts a new group, the pinned band's bottom is clamped to the first
        // visible row's bottom, so the incoming header pushes it up; with an 80 px band and that
        // row ending 30 px below the padding, the band is 30 px tall and its text sits 50 px
        // higher than usual.
        if (adapter.isGourpHeader(topPosition+1)) {
            int bottom = pl+Math.min(groupHeaderHeight, view.getBottom()-parent.getPaddingTop());
            c.drawRect(left, pl, right, bottom, headPaint);
            // getGroupName maps a non-header position to its group's first row, so the pinned text
            // always names the top row's group.
            String name = adapter.getGroupName(topPosition);
            String group = "";
            String size = "";
            if (name!=null&&!name.isEmpty()&&name.contains("@")) {
                String[] split=name.split("@");
                if (split!=null&&split.length==2){
                    group = split[0];
                    size = split[1];
                }
            }
            textPaint.getTextBounds(group, 0, group.length(), textRect);
            c.drawText(group, left + 40, bottom-groupHeaderHeight/2 + textRect.height()/2, textPaint);
            c.drawText(size, screenWidth-160, bottom-groupHeaderHeight/2 + textRect.height()/2, textPaint);
        }
        else {
            // Otherwise the full-height band is pinned at the top padding.
            c.drawRect(left, pl, right, pl + groupHeaderHeight, headPaint);
            String name = adapter.getGroupName(topPosition);
            String group = "";
            String size = "";
            if (name!=null&&!name.isEmpty()&&name.contains("@")) {
                String[] split=name.split("@");
                if (split!=null&&split.length==2){
                    group = split[0];
                    size = split[1];
                }
            }
            textPaint.getTextBounds(name, 0, group.length(), textRect);
            c.drawText(group, left + 40,  pl+groupHeaderHeight/2 + textRect.height()/2, textPaint);
            c.drawText(size, screenWidth-160,  pl+groupHeaderHeight/2 + textRect.height()/2, textPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if(!(parent.getAdapter() instanceof SoundRecordItemAdapter)){
            return;
        }
        SoundRecordItemAdapter adapter = (SoundRecordItemAdapter) parent.getAdapter();
        int pos = parent.getChildLayoutPosition(view);
        // First rows of a group get a top offset equal to the header height, and every other row
        // gets 2 px.
        if (adapter.isGourpHeader(pos)){
            outRect.set(0, groupHeaderHeight, 0, 0);
        }else{
            outRect.set(0, 2, 0, 0);
        }
    }

    /**
     * Converts dp to pixels at half the display density and truncates toward zero.
     */
    private int dp2px(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale * 0.5f);
    }

}
