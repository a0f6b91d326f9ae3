/*
 * Holds permission code strings for this module, each value spelled exactly like its constant
 * name.
 */
package com.dy.vertiness.tonglian.constant;

/**
 * Interface fields are implicitly public static final, so these codes are compile-time constants
 * copied into callers at compile time.
 */
public interface TLConstant {
    String PID_TONGL_Browse="PID_TONGL_Browse";//浏览

    String PID_TONGL_Write="PID_TONGL_Write";//撰写

    String PID_TONGL_Delete="PID_TONGL_Delete";//删除

    String PID_TONGL_Send="PID_TONGL_Send";//发布

    String PID_TONGL_Reply="PID_TONGL_Reply";//回复

    String PID_TONGL_Revise="PID_TONGL_Revise";//修改

    String PID_TONGL_Contribute="PID_TONGL_Contribute";//投稿

    String PID_TONGL_SUPURADMIN="PID_TONGL_SUPURADMIN";//超级管理员菜单权限

    String PID_TONGL_AUDITSCRIPTS="PID_TONGL_AUDITSCRIPTS";//稿件审核
}
