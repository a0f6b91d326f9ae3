/*
 * Hooks a per-frame listener into the first media object of each scene and into each collage item,
 * and switches portrait cutout on or off per media through its VideoOb tag. On each drawn frame
 * the hook sizes itself from the first frame and wraps the incoming texture. It may read a
 * downscaled copy back into a Bitmap for face work. With cutout on and both a mask bitmap and a
 * cutout texture present, it blends them into its own render target and returns that texture id
 * instead of the input. extraMedia and extraCollage release the earlier hooks before installing
 * new ones.
 */
package com.pelvovik.manager.analyzer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.pelvovik.listener.VideoListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.VideoOb;
import com.alvaza.gles.BitmapTexture;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * 画面分析管理（人脸、抠图）
 */
public class AnalyzerManager {

    /**
     * Set by init only when the Activity implements VideoListener; keyingSegment uses it to
     * redraw.
     */
    private VideoListener mListener;
    /**
     * For example, a 1920x1080 frame is read back at 1137x640.
     */
    private static final int MIN_BITMAP = 640; // 缩放后短边长度
    private static final int MAX_BITMAP = 1920;
    /**
     * Hooks for scene media.
     */
    private final ArrayList<ExtraPreviewFrameListener> mMediaFrameList = new ArrayList<>();
    /**
     * Hooks for collage items, matched by collage id.
     */
    private final ArrayList<ExtraPreviewFrameListener> mCollageFrameList = new ArrayList<>();
    /**
     * While true, realTimeFace skips face extraction.
     */
    private boolean mIsSeek = false;//正在滑动

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile AnalyzerManager sMAnalyzerManager;

    private AnalyzerManager() {

    }

    public static AnalyzerManager getInstance() {
        if (sMAnalyzerManager == null) {
            synchronized (AnalyzerManager.class) {
                if (sMAnalyzerManager == null) {
                    sMAnalyzerManager = new AnalyzerManager();
                }
            }
        }
        return sMAnalyzerManager;
    }

    /**
     * 初始化分析器
     *
     * @param activity Activity
     */
    public void init(Activity activity) {
        // A null activity returns before any analyzer is created. A non-VideoListener activity
        // leaves mListener as it was.
        if (activity == null) return;
        if (activity instanceof VideoListener) {
            mListener = (VideoListener) activity;
        }
        MLKitSegmentManager.getInstance().createSegmentAnalyzer();
        MLKitFaceManager.getInstance().createFaceAnalyzer();
    }

    /**
     * 对画面加一层绘制（负责按帧提取人脸数据、按帧人像抠图）
     *
     * @param scenes A list of Scene class
     */
    public void extraMedia(List<Scene> scenes, boolean isExport) {
        releaseExtraMedia();
        MediaObject mediaObject;
        ExtraPreviewFrameListener extraPreviewFrameListener;
        for (Scene scene : scenes) {
            // Only the first media object of each scene gets a hook.
            mediaObject = scene.getAllMedia().get(0);
            extraPreviewFrameListener = new ExtraPreviewFrameListener(mediaObject);
            extraPreviewFrameListener.setExport(isExport);
            mediaObject.setExtraDrawListener(extraPreviewFrameListener);
            mMediaFrameList.add(extraPreviewFrameListener);
        }
    }

    /**
     * 对画面加一层绘制（负责按帧提取人脸数据）
     *
     * @param list A list of CollageInfo class
     */
    public void extraCollage(List<CollageInfo> list, boolean isExport) {
        releaseExtraCollage();
        // A null or empty list still clears the existing collage hooks.
        if (list == null || list.size() <= 0) return;
        ExtraPreviewFrameListener extraPreviewFrameListener;
        for (CollageInfo collageInfo : list) {
            MediaObject mediaObject = collageInfo.getMediaObject();
            extraPreviewFrameListener = new ExtraPreviewFrameListener(mediaObject, collageInfo.getId());
            extraPreviewFrameListener.setExport(isExport);
            mediaObject.setExtraDrawListener(extraPreviewFrameListener);
            mCollageFrameList.add(extraPreviewFrameListener);
        }
    }

    /**
     * 移除画中画中的图片或者视频
     *
     * @param collageInfo CollageInfo
     */
    public void extraCollageRemove(CollageInfo collageInfo) {
        if (collageInfo == null) return;
        // 需要移除
        for (ExtraPreviewFrameListener extraPreviewFrameListener : mCollageFrameList) {
            if (extraPreviewFrameListener.getId() == collageInfo.getId()) {
                extraPreviewFrameListener.release();
                mCollageFrameList.remove(extraPreviewFrameListener);
                break;
            }
        }
    }

    /**
     * 添加画中画中的图片或视频
     *
     * @param collageInfo CollageInfo
     */
    public void extraCollageInsert(CollageInfo collageInfo) {
        if (collageInfo == null) return;
        // 先移除同样id值的对象
        extraCollageRemove(collageInfo);
        MediaObject mediaObject = collageInfo.getMediaObject();
        ExtraPreviewFrameListener extraPreviewFrameListener = new ExtraPreviewFrameListener(mediaObject, collageInfo.getId());

        extraPreviewFrameListener.setExport(false);
        mediaObject.setExtraDrawListener(extraPreviewFrameListener);
        mCollageFrameList.add(extraPreviewFrameListener);
    }

    /**
     * 重置人脸调整
     */
    public void adjustFace() {
        // A pts of -1 differs from the next frame's pts, so the next draw reruns face extraction
        // and treats the frame as new for cutout.
        if (mMediaFrameList.size() > 0) {
            for (ExtraPreviewFrameListener extraPreviewFrameListener : mMediaFrameList) {
                extraPreviewFrameListener.setPts(-1);
            }
        }
        if (mCollageFrameList.size() > 0) {
            for (ExtraPreviewFrameListener extraPreviewFrameListener : mCollageFrameList) {
                extraPreviewFrameListener.setPts(-1);
            }
        }
    }

    public void seekScroll(boolean isScroll) {
        // Passing false marks seeking; passing true clears it.
        mIsSeek = !isScroll;
    }

    /**
     * 切换抠图与原图
     *
     * @param mediaObject 主视频
     */
    public void keyingSegment(MediaObject mediaObject) {
        if (mediaObject == null) return;
        // The tag is cast to VideoOb, so a tag of any other type throws ClassCastException. Cutout
        // on is switched to 0. Otherwise a VideoOb is created from the media path if missing, and
        // set to 1.
        VideoOb videoOb = (VideoOb) mediaObject.getTag();
        if (videoOb != null && videoOb.isSegment()) {
            videoOb.setSegment(0);
        } else {
            if (videoOb == null) {
                videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                mediaObject.setTag(videoOb);
            }
            videoOb.setSegment(1);
        }
        // Blending is enabled in both directions. Seeking to the current position redraws the
        // preview with the new state.
        mediaObject.setBlendEnabled(true);
        if (mListener != null) {
            mListener.onSeekTo(mListener.getCurrentPosition(), false);
        }
    }

    /**
     * 释放分析器及画面处理
     */
    public void release() {
        // The listener is dropped first, then the analyzers, then the GL objects held by every
        // hook.
        mListener = null;
        MLKitSegmentManager.getInstance().release();
        MLKitFaceManager.getInstance().release();

        releaseExtraMedia();
        releaseExtraCollage();
    }

    /**
     * 释放画面处理
     */
    private void releaseExtraMedia() {
        if (mMediaFrameList.size() > 0) {
            for (ExtraPreviewFrameListener extraPreviewFrameListener : mMediaFrameList) {
                extraPreviewFrameListener.release();
            }
            mMediaFrameList.clear();
        }
    }

    /**
     * 释放画中画处理
     */
    private void releaseExtraCollage() {
        if (mCollageFrameList.size() > 0) {
            for (ExtraPreviewFrameListener extraPreviewFrameListener : mCollageFrameList) {
                extraPreviewFrameListener.release();
            }
            mCollageFrameList.clear();
        }
    }

    /**
     * 每帧画面处理对象承载类
     */
    public class ExtraPreviewFrameListener implements ExtraDrawFrameListener {
        private final MediaObject mMediaObject;
        /**
         * Pts of the last frame handled; -1 forces the next frame to be treated as new.
         */
        private long mPts = -1;
        private VideoOb mVideoOb;
        /**
         * Width and height are swapped for frames rotated 90 or 270 degrees.
         */
        private int mWidth;
        private int mHeight;
        /**
         * Collage id; it stays 0 for scene hooks.
         */
        private int mId;
        private GLES20Canvas mGLES20Canvas;
        private ExtTexture mExtTexture; // 原始纹理
        private RawTexture mRawTexture;  // 渲染后的纹理
        private RawTexture mOriginalTexture;  // 抠图纹理
        /**
         * RGBA readback buffer of width*height*4 bytes, sized once from the first frame.
         */
        private ByteBuffer mByteBuffer;
        private int mDegree; // 旋转角度
        private boolean mIsInit = false; // 初始化，创建原始纹理
        private Bitmap mMaskBitmap; // 抠图缓存类
        private Bitmap mFrameBitmap; //每帧的画面（优化：目前每次重新转换，如果内容无变化可以复用）
        /**
         * Busy flags that gate new cutout and face passes. release sets both to true so no new
         * pass starts.
         */
        private boolean mIsSegmentIng = false; //抠图正在进行
        private boolean mIsFaceIng = false; //人脸正在进行
        /**
         * Readback size, fixed on the first frame.
         */
        private int mZoomWidth; // mFrameBitmap 缩放大小宽度
        private int mZoomHeight; // mFrameBitmap 缩放大小高度
        /**
         * In export mode a cutout pass runs even while the busy flag is set.
         */
        private boolean mIsExport = false;

        public ExtraPreviewFrameListener(MediaObject mediaObject) {
            mMediaObject = mediaObject;
        }

        public ExtraPreviewFrameListener(MediaObject mediaObject, int id) {
            mMediaObject = mediaObject;
            mId = id;
        }

        /**
         * Returns the id of the texture to show: 0 for a null frame, the input texture when there
         * is no VideoOb or no cutout result, or else mRawTexture's id.
         */
        @Override
        public long onDrawFrame(ExtraDrawFrame extraDrawFrame, long pts, Object o) {
            if (extraDrawFrame == null) return 0;
            mVideoOb = (VideoOb) mMediaObject.getTag();
            if (mVideoOb == null) {
                return extraDrawFrame.textureId;
            }
            if (mZoomWidth <= 0 || mZoomHeight <= 0) {
                // At 90 or 270 degrees the size is swapped and the degree becomes (d+180)%360, so
                // 90 maps to 270. The short side is scaled to 640 keeping the aspect ratio:
                // 1280x720 at 0 degrees gives 1137x640. A frame narrower than that, such as
                // 480x360 whose zoom would be 853x640, uses its full size.
                if (extraDrawFrame.degress % 180 == 90) {
                    setSize(extraDrawFrame.height, extraDrawFrame.width);
                    mDegree = (extraDrawFrame.degress + 180) % 360;
                } else {
                    setSize(extraDrawFrame.width, extraDrawFrame.height);
                    mDegree = extraDrawFrame.degress;
                }
                if (mWidth > mHeight) {
                    mZoomHeight = MIN_BITMAP;
                    mZoomWidth = (int) (MIN_BITMAP * mWidth * 1.0f / mHeight);
                } else {
                    mZoomWidth = MIN_BITMAP;
                    mZoomHeight = (int) (MIN_BITMAP * mHeight * 1.0f / mWidth);
                }
                if (mWidth < mZoomWidth) {
                    mZoomWidth = mWidth;
                    mZoomHeight = mHeight;
                }
            }
            // The canvas and mRawTexture take the full frame size from the first frame and are
            // never resized.
            if (mGLES20Canvas == null) {
                mGLES20Canvas = new GLES20Canvas();
                mGLES20Canvas.setSize(mWidth, mHeight);
                mRawTexture = new RawTexture(mWidth, mHeight, false);
            }
            if (mByteBuffer == null) {
                mByteBuffer = ByteBuffer.allocateDirect(mWidth * 4 * mHeight).order(ByteOrder.LITTLE_ENDIAN);
            }
            // The wrapper is rebuilt when the renderer hands over a different texture id. Flags 1
            // selects the external OES target, anything else 2D.
            if (mExtTexture == null || mExtTexture.getId() != extraDrawFrame.textureId) {
                mExtTexture = new ExtTexture(mGLES20Canvas, extraDrawFrame.flags == 1 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, extraDrawFrame.textureId);
                GLES20.glFinish();
                mExtTexture.setOpaque(false);
                mExtTexture.setFlipperVertically(false);
            }
            // Cleared so each frame is read afresh. realTimeFace may fill it, and the cutout pass
            // in the same call reuses it.
            mFrameBitmap = null;
            // 避免人脸有多个属性重复执行（如脸型和美牙美脸）
            if (mPts != pts) {
                realTimeFace(extraDrawFrame.transforms);
            }
            boolean isSegment = realTimeSegmentation(extraDrawFrame, mPts == pts);
            mPts = pts;
            return isSegment ? mRawTexture.getId() : extraDrawFrame.textureId;
        }

        /**
         * 执行抠图
         *
         * @param extraDrawFrame ExtraDrawFrame
         * @param isPtsRepeat    boolean 帧可能重复
         * @return boolean 返回抠图是否成功
         */
        private boolean realTimeSegmentation(ExtraDrawFrame extraDrawFrame, boolean isPtsRepeat) {
            // A new cutout pass starts when the frame is new, when mIsInit is set, or when the
            // mask or cutout texture is missing. It also needs the hook to be idle, unless
            // exporting.
            if (mVideoOb.isSegment()) {
                // 创建新的抠图纹理
                if ((!isPtsRepeat || mIsInit || mMaskBitmap == null || mOriginalTexture == null)
                        && (mIsExport || !mIsSegmentIng)) {
                    mIsSegmentIng = true;
                    if (mFrameBitmap == null || mFrameBitmap.isRecycled()) {

                        mFrameBitmap = getBitmap(extraDrawFrame.transforms, mZoomWidth, mZoomHeight);
                    }
                    // The temporary target is drawn and recycled at once; deleteRecycledResources
                    // frees its GL objects.
                    RawTexture rawTexture = new RawTexture(mWidth, mHeight, false);
                    mGLES20Canvas.beginRenderTarget(rawTexture);
                    GLES20Canvas.rotateTextureMatrix(extraDrawFrame.transforms, mDegree);
                    mGLES20Canvas.drawTexture(mExtTexture, extraDrawFrame.transforms, 0, 0, mWidth, mHeight);
                    mGLES20Canvas.endRenderTarget();
                    rawTexture.recycle();
                    mGLES20Canvas.deleteRecycledResources();
                    if (!mIsExport && mMediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                        Bitmap maskBitmap = mMaskBitmap;
                    }
                }
                // Without both outputs it returns false so the caller shows the input. Setting
                // mIsInit keeps passes starting even on repeated pts.
                if (mMaskBitmap == null || mOriginalTexture == null) {
                    mIsInit = true;
                    return false;
                }
                // 遮罩纹理和抠图纹理叠加
                mGLES20Canvas.beginRenderTarget(mRawTexture);
                GLES20Canvas.rotateTextureMatrix(extraDrawFrame.transforms, extraDrawFrame.degress);

                BitmapTexture mBitmapTexture = new BitmapTexture(mMaskBitmap);
                mBitmapTexture.setFlipperVertically(false);
                // The mask is drawn with premultiplied-alpha over.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                mGLES20Canvas.drawTexture(mBitmapTexture, extraDrawFrame.transforms, 0, 0, mWidth, mHeight);
                // DST_COLOR with ZERO multiplies what is already drawn by the cutout texture, so
                // the result is mask times texture.
                GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ZERO);
                mGLES20Canvas.drawTexture(mOriginalTexture, extraDrawFrame.transforms, 0, 0, mWidth, mHeight);
                mGLES20Canvas.endRenderTarget();
                mGLES20Canvas.deleteRecycledResources();
                // The per-frame BitmapTexture is recycled after drawing.
                mBitmapTexture.recycle();
                return true;
            }
            return false;
        }

        /**
         * 执行人脸
         *
         * @param transforms float[]
         */
        private void realTimeFace(float[] transforms) {
            // Runs only when idle, not seeking and face adjustment is on. The media's filters are
            // copied except the FaceAdjustment and FaceAdjustmentExtra configs.
            if (!mIsFaceIng && !mIsSeek && mVideoOb.isFaceAdjust()) {
                mIsFaceIng = true;
                mFrameBitmap = getBitmap(transforms, mZoomWidth, mZoomHeight);
                List<VisualFilterConfig> list = new ArrayList<>();
                for (VisualFilterConfig visualFilterConfig : mMediaObject.getFilterList()) {
                    if (visualFilterConfig instanceof VisualFilterConfig.FaceAdjustment
                            || visualFilterConfig instanceof VisualFilterConfig.FaceAdjustmentExtra) {
                        continue;
                    }
                    list.add(visualFilterConfig);
                }
            }
        }

        /**
         * 获取图片
         *
         * @param transforms float
         * @param width      int
         * @param height     int
         * @return Bitmap
         */
        private Bitmap getBitmap(float[] transforms, int width, int height) {
            // Draws the input into mRawTexture at width x height from the origin and reads that
            // area back as RGBA. The fallback in onDrawFrame keeps the zoom size within the frame
            // size, so the pixels fit mByteBuffer.
            mGLES20Canvas.beginRenderTarget(mRawTexture);
            GLES20Canvas.rotateTextureMatrix(transforms, mDegree);
            mGLES20Canvas.drawTexture(mExtTexture, transforms, 0, 0, width, height);
            mByteBuffer.clear();
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mByteBuffer);
            GLES20.glFinish();
            // Rewinding lets copyPixelsFromBuffer read from the first byte.
            mByteBuffer.rewind();

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(mByteBuffer);
            mGLES20Canvas.endRenderTarget();
            mGLES20Canvas.deleteRecycledResources();
            mByteBuffer.clear();
            return bitmap;
        }

        private void setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        /**
         * Frees the GL objects and buffer, and raises both busy flags so no new pass starts.
         */
        public void release() {
            if (mExtTexture != null) {
                mExtTexture.recycle();
                mExtTexture = null;
            }
            if (mByteBuffer != null) {
                mByteBuffer.clear();
                mByteBuffer = null;
            }
            if (mRawTexture != null) {
                mRawTexture.recycle();
                mRawTexture = null;
            }
            mGLES20Canvas = null;
            mIsSegmentIng = true;
            mIsFaceIng = true;
        }

        /**
         * Set to -1 by adjustFace to force recomputation.
         */
        public void setPts(long pts) {
            mPts = pts;
        }

        public int getId() {
            return mId;
        }
        public void setExport(boolean isExport){
            mIsExport = isExport;
        }
    }

    /**
     * 人脸部位调整
     */
    public interface MLKitFaceSuccessListener {
        /**
         * 人头像调整成功
         *
         * @param beans 集合
         */
        void onSuccess(List<VisualFilterConfig> beans);
    }

    /**
     * 人头像调整
     */
    public interface MLKitFaceFailureListener {
        /**
         * 人头像调整失败
         *
         * @param e     Exception
         * @param beans 集合
         */
        void onFailure(Exception e, List<VisualFilterConfig> beans);
    }

    /**
     * 抠图成功回调
     */
    public interface MLKitSegmentSuccessListener {

        /**
         * 抠图调整成功
         *
         * @param rawTexture RawTexture
         * @param mask       Bitmap
         */
        void onSuccess(RawTexture rawTexture, Bitmap mask);
    }

}
