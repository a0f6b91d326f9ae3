/*
 * Composes a caption over an optional background bitmap into an offscreen 720x270 ARGB bitmap on
 * each draw, then hands that bitmap to a listener. setImageBitMap and setText only store their
 * input and invalidate, so the composing happens in the next onDraw. onMeasure records the
 * measured height, which places the caption vertically. The composed picture goes only into
 * resultBitmap; the view's own canvas shows just what ImageView itself draws.
 */
package com.alnelix.publicnotice.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alnelix.bizbase.utils.ScreenUtil;

public class CombineImageTextView extends ImageView {
    private TextPaint mPaint;
    private Bitmap imageBitMap;
    private int width;
    private int height;
    private String text = "宣传方案";
    private Bitmap imagePath;
    private Bitmap resultBitmap;
    private Context mContext;

    public CombineImageTextView(Context context) {
        this(context, null);
    }

    public CombineImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CombineImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPaint();
    }

    private void initPaint() {
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // 24sp is converted to pixels for the current screen; white keeps the caption readable
        // over the image.
        mPaint.setTextSize(ScreenUtil.sp2px(mContext, 24));
        mPaint.setColor(Color.parseColor("#ffffff"));
        Paint imagePaint= new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Allocated once and reused on later draws; its size is fixed and does not follow the
        // view's size.
        if(null == resultBitmap)
            resultBitmap = Bitmap.createBitmap(720, 270, Bitmap.Config.ARGB_8888);
        // Cleared first so the previous draw's image and caption do not show through.
        resultBitmap.eraseColor(Color.TRANSPARENT);
        Canvas P_canvas = new Canvas(resultBitmap);
        if(null != imagePath) {
            // Drawn at the origin without scaling, so any part of a source larger than 720x270 is
            // cut off.
            P_canvas.drawBitmap(imagePath, 0, 0, mPaint);
        }
        // The caption wraps onto new lines at 150dp wide.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), mPaint, ScreenUtil.dp2PxInt(mContext,150))
                .build();
        // The vertical offset comes from the view's measured height, not the bitmap's: a 220 px
        // tall view puts the text 60 px down (220*3/11).
        P_canvas.translate(ScreenUtil.dp2Px(mContext, 20), height * 3 / 11);
        layout.draw(P_canvas);
        // The listener gets the same reused bitmap instance each time, and the next draw
        // overwrites it.
        if(null != onRefreshListener)
            onRefreshListener.refreshComplete(resultBitmap);

    }

    private OnRefreshListener onRefreshListener;

    public void setImageBitMap(Bitmap bitmap){
        this.imagePath = bitmap;
        invalidate();
    }

    /**
     * Replaces any earlier listener; the new one is called from the next draw onward.
     */
    public void setText(String  text, OnRefreshListener onRefreshListener){
        this.text = text;
        this.onRefreshListener = onRefreshListener;
        invalidate();
    }

    public interface OnRefreshListener{
        /**
         * 刷新完成
         * @param resultBitmap 结果的位图
         */
        void refreshComplete(final Bitmap resultBitmap);
    }
}
