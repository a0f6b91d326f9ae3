/*
 * Holds the string codes for manuscript and bill operations; because this is an interface, every
 * field is implicitly public, static and final.
 */
package com.dy.vertiness.dianshigao.constant;

/**
 * 电视稿的常量
 *
 */

public interface TelevisionConstant {
    /**
     * Each value spells out its own constant name, so changing a value changes the string that
     * other code matches, while renaming a constant alone does not.
     */
    String TV_COMMIT = "TV_COMMIT";              // 提交稿件
    String TV_DELETE  = "TV_DELETE";             // 删除稿件
    String TV_DISTRIBUTE  = "TV_DISTRIBUTE";     // 分发稿件
    String TV_EDIT_OWNER  = "TV_EDIT_OWNER";     // 编辑单人稿件
    String TV_EDIT_ALL  = "TV_EDIT_ALL";         // 编辑集体稿件

    /** 编审稿件相关操作 **/
    String TV_CMEDIT_EDITCOLUMNSCRIPTS = "TV_CMEDIT_EDITCOLUMNSCRIPTS";    // 可编辑编审稿
    String TV_CMEDIT_DELALLSCRIPTS = "TV_CMEDIT_DELALLSCRIPTS";            // 所有权限可删除编审稿
    String TV_CMEDIT_EDITAUDITSCRIPTS = "TV_CMEDIT_EDITAUDITSCRIPTS";      // 可编辑已审稿
    String TV_CMEDIT_REAUDIT = "TV_CMEDIT_REAUDIT";                        // 可驳回编审稿
    String TV_CMEDIT_EDITFINISHSCRIPTS = "TV_CMEDIT_EDITFINISHSCRIPTS";    // 可编辑定稿

    /** 稿件相关操作   **/
    String TV_AUDIT = "TV_AUDIT";                // 稿件审核
    /*** 清单模块稿件操作 ***/
    String BILL_AUDIT = "BILL_AUDIT";            // 清单审核
    /**
     * Bill codes share the BILL_ prefix, while manuscript codes start with TV_.
     */
    String BILL_COMMIT = "BILL_COMMIT";           // 提交清单
    String BILL_DELETE = "BILL_DELETE";           // 删除清单
    String BILL_EDIT_INFO = "BILL_EDIT_INFO";         // 修改清单信息
    String BILL_EDIT_ORDER = "BILL_EDIT_ORDER";       // 清单排序
}
