/*
 * Holds editor layout sizes, timing limits, a bit-rate table and the default timeline colors as
 * static fields. Building the single instance through getInstance overwrites the size fields with
 * density-converted pixel values and loads the colors from resources. Until that has happened, the
 * sizes keep their literal defaults and every color field is 0. setItemTime changes the shared
 * ITEM_TIME for all readers.
 */
package com.pelvovik.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.pelvovik.R;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * Describe:
 */

public class EditValueUtils {

    /** 字幕预览宽度*/
    public static int THUMB_WIDTH = 60;
    /** 字幕预览高度*/
    public static int THUMB_HEIGHT = 60;

    /** 中画预览宽度*/
    public static int PIP_WIDTH = 40;
    /** 中画预览高度*/
    public static int PIP_HEIGHT = 40;

    /** 轨道高度 */
    public static int LINE_HEIGHT = 80;

    /** 图片的最大大小 */
    public static final float IMAGE_MAX = 30000;
    /** 默认图片显示时长(毫秒) */
    public static final int DEFAULT_TIME = 3000;
    /** 最小分割 */
    public static final int MIN_SPLIT = 200;
    /** 封面最大高度*/
    public static final int COVER_MAX = 1920;

    /**调节的时长单位为秒*/
    public static float ITEM_TIME = 1.0f;
    /** 最大与最小时间*/
    public static final float ITEM_TIME_MAX = 15.0f;
    /**
     * Together with ITEM_TIME_MAX this gives a range of 0.1 to 15 seconds, in the same seconds
     * unit as ITEM_TIME.
     */
    public static final float ITEM_TIME_MIN = 0.1f;
    /** 封面单位为秒*/
    public static float COVER_TIME = 0.3f;
    /** 片尾单位为秒*/
    public static float ENDING_TIME = 3.0f;

    /** 位率范围*/
    public static final float[][] BIT_RATE = {
            {4.0f, 4.5f, 5.0f, 5.5f, 6.0f},
            {8.0f, 9.0f, 10.0f, 13.0f, 14.0f},
            {14.0f, 15.0f, 16.0f, 20.0f, 23.0f},
            {20.0f, 21.0f, 25.0f, 30.0f, 35.0f}
    };



    /** 默认特效*/
    public static int COLOR_EFFECT;
    /** 默认蒙版*/
    public static int COLOR_MASK;
    /** 默认涂鸦*/
    public static int COLOR_DOODLE;
    /** 默认贴纸*/
    public static int COLOR_STICKER;
    /** 默认字幕*/
    public static int COLOR_TEXT;
    /** 默认中画*/
    public static int COLOR_PIP;
    /** 默认背景音乐*/
    public static int COLOR_MUSIC;
    /** 默认滤镜,画面调节不做分类不在进行分类 */
    public static int COLOR_FILTER;
    /** 默认画面调节 */
    public static int COLOR_ADJUST;
    /** 默认字幕（文字模板） */
    public static int COLOR_TEXT_TEMPLATE;
    /** 默认虚拟形象 */
    public static int COLOR_FICTITIOUS_CV;



    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile EditValueUtils singleton = null;

    /**
     * Every assignment here writes a static field, so building the instance resets these values
     * for the whole process.
     */
    private EditValueUtils(Context context) {
        // The literal 60 is replaced by 50 dp converted to pixels, so the runtime value differs
        // from the declared default.
        THUMB_WIDTH = CoreUtils.dip2px(context, 50);
        THUMB_HEIGHT = CoreUtils.dip2px(context, 50);

        // The value stays 40, but from here on it is expressed in device pixels rather than as the
        // raw literal.
        PIP_WIDTH = CoreUtils.dip2px(context, 40);
        PIP_HEIGHT = CoreUtils.dip2px(context, 40);

        // The declared 80 becomes 70 dp in pixels.
        LINE_HEIGHT = CoreUtils.dip2px(context, 70);

        //以下为默认颜色
        COLOR_EFFECT = ContextCompat.getColor(context, R.color.data_effect);
        // Each color is resolved from the app's resources through ContextCompat, so these fields
        // read 0 until the constructor runs.
        COLOR_MASK = ContextCompat.getColor(context, R.color.data_mask);
        COLOR_DOODLE = ContextCompat.getColor(context, R.color.data_doodle);
        COLOR_STICKER = ContextCompat.getColor(context, R.color.data_sticker);
        COLOR_TEXT = ContextCompat.getColor(context, R.color.data_text);
        COLOR_PIP = ContextCompat.getColor(context, R.color.data_pip);
        COLOR_MUSIC = ContextCompat.getColor(context, R.color.data_music);
        COLOR_FILTER = ContextCompat.getColor(context, R.color.data_filter);
        COLOR_ADJUST = ContextCompat.getColor(context, R.color.data_adjust);
        COLOR_TEXT_TEMPLATE = ContextCompat.getColor(context, R.color.data_text_template);
        COLOR_FICTITIOUS_CV = ContextCompat.getColor(context, R.color.kk_data_fictitious_cv);
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static EditValueUtils getInstance(Context context) {
        // This first check lets calls after initialization return without taking the lock.
        if (singleton == null) {
            synchronized (EditValueUtils.class) {
                // The check is repeated inside the lock because another thread may have created
                // the instance after the first check.
                if (singleton == null) {
                    // The application context is stored here, not the caller's context, so a
                    // short-lived screen is not kept alive by this instance.
                    singleton = new EditValueUtils(context.getApplicationContext());
                }
            }
        }
        return singleton;
    }

    /**
     * This writes the shared static directly and works whether or not getInstance has run.
     */
    public static void setItemTime(float time){
        ITEM_TIME = time;
    }
}
