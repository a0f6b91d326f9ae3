/*
 * Groups constant name and key strings, plus a page size of 20 items.
 */
package com.sytenex.app.utils;

public interface Constants {
    String COMMON_SP_NAME = "multifengniao";

    String NOTIFICATION_4V_HIDELAYOUT = "notification_4v_hidelayout";
    /**
     * 每页的条数
     */
    int PAGE_SIZE = 20;

    /**标示是否是第一次进入应用，控制显示使用引导界面*/
    String SHOW_GUIDE = "show_guide";

    String SHOW_GUIDE_2 = "show_guide2";

}
