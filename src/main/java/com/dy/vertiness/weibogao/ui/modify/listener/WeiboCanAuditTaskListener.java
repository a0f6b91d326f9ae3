/*
 * Single callback delivering a yes-or-no answer as one boolean.
 */
package com.dy.vertiness.weibogao.ui.modify.listener;

/**
 * 获取任务是否能审核的接口回调
 */

public interface WeiboCanAuditTaskListener {
    public void canAudit(boolean isCanAudit);
}
