/*
 * Single callback reporting its outcome as one boolean flag.
 */
package com.dy.vertiness.weibogao.ui.modify.listener;

/**
 * 审核任务撤销
 */

public interface WeiboIsRevokeListener {
    public void isRevokeManuscript(boolean isRevoke);
}
