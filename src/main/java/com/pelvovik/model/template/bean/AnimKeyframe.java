/*
 * Holds one animation keyframe of a template item, namely display and crop rectangles,
 * interpolation, opacity, time, rotation, scales and media filter values, and converts it to and
 * from an AnimationObject and JSON. getData builds the AnimationObject once, scaling the display
 * rectangle about its centre by fillScale or scale, and setData copies an existing object back
 * into the fields. The mMedia flag, set only through setMedia, decides whether toJson writes the
 * fill scale and filter values or the plain scale.
 */
package com.pelvovik.model.template.bean;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelvovik.model.AnimationTagInfo;
import com.pelvovik.model.template.BaseInfo;
import com.alvaza.models.AnimationObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: AnimKeyframe</p>
 * <p>Description: 动画关键帧信息  旋转 缩放 透明度  显示区域 裁剪</p>
 */
public class AnimKeyframe implements BaseInfo<AnimationObject> {
    private static final String KEY_SHOW_RECT = "showRectF";
    private static final String KEY_CROP_RECT = "cropRect";
    private static final String KEY_TYPE = "type";
    private static final String KEY_OPACITY = "opacity";//透明度
    private static final String KEY_AT_TIME = "atTime";
    private static final String KEY_ROTATE = "rotate";
    private static final String KEY_FILL_SCALE = "fillScale";//图片填充
    private static final String KEY_SCALE = "scale";//区域缩放 与fillScale(填充的缩放)  有区别
    //滤镜
    private static final String KEY_FILTER_VIGNETTE = "vignette";
    private static final String KEY_FILTER_SHARPNESS = "sharpness";
    private static final String KEY_FILTER_SATURATION = "saturation";
    private static final String KEY_FILTER_CONTRAST = "contrast";
    private static final String KEY_FILTER_BRIGHTNESS = "brightness";
    private static final String KEY_FILTER_TEMPERATURE = "whiteBalance";
    private static final String KEY_FILTER_TINT = "tint";
    private static final String KEY_FILTER_HIGHLIGHT = "highlight";
    private static final String KEY_FILTER_SHADOW = "shadows";

    /**
     * 显示区域
     */
    public SizeInfo showRectF;
    /**
     * 剪切区域
     */
    public SizeInfo cropRect;
    /**
     * 插值类型 (AnimationInterpolation 序号)
     */
    public int type;
    /**
     * 透明度
     */
    public float opacity;
    /**
     * 时间
     */
    public float atTime;
    /**
     * 旋转角度
     */
    public int rotate;
    /***
     * 动画缩放
     */
    public float scale;
    /**
     * 图片填充缩放(媒体使用)
     */
    public float fillScale;
    /**
     * Written only in media mode; saturation and contrast default to 1 and the rest to 0, and
     * toJson writes those same values in place of NaN.
     */
    public float vignette;
    public float sharpness = 0;
    public float saturation = 1;
    public float contrast = 1;
    public float brightness = 0;
    public float temperature = 0;
    public float tint = 0;
    public float highlight = 0;
    public float shadows = 0;
    /**
     * Reused for every build and reset first, so no earlier scale carries over.
     */
    private final Matrix mMatrix;
    /**
     * Not stored in JSON; it must be set with setMedia before toJson for the filter values to be
     * written.
     */
    private boolean mMedia = false;//是否是媒体动画

    private AnimationObject mAnim;

    public AnimKeyframe() {
        mMatrix = new Matrix();
    }

    @Override
    public AnimationObject getData(String basePath) {
        // Built once and cached, and only when showRectF is set; later field changes do not
        // rebuild it.
        if (mAnim == null && showRectF != null) {
            mAnim = new AnimationObject(atTime);
            RectF rectF = this.showRectF.getShowRectF();
            RectF destRect = new RectF();
            mMatrix.reset();
            // fillScale wins over scale when positive: a 0,0,100,100 rectangle with fillScale 2
            // maps to -50,-50,150,150 about its centre 50,50.
            if (!Float.isNaN(fillScale) && fillScale > 0) {
                mMatrix.postScale(fillScale, fillScale, rectF.centerX(), rectF.centerY());
                // The tag carries this.scale even when fillScale drove the mapping; when neither
                // scale is positive it carries 1 and the rectangle is mapped unchanged.
                mAnim.setTAG(new AnimationTagInfo(this.scale));
            } else {
                if (!Float.isNaN(scale) && scale > 0) {
                    mMatrix.postScale(scale, scale, rectF.centerX(), rectF.centerY());
                    mAnim.setTAG(new AnimationTagInfo(this.scale));
                } else {
                    mAnim.setTAG(new AnimationTagInfo(1f));
                    mMatrix.postScale(1, 1, rectF.centerX(), rectF.centerY());
                }
            }
            mMatrix.mapRect(destRect, rectF);

            mAnim.setRectPosition(destRect);
            mAnim.setRotate(rotate);
            mAnim.setAlpha(opacity);
            mAnim.setScale(this.scale);

            // type must be a valid AnimationInterpolation ordinal; a type missing from JSON reads
            // as 0, the first constant.
            mAnim.setAnimationInterpolation(AnimationObject.AnimationInterpolation.values()[type]);
            if (cropRect != null)
                mAnim.setClipRect(cropRect.getShowRect());
        }
        return mAnim;
    }

    @Override
    public boolean setData(AnimationObject data) {
        if (data != null) {
            // Replaces the display rectangle with the object's position.
            this.showRectF = new SizeInfo();
            this.showRectF.setShowRectF(data.getRectPosition());
            Rect rect = data.getClipRect();
            // A null or empty clip rectangle leaves cropRect as it was.
            if (rect != null && !rect.isEmpty()) {
                this.cropRect = new SizeInfo();
                this.cropRect.setShowRectF(rect);
            }
            this.atTime = data.getAtTime();
            this.rotate = data.getRotate();
            this.opacity = data.getAlpha();
            this.scale = data.getScale();
            // Set to 1 so a later getData takes the fill branch and maps the rectangle unscaled.
            fillScale = 1;

            AnimationObject.AnimationInterpolation animationInterpolation = data.getAnimationInterpolation();
            // A null interpolation keeps the previous type.
            if (animationInterpolation != null)
                this.type = animationInterpolation.ordinal();
            return true;
        }
        return false;
    }

    public void setMedia(boolean media) {
        this.mMedia = media;
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null)
            return false;
        // cropRect is kept only when its own readJson succeeds, while showRectF is kept whatever
        // its readJson returns.
        this.cropRect = new SizeInfo();
        if (!cropRect.readJson(json.optJSONObject(KEY_CROP_RECT)))
            this.cropRect = null;
        this.showRectF = new SizeInfo();
        this.showRectF.readJson(json.optJSONObject(KEY_SHOW_RECT));
        this.type = json.optInt(KEY_TYPE);
        // optDouble yields NaN for a missing key: a keyframe without fillScale reads NaN, so
        // getData falls back to scale, and missing filters become NaN until toJson replaces them.
        this.opacity = (float) json.optDouble(KEY_OPACITY);
        this.fillScale = (float) json.optDouble(KEY_FILL_SCALE);
        this.atTime = (float) json.optDouble(KEY_AT_TIME);
        this.rotate = json.optInt(KEY_ROTATE);
        this.scale = (float) json.optDouble(KEY_SCALE);
        this.sharpness = (float) json.optDouble(KEY_FILTER_SHARPNESS);
        this.vignette = (float) json.optDouble(KEY_FILTER_VIGNETTE);
        this.saturation = (float) json.optDouble(KEY_FILTER_SATURATION);
        this.contrast = (float) json.optDouble(KEY_FILTER_CONTRAST);
        this.brightness = (float) json.optDouble(KEY_FILTER_BRIGHTNESS);
        this.temperature = (float) json.optDouble(KEY_FILTER_TEMPERATURE);
        this.tint = (float) json.optDouble(KEY_FILTER_TINT);
        this.highlight = (float) json.optDouble(KEY_FILTER_HIGHLIGHT);
        this.shadows = (float) json.optDouble(KEY_FILTER_SHADOW);
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (showRectF != null)
                json.put(KEY_SHOW_RECT, showRectF.toJson());
            if (cropRect != null)
                json.put(KEY_CROP_RECT, cropRect.toJson());
            json.put(KEY_TYPE, type);
            json.put(KEY_OPACITY, opacity);
            json.put(KEY_AT_TIME, atTime);
            json.put(KEY_ROTATE, rotate);
            // Media keyframes write the fill scale and every filter value; other keyframes write
            // only scale.
            if (mMedia) {
                json.put(KEY_FILL_SCALE, fillScale);
                json.put(KEY_FILTER_VIGNETTE, Float.isNaN(vignette) ? 0 : vignette);
                json.put(KEY_FILTER_SHARPNESS, Float.isNaN(sharpness) ? 0 : sharpness);
                json.put(KEY_FILTER_SATURATION, Float.isNaN(saturation) ? 1 : saturation);
                json.put(KEY_FILTER_CONTRAST, Float.isNaN(contrast) ? 1 : contrast);
                json.put(KEY_FILTER_BRIGHTNESS, Float.isNaN(brightness) ? 0 : brightness);
                json.put(KEY_FILTER_TEMPERATURE, Float.isNaN(temperature) ? 0 : temperature);
                json.put(KEY_FILTER_TINT, Float.isNaN(tint) ? 0 : tint);
                json.put(KEY_FILTER_HIGHLIGHT, Float.isNaN(highlight) ? 0 : highlight);
                json.put(KEY_FILTER_SHADOW, Float.isNaN(shadows) ? 0 : shadows);
            } else
                json.put(KEY_SCALE, scale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean moveFile(String oldPath, String movePath, String newPath) {
        // Nothing on disk belongs to a keyframe, so this always reports success.
        return true;
    }
}
