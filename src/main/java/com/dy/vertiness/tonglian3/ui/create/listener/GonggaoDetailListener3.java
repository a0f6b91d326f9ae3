/*
 * A callback pair delivering either a GonggaoDetailInfo3 on success or a message string on
 * failure.
 */
package com.dy.vertiness.tonglian3.ui.create.listener;

import com.dy.vertiness.tonglian3.ui.create.info.GonggaoDetailInfo3;

public interface GonggaoDetailListener3 {
    void detailSuccess(GonggaoDetailInfo3 info);
    void detailFail(String msg);
}
