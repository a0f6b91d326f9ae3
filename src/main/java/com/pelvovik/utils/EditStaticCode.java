/*
 * Defines the integer codes and string keys that the editor shares between its screens. The codes
 * are plain static constants, so callers compare them directly and each value must stay distinct
 * from any other code it is tested against. Request and result codes sit mostly in one run from
 * 0x258 to 0x26d (600 to 621 in decimal), with a few outliers. The editor mode ids are grouped by
 * value: 0–15 for the main area modes, 30–39 for add and switch actions, 60–62 for audio tuning,
 * and 3001–3002 for text modes. EDIT_MAXIMUM_DURATION works out to 3000 × 300 = 900000. SP_NAME
 * and SP_DRAFT_ID are the string keys for saved drafts.
 */
package com.pelvovik.utils;

/**
 * Describe:编辑静态码
 */

public class EditStaticCode {

    /** 读外存权限申请code */
    public static final int CODE_FOR_READ_EXTERNAL_STORAGE_PERMISSIONS = 0x01;

    /** 添加水印 */
    public static final int CODE_FOR_ADD_WATERMARK = 0x258;
    /** 编辑视频追加片段 */
    public static final int CODE_FOR_EDIT_APPEND = 0x259;
    /** 添加画布，裁剪 */
    public static final int CODE_FOR_CANVAS = 0x25a;
    /** 编辑的时候选择音频（单段） */
    public static final int CODE_FOR_MUSICE = 0x25b;
    /** 选择导入多段音频(配乐) */
    public static final int CODE_FOR_MUSIC_MANY = 0x25c;
    /** 视频编辑追加时文本编辑相册选取 */
    public static final int CODE_FOR_EDIT_APPEND_TEXT = 0x25d;
    /** 编辑的时候选择视频 */
    public static final int CODE_FOR_EDIT_CROP = 0x25e;
    /** 视频编辑的时候替换相册选择 */
    public static final int CODE_FOR_EDIT_REPLACE = 0x25f;
    /** 视频编辑的时候字幕相册选择 */
    public static final int CODE_FOR_EDIT_TEXT = 0x260;
    /** 添加拼图贴纸 主要是为了和单选(拍摄，编辑的替换添加和文本添加等)区分*/
    public static final int CODE_FOR_COLLAGE_ADD_MEDIA = 0x261;
    /** 编辑拼图媒体 */
    public static final int CODE_FOR_COLLAGE_EDIT = 0x262;
    /** 替换拼图媒体或者片尾背景 */
    public static final int CODE_FOR_COLLAGE_REPLACE = 0x263;
    /** 封面 */
    public static final int CODE_FOR_COVER = 0x264;
    /** 封面裁剪编辑 */
    public static final int CODE_FOR_COVER_CROP = 0x265;
    /** 片尾添加水印 */
    public static final int CODE_FOR_WATERMARK_CROP = 0x266;
    /** 拍摄结束点击完成 */
    public static final int RECORD_RESULT_CODE_NEXT_STEP = 0x200;
    /**
     * ALBUM_RESULT_CODE_FOR_CAMERA is 0x71, which is 113 in decimal. RECORD_RESULT_CODE_NEXT_STEP
     * above is 0x200, which is 512. Both lie below the 0x258–0x26d run, so neither can equal one
     * of those request codes.
     */
    public static final int ALBUM_RESULT_CODE_FOR_CAMERA = 0x71;
    /** 封面编辑当转场的时候 */
    public static final int CODE_FOR_EDIT_COVER = 0x267;
    /** 选择单个音频 */
    public static final int CODE_FOR_EXTRACT_MUSIC = 0x268;
    /** 本地视频替换原声 */
    public static final int CODE_FOR_LOCAL_VIDEO_MUSIC = 0x269;
    /** 片头片尾模版参数 */
    public static final int CODE_FOR_EXPORT_TEMPLATE = 0x26a;
    /** 固定时长截取 */
    public static final int CODE_FOR_TRIM_FIXED = 0x26b;
    /** 视频截取 */
    public static final int CODE_FOR_INTERCEPT_CROP = 0x26c;
    /** 二次录制视频裁剪 */
    public static final int CODE_FOR_RECORDER_CROP = 0x26d;

    //二次剪辑的cropCode=813
    public static final int CODE_FOR_INTERCEPT = 0x32d;

    /**
     * 0x32c is 812 in decimal, one below CODE_FOR_INTERCEPT's 813. Both sit outside the
     * 0x258–0x26d run, so any new code placed between them or in that run must not reuse either
     * value.
     */
    public static final int CODE_FOR_THEATRE = 0x32c;

    /** 编辑最大时长 */
    public static final int EDIT_MAXIMUM_DURATION = 3000 * 300;

    /** 请求码标识  (草稿箱)*/
    public static final int EDIT_DRAFTS = 201;
    /** 请求码标识  (导出) */
    public static final int EDIT_EXPORTS = 200;

    /**
     * 前缀
     */
    public static final String SP_NAME = "draft_save";

    /**
     *  草稿id标识
     */
    public static final String SP_DRAFT_ID = "draft_id";

    // 主编辑区的对应的模式区
    /** 预览模式 */
    public static final int MODE_PREVIEW = 0;
    /** 时间轴 1 */
    public static final int MODE_SPINDLE = 1;
    /** 比例 2*/
    public static final int MODE_PROPORTION = 2;
    /** 文字预览。*/
    public static final int MODE_TEXT_STICKER = 3;
    /** 音频预览*/
    public static final int MODE_AUDIO = 4;
    /** 画中画*/
    public static final int MODE_PIP = 5;
    /** 特效*/
    public static final int MODE_EFFECT = 6;
    /** 滤镜*/
    public static final int MODE_FILTER = 7;
    /** 背景*/
    public static final int MODE_BACKGROUND = 8;
    /** 蒙版*/
    public static final int MODE_MASK = 9;
    /** 水印 */
    public static final int MODE_WATERMARK = 10;
    /** 转场 */
    public static final int MODE_TRANSITION = 11;
    /** 涂鸦 */
    public static final int MODE_DOODLE = 12;
    /** 封面 */
    public static final int MODE_COVER = 13;
    /** 片尾 */
    public static final int MODE_ENDING = 14;
    /** 片尾文字 */
    public static final int MODE_ENDING_TEXT = 15;

    /** 文字模板*/
    public static final int MODE_TEXT_TEMPLATE = 3001;
    /** 新文字模式*/
    public static final int MODE_TEXT_NEW = 3002;

    /** 文字添加模式*/
    public static final int MODE_TEXT = 30;
    /** 贴纸添加模式*/
    public static final int MODE_STICKER = 31;
    /** 音乐选择*/
    public static final int MODE_MUSIC = 32;
    /** 音效选择*/
    public static final int MODE_SOUND = 33;
    /** 录音选择*/
    public static final int MODE_RECORDING = 34;
    /** 画面调节*/
    public static final int MODE_ADJUST = 35;
    /**  媒体编辑*/
    public static final int MODE_MEDIA = 36;
    /**  定格*/
    public static final int MODE_FREEZE = 37;
    /**  切换为中画*/
    public static final int MODE_SWITCH_SPINDLE = 38;
    /**  切换画中画*/
    public static final int MODE_SWITCH_PIP = 39;

    /** 调音*/
    public static final int MODE_VOLUME = 60;

    /*** 变速调音*/
    public static final int MODE_MUSIC_PITCH = 61;

    /**
     * 音效
     */
    public static final int MODE_SOUND_EFFECT = 62;
}
