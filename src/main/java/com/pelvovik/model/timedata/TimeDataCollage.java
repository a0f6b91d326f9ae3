/*
 * Represents one collage clip as an item on the editing timeline: it draws the clip's thumbnail
 * strip and keyframe marks and writes edits back to the shared CollageInfo. restore copies
 * position and level from the info, and apply pushes them back and saves the clip through
 * DataManager. Drawing happens inside a saved layer. Cached thumbnails, or a placeholder while
 * they download, are tiled across mDrawRectF, and then a DST_IN pass with a white rounded
 * rectangle cuts the layer to rounded corners. Video clips bound trimming by their source length,
 * while images repeat a single picture shifted by a scroll offset.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.pelvovik.R;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.ThumbNailPIPDownUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.cache.ThumbNailCache;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import java.util.ArrayList;
import java.util.List;

public class TimeDataCollage extends TimeDataInfo<CollageInfo> {

    /**
     * Created once per instance and applied only during the rounded-corner pass of drawCollage.
     */
    private final Xfermode mXfermodePIP;

    /**
     * Placeholder scaled to PIP_WIDTH; it is built on first need and rebuilt only when null or
     * recycled.
     */
    private Bitmap mPlaceholderBmp;
    /**
     * Pixel offset of the first image tile, kept within (-PIP_WIDTH, PIP_WIDTH) by
     * setImageTrimDistance.
     */
    private float mImageTrimDistance = 0;//单位px

    /**
     * Shared with copies made by copy(), so apply on either one writes to the same info.
     */
    private final CollageInfo mCollageInfo;

    /**
     * Derives the item length from the media duration via Utils.s2ms and takes the id and level
     * from the info. restore then loads the timeline range, so the info must already carry a start
     * and an end.
     */
    public TimeDataCollage(Context context, CollageInfo collageInfo, int index) {
        super(context);
        mCollageInfo = collageInfo;
        mId = mCollageInfo.getId();
        mColor = EditValueUtils.COLOR_PIP;
        mTime = Utils.s2ms(collageInfo.getMediaObject().getDuration());
        mIndex = index;
        mType = 5;
        mXfermodePIP = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        mLevel = collageInfo.getLevel();

        restore();
    }

    public CollageInfo getCollageInfo() {
        return mCollageInfo;
    }

    @Override
    public int getOldStart() {
        return (int) mCollageInfo.getStart();
    }

    @Override
    public int getOldEnd() {
        return (int) mCollageInfo.getEnd();
    }

    @Override
    public int getOldLevel() {
        return mCollageInfo.getLevel();
    }

    /**
     * Discards pending drags by reloading the level and timeline from the info; start and end are
     * truncated to int.
     */
    @Override
    public void restore() {
        setLevel(mCollageInfo.getLevel());
        setTimeLine((int) mCollageInfo.getStart(), (int) mCollageInfo.getEnd());
    }

    /**
     * When applyLevel is true, the level and the line time change; otherwise only the trim time
     * follows the item's edges. Both paths convert item times with Utils.ms2s and then upsert the
     * collage for mListener's video, so the listener must be set first.
     */
    @Override
    public void apply(boolean applyLevel) {

        if (applyLevel) {
            mCollageInfo.setLevel(mLevel);
            mCollageInfo.updateLineTime(Utils.ms2s(getTimelineStart()), Utils.ms2s(getTimelineEnd()));
        } else {
            mCollageInfo.updateTrimTime(Utils.ms2s(getTimelineStart()), Utils.ms2s(getTimelineEnd()));
        }

        DataManager.upInsertCollage(mListener.getVideo(), mCollageInfo);
    }


    @Override
    public void setRealLevel(int level) {
        mCollageInfo.setLevel(mLevel);
    }

    @Override
    public boolean onCopy(int time) {
        return false;
    }

    @Override
    public TimeDataInfo<CollageInfo> copy() {
        return new TimeDataCollage(this);
    }

    /**
     * Copies display state but shares the bitmap and CollageInfo references; the image scroll
     * offset restarts at 0 and a new Xfermode is made.
     */
    private TimeDataCollage(TimeDataCollage timeDataPIP) {
        super(timeDataPIP.mContext);
        mId = timeDataPIP.mId;
        mColor = timeDataPIP.mColor;
        mName = timeDataPIP.mName;
        mBitmap = timeDataPIP.mBitmap;
        mTime = timeDataPIP.mTime;
        mIndex = timeDataPIP.mIndex;
        mType = timeDataPIP.mType;
        mLevel = timeDataPIP.mLevel;
        mImageTrimDistance = 0;
        mXfermodePIP = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        setTimeLine(timeDataPIP.getTimelineStart(), timeDataPIP.getTimelineEnd());

        mCollageInfo = timeDataPIP.mCollageInfo;
    }

    @Override
    public void onDrawData(Canvas canvas) {
        // The frame and keyframe marks are drawn later by onDrawOther, and only while the item is
        // selected.
        drawName(canvas);
        drawCollage(canvas);
    }

    @Override
    public void onDrawOther(Canvas canvas) {
        if (mSelected)
            drawFrame(canvas);
    }

    @Override
    public boolean isChangeWidth() {
        return true;
    }

    @Override
    public CollageInfo getData() {
        return mCollageInfo;
    }

    /**
     * 设置图片缩略图的可视区域起点偏移量
     */
    public void setImageTrimDistance(int scrollX) {
        // Adds the item's left edge minus scrollX to the old offset and wraps the sum by
        // PIP_WIDTH. Java's % keeps the sign, so the result lies in (-PIP_WIDTH, PIP_WIDTH). For a
        // PIP_WIDTH of 100, a left edge of 250, an old offset of 0 and a scrollX of 30, the offset
        // becomes 220 % 100 = 20.
        mImageTrimDistance = (mDrawRectF.left + mImageTrimDistance - scrollX) % EditValueUtils.PIP_WIDTH;
    }

    /**
     * Scratch rectangles reused on every draw: the destination of one tile, the bounds of the
     * rounded mask, and the source crop within a thumbnail.
     */
    private final RectF mRectImage = new RectF();
    private final RectF mRectPIP = new RectF();
    private final Rect mRectShow = new Rect();

    /**
     * Draws into an offscreen layer so that the later DST_IN mask clears only this item's pixels,
     * not what is already on the canvas. Nothing is drawn when the time list is null or empty, and
     * every exit restores the layer.
     */
    private void drawCollage(Canvas canvas) {
        int count = canvas.saveLayer(0, 0, mWidth, mHeight, mDataPaint, Canvas.ALL_SAVE_FLAG);

        mDataPaint.setXfermode(null);

        // A zero or negative width draws nothing, and the layer is still restored before
        // returning.
        if (mDrawRectF.width() <= 0) {
            canvas.restoreToCount(count);
            return;
        }

        // Only top and bottom are fixed here; each tile sets its own left and right.
        mRectImage.set(0, mDrawRectF.top, 0, mDrawRectF.bottom);
        final ArrayList<Integer> list = mCollageInfo.getTime();
        if (list != null && list.size() > 0) {
            final MediaObject mediaObject = mCollageInfo.getMediaObject();
            // duration is the thumbnail key step, s2ms(1) scaled by PIP_WIDTH/THUMB_WIDTH. realDur
            // is the time covered by one PIP_WIDTH tile, with the same scaling applied to
            // ITEM_TIME.
            final int duration = (int) (Utils.s2ms(1.0f) * (EditValueUtils.PIP_WIDTH * 1.0f / EditValueUtils.THUMB_WIDTH));

            final int realDur = (int) (Utils.s2ms(EditValueUtils.ITEM_TIME) * (EditValueUtils.PIP_WIDTH * 1.0f / EditValueUtils.THUMB_WIDTH));
            Bitmap bitmap = null;
            for (int i = 0; i < list.size(); i++) {
                // Integer division snaps the time down to a multiple of duration. For duration 500
                // and realDur 1500, i = 1 gives 1500, and the midpoint step below makes it 1750.
                int time = i * realDur / duration * duration;
                //取区间中点的时刻
                time += duration / 2;
                bitmap = ThumbNailCache.getInstance().getCache(mCollageInfo.getKey(time));
                if (bitmap != null) {
                    // The first cached thumbnail found is copied and becomes the fallback drawn
                    // for any tile without its own cache entry.
                    bitmap = Bitmap.createBitmap(bitmap);
                    break;//取到一张则break
                }
            }

            if (bitmap == null || bitmap.isRecycled()) {
                // With no cached thumbnail, a download for the whole clip is requested and the
                // placeholder is drawn meanwhile.
                ThumbNailPIPDownUtils.getInstance().down(mCollageInfo);
                if (mPlaceholderBmp == null || mPlaceholderBmp.isRecycled()) {
                    Bitmap cacheBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.placeholder);
                    // Scales the placeholder to exactly PIP_WIDTH wide, with its height scaled by
                    // the same factor.
                    float scale = EditValueUtils.PIP_WIDTH * 1.0f / cacheBitmap.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    mPlaceholderBmp = Bitmap.createBitmap(cacheBitmap, 0, 0, cacheBitmap.getWidth(), cacheBitmap.getHeight(), matrix, false);
                }
                bitmap = mPlaceholderBmp;
            }

            // Images repeat one picture, and tiles start one slot left of the offset so that a
            // partly scrolled first tile is still covered.
            if (Utils.isImage(mediaObject)) {
                //直到超出可视宽度时置为-100结束
                int i = -1;
                while (i >= -1) {
                    mRectShow.set(0, 0, EditValueUtils.PIP_WIDTH, EditValueUtils.PIP_HEIGHT);
                    float x = i * EditValueUtils.PIP_WIDTH + mImageTrimDistance;
                    i++;
                    float x2 = i * EditValueUtils.PIP_WIDTH + mImageTrimDistance;
                    // Tiles ending at or left of x = 1 are skipped.
                    if (x2 <= 1.0f) {
                        continue;
                    }

                    if (x <= 1.0f) {
                        // Crops the left of the source so that only the visible x2 pixels remain.
                        // With PIP_WIDTH 100 and offset 20, tile -1 spans -80..20, so source
                        // 81..100 is drawn at 1..20.
                        mRectShow.left = (int) (EditValueUtils.PIP_WIDTH - x2 + 1.0f);
                        x = 1.0f;
                    }

                    // The tile that crosses the right edge is cropped to the remaining width, and
                    // -100 ends the loop after that tile is drawn.
                    if (x <= mDrawRectF.width() && x2 >= mDrawRectF.width() - 1.0f) {
                        mRectShow.right = (int) (EditValueUtils.PIP_WIDTH - x2 + mDrawRectF.width() - 1.0f);
                        x2 = mDrawRectF.width() - 1.0f;
                        i = -100;
                    }

                    // A tile starting at or beyond the right edge ends the loop without drawing.
                    if (x >= mDrawRectF.width() - 1.0f) {
                        i = -100;
                        continue;
                    }

                    mRectImage.left = x + mDrawRectF.left;
                    mRectImage.right = x2 + mDrawRectF.left;


                    if (!bitmap.isRecycled()) {
                        canvas.drawBitmap(bitmap, mRectShow, mRectImage, mDataPaint);
                    }
                }
            } else {

                // The strip shifts left by how far into the source the clip starts. move is the
                // trim start plus, unless mMoveStatue is 3, the distance the item's start has
                // moved from the media's timelineFrom. m turns that time into whole pixels at
                // realDur per PIP_WIDTH.
                int trim = Utils.s2ms(mediaObject.getTrimStart());

                int move = 3 == mMoveStatue
                        ? trim : (int) (trim + (getTimelineStart() - Utils.s2ms(mediaObject.getTimelineFrom())));
                float m = -(int) (move / (realDur * 1.0f) * EditValueUtils.PIP_WIDTH);

                int size = list.size();
                //超出可视宽度时置为-1结束
                int i = 0;
                // At most size * 10 tiles are visited; the loop also ends once i is set to -1 at
                // the right edge.
                while (i < size * 10 && i >= 0) {
                    // Tile times advance by realDur scaled by playback speed, snap to duration
                    // multiples plus half a step, and are clamped to the last time in the list.
                    int time = (int) (i * realDur * mediaObject.getSpeed() / duration * duration + duration / 2);

                    if (time > list.get(list.size() - 1)) {
                        time = list.get(list.size() - 1);
                    }

                    Bitmap cache = ThumbNailCache.getInstance().getCache(mCollageInfo.getKey(time));
                    // A missing thumbnail is queued for download under its key, and the fallback
                    // bitmap is drawn in its place.
                    if (cache == null) {
                        ThumbNailPIPDownUtils.getInstance().downloadImage(mCollageInfo.getThumbTime(time), mCollageInfo.getKey(time), 1);
                        cache = bitmap;
                    }

                    mRectShow.set(0, 0, EditValueUtils.PIP_WIDTH, EditValueUtils.PIP_HEIGHT);

                    if (!cache.isRecycled()) {

                        float x = i * EditValueUtils.PIP_WIDTH + m;
                        i++;
                        float x2 = i * EditValueUtils.PIP_WIDTH + m;

                        // Tiles wholly left of 0 are skipped, and a tile starting at x <= 1 is
                        // cropped on the left as in the image branch.
                        if (x2 < 0) {
                            continue;
                        }
                        if (x <= 1.0f) {
                            mRectShow.left = (int) (EditValueUtils.PIP_WIDTH - x2 + 1.0f);
                            x = 1.0f;
                        }

                        if (x <= mDrawRectF.width() && x2 >= mDrawRectF.width() - 1.0f) {
                            mRectShow.right = (int) (EditValueUtils.PIP_WIDTH - x2 + mDrawRectF.width() - 1.0f);
                            x2 = mDrawRectF.width() - 1.0f;
                            i = -1;
                        }

                        if (x >= mDrawRectF.width()) {
                            i = -1;
                            continue;
                        }

                        mRectImage.left = x + mDrawRectF.left;
                        mRectImage.right = x2 + mDrawRectF.left;

                        if (!cache.isRecycled()) {
                            canvas.drawBitmap(cache, mRectShow, mRectImage, mDataPaint);
                        }
                        continue;
                    }
                    // A recycled bitmap skips the tile and only advances the index.
                    i++;
                }
            }

            //在上面加个圆角
            mDataPaint.setXfermode(mXfermodePIP);
            // DST_IN keeps layer pixels only where the white rounded rectangle is opaque, which
            // cuts the whole item rect to rounded corners.
            mRectPIP.set(mDrawRectF);
            canvas.drawBitmap(getBitmapRoundRect((int) mRectPIP.width(), (int) mRectPIP.height()), null, mRectPIP, mDataPaint);
            // Cleared so that later draws with mDataPaint draw normally.
            mDataPaint.setXfermode(null);
        }
        canvas.restoreToCount(count);
    }

    /**
     * Creates a new ARGB_8888 bitmap on each call, holding an opaque white rounded rectangle with
     * a 10 px corner radius. Non-positive sizes fall back to 50 so that createBitmap gets valid
     * dimensions.
     */
    private Bitmap getBitmapRoundRect(int width, int height) {
        if (width <= 0) {
            width = 50;
        }
        if (height <= 0) {
            height = 50;
        }
        //颜色图层 方形
        Bitmap bmpColor = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //创建所需要的画布
        Canvas canvas = new Canvas(bmpColor);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(0xFFFFFFFF);
        //Dst 画圆角矩形
        canvas.drawRoundRect(new RectF(0, 0, width, height), 10, 10, paint2);
        return bmpColor;
    }

    /**
     * After the base frame, marks each keyframe of the first animation group except the first and
     * last entries, at its time converted with s2ms and offset by the item's timeline start.
     */
    @Override
    public void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);
        final List<AnimationGroup> group = mCollageInfo.getMediaObject().getAnimGroupList();
        if (group != null && group.size() > 0) {
            List<AnimationObject> animationObjects = group.get(0).getAnimationObjectList();
            if (animationObjects != null) {
                for (int i = 1; i < animationObjects.size() - 1; i++) {
                    AnimationObject at = animationObjects.get(i);
                    drawKeyframeItem(canvas, Utils.s2ms(at.getAtTime()) + this.getTimelineStart(), i);
                }
            }
        }
    }

    /**
     * For video, returns the end minus the source trim end converted with s2ms; other media return
     * 0.
     */
    @Override
    public int getTimeMin() {
        if (mCollageInfo.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            return (int) (mCollageInfo.getEnd() - Utils.s2ms(mCollageInfo.getMediaObject().getTrimEnd()));
        } else {
            return 0;
        }
    }

    /**
     * For video, adds to the start the source time left after trimStart at the current speed. A 10
     * s clip at speed 2 with trimStart 1 gives start + s2ms(10 / 2 - 1) = start + s2ms(4). Other
     * media return 0.
     */
    @Override
    public int getTimeMax() {
        if (mCollageInfo.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            return (int) (mCollageInfo.getStart() + Utils.s2ms(mCollageInfo.getMediaObject().getIntrinsicDuration() / mCollageInfo.getMediaObject().getSpeed() - mCollageInfo.getMediaObject().getTrimStart()));
        } else {
            return 0;
        }
    }

    /**
     * With no keyframe selected (a zero-width rect), returns true when time, made relative to the
     * clip start, matches an interior keyframe according to judgeKey. With one selected, returns
     * true once time is more than KEYFRAME_RANGE away from the selected mark's time.
     */
    @Override
    public boolean isFreshKeyframe(int time) {
        if (mCurrentKeyRectF.width() == 0) {//之前未选中，需要判断当前时间带是否有关键帧点
            final List<AnimationGroup> group = mCollageInfo.getMediaObject().getAnimGroupList();
            if (group != null && group.size() > 0) {
                List<AnimationObject> animationObjects = group.get(0).getAnimationObjectList();
                if (animationObjects != null) {
                    int t = (int) (time - mCollageInfo.getStart());//全局相对时间轴转成时间带的相对时间轴
                    for (int i = 1; i < animationObjects.size() - 1; i++) {
                        if (judgeKey(Utils.s2ms(animationObjects.get(i).getAtTime()), t)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        return Math.abs(time - calculationTime((int) mCurrentKeyRectF.centerX())) > KEYFRAME_RANGE;
    }

}
