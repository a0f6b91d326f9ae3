/*
 * Callback pair that reports a CreTargetSystemArrInfo on success or a message string on failure.
 */
package com.dy.vertiness.tonggao.ui.modify.listener;

import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;

public interface CreTargetSystemArrListener {
    void creTargetSystemArrSuccess(CreTargetSystemArrInfo info);

    void creTargetSystemArrFail(String s);
}
