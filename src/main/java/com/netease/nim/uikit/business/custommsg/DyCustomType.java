/*
 * Int constants for content categories. Codes 0 to 13 run in sequence, and the rest sit in
 * separate groups at 20 to 23, 30 to 31, 40 and 50, declared out of numeric order.
 */
package com.netease.nim.uikit.business.custommsg;

public class DyCustomType {

    public static final int TYPE_DYCMMEDIT = 0;
    public static final int TYPE_BAOTI = 1;
    public static final int TYPE_XUANTI = 2;
    public static final int TYPE_TG2 = 3;
    public static final int TYPE_CMS2 = 4;
    public static final int TYPE_WEIBO2 = 5;
    public static final int TYPE_WX2 = 6;
    public static final int TYPE_TV2 = 7;
    public static final int TYPE_WEIBOTOP = 8;
    public static final int TYPE_DOUYIN = 9;
    public static final int TYPE_NEWS = 10;
    public static final int TYPE_CAIBIAN = 11;
    public static final int TYPE_BROADCASTS = 12;  // 播单
    public static final int TYPE_BAOZHI = 13;  // 报纸
    public static final int TYPE_MISSION = 40;  // 任务
    public static final int TYPE_RICHENG = 50;  // 日程

    /**
     * These codes are not contiguous with the 0 to 13 run, and 14 through 19 are unassigned here.
     */
    public static final int TYPE_PIC = 20;   // 图片直播工作台
    public static final int TYPE_DOC = 21;   // 文档直播工作台
    public static final int TYPE_VIDEO = 22;   // 视频直播工作台
    public static final int TYPE_AUDIO = 23;   // 音频直播工作台
    public static final int TYPE_SOURCEDATA = 30;   // 素材库分享
    public static final int TYPE_SOURCEDATA_WT = 31;   // 素材库协同
}
