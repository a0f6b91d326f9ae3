/*
 * Single callback that reports, as a boolean, whether the manuscript is revoked.
 */
package com.dy.vertiness.moremanuscript.ui.modify.listener;

public interface MoreManuscriptIsRevokeListener {
    void isRevokeManuscript(boolean isRevoke);
}
