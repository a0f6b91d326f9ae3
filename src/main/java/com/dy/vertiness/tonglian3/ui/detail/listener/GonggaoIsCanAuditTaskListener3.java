/*
 * Single callback delivering one boolean result through isCanAuditTask, with no failure path.
 */
package com.dy.vertiness.tonglian3.ui.detail.listener;

public interface GonggaoIsCanAuditTaskListener3 {

    void isCanAuditTask(boolean result);
}
