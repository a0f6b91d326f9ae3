/*
 * Callback reporting whether revoking a manuscript succeeded, as one boolean.
 */
package com.dy.vertiness.douyingao.ui.detail.listener;

public interface DouyinIsRevokeListener {
    void isRevokeManuscript(boolean success);
}
