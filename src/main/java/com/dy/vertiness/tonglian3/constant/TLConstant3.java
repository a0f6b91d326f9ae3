/*
 * Collects string keys for the module's operations: general ones such as send, browse, write,
 * contribute, reply, revise and delete, plus separate sets for announcements and solicited
 * manuscripts, and keys for progress, revoke and export. Every value is exactly the text of its
 * own constant name, so comparing a key with a constant is plain string equality on that name.
 */
package com.dy.vertiness.tonglian3.constant;

/**
 * Fields of an interface are implicitly public, static and final.
 */
public interface TLConstant3 {

    String PID_TONGL_Send="PID_TONGL_Send";
    String PID_TONGL_AUDITSCRIPTS="PID_TONGL_AUDITSCRIPTS";

    String PID_TONGL_SUPURADMIN = "PID_TONGL_SUPURADMIN";
    String PID_TONGL_Browse = "PID_TONGL_Browse";
    String PID_TONGL_Write = "PID_TONGL_Write";
    String PID_TONGL_Contribute = "PID_TONGL_Contribute";
    String PID_TONGL_Reply = "PID_TONGL_Reply";
    String PID_TONGL_Revise = "PID_TONGL_Revise";
    String PID_TONGL_Delete = "PID_TONGL_Delete";

    String PID_TongL_AUDIT = "PID_TongL_AUDIT";//审核统联公告

    String PID_TongL_browsegong = "PID_TongL_browsegong";//查看统联公告
    String PID_TongL_editgong = "PID_TongL_editgong";//编辑统联公告
    String PID_TongL_modifygong = "PID_TongL_modifygong";//修改统联公告
    String PID_TongL_delgong = "PID_TongL_delgong";//删除统联公告

    String PID_TongL_browseyue = "PID_TongL_browseyue";//查看统联约稿
    String PID_TongL_edityue = "PID_TongL_edityue";//编辑统联约稿
    String PID_TongL_modifyyue = "PID_TongL_modifyyue";//修改统联约稿
    String PID_TongL_delyue = "PID_TongL_delyue";//删除统联约稿

    String PID_TongL_Select = "PID_TongL_Select";//看板单位进度

    String PID_TongL_revoke = "PID_TongL_revoke";//撤回

    String PID_TongL_export = "PID_TongL_export";//导出
}
