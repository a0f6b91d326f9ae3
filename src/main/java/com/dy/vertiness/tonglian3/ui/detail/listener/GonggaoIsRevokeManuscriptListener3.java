/*
 * Single callback delivering one boolean result through isRevoke, with no failure path.
 */
package com.dy.vertiness.tonglian3.ui.detail.listener;

public interface GonggaoIsRevokeManuscriptListener3 {

    void isRevoke(boolean result);
}
