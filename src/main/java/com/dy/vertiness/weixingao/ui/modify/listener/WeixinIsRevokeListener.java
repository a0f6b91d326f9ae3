/*
 * Callback that reports, as one boolean, whether revoking a manuscript succeeded.
 */
package com.dy.vertiness.weixingao.ui.modify.listener;

public interface WeixinIsRevokeListener {
    void isRevokeManuscript(boolean isSuccess);
}
