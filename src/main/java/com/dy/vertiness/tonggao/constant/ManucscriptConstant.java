/*
 * Groups string keys for the manuscript screens: page identifiers prefixed PID_CMEDIT, bill
 * actions prefixed BILL, and TV edition permission keys prefixed TV. Each value is exactly the
 * text of its own identifier, so a key read back as plain text is the same as the constant's name.
 */
package com.dy.vertiness.tonggao.constant;

/**
 * Every field in an interface is implicitly public static final, so these are compile-time
 * constants that the compiler inlines into the classes reading them; a changed value only takes
 * effect in classes that are recompiled.
 */
public interface ManucscriptConstant {

    /**
     * 通稿稿件全部状态
     */
    String PID_CMEDIT_EDITALLSCRIPTS = "PID_CMEDIT_EDITALLSCRIPTS";

    /**
     * 复审页面
     */
    String PID_CMEDIT_REAUDIT = "PID_CMEDIT_REAUDIT";

    /**
     * delete
     */
    String BILL_DELETE = "BILL_DELETE";
    /**
     * commit
     */
    String BILL_COMMIT = "BILL_COMMIT";
    /**
     * audit
     */
    String BILL_AUDIT = "BILL_AUDIT";

    /**
     * 盯稿，子版电视稿件栏为banner(编辑已发布)
     */
    String PID_CMEDIT_FINALCENSOR = "PID_CMEDIT_FINALCENSOR";
    /**
     * 电视审核编辑页面
     */
    String PID_CMEDIT_EDITAUDITSCRIPTS = "PID_CMEDIT_EDITAUDITSCRIPTS";
    /**
     * 编辑栏目稿件
     */
    String PID_CMEDIT_EDITCOLUMNSCRIPTS = "PID_CMEDIT_EDITCOLUMNSCRIPTS";
    /**
     * 创作人员编辑页面(通稿、爆料稿、专题社论等)
     */
    String PID_CMEDIT_WRITESCRIPTS = "PID_CMEDIT_WRITESCRIPTS";
    /**
     * 删除全部稿件
     */
    String PID_CMEDIT_DELALLSCRIPTS = "PID_CMEDIT_DELALLSCRIPTS";
    /**
     * 删除已发布待澄清稿件
     */
    String PID_CMEDIT_DELFINISHSCRIPTS = "PID_CMEDIT_DELFINISHSCRIPTS";
    /**
     * 编辑待澄清稿件
     */
    String PID_CMEDIT_EDITFINISHSCRIPTS = "PID_CMEDIT_EDITFINISHSCRIPTS";
    /**
     * 发稿
     */
    String PID_CMEDIT_DISTRIBUTE = "PID_CMEDIT_DISTRIBUTE";

    /**
     * 编辑修改
     */
    String BILL_EDIT_INFO = "BILL_EDIT_INFO";
    /**
     * 编辑派单
     */
    String BILL_EDIT_ORDER = "BILL_EDIT_ORDER";
    /**
     * 电视版编辑指定栏目编辑稿件列表(拥有稿件编辑权限)
     */
    String TV_EDIT_OWNER = "TV_EDIT_OWNER";
    /**
     * 电视版所有栏目编辑权限
     */
    String TV_EDIT_ALL   = "TV_EDIT_ALL";
    /**
     * 电视版提交权限
     */
    String TV_COMMIT   = "TV_COMMIT";
    /**
     * 电视版审核权限
     */
    String TV_AUDIT   = "TV_AUDIT";
    /**
     * 电视版发稿权限
     */
    String TV_DISTRIBUTE   = "TV_DISTRIBUTE";

}
