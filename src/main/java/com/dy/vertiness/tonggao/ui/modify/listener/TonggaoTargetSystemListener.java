/*
 * Callback pair that reports a TonggaoTargetSystemInfo on success or a message string on failure.
 */
package com.dy.vertiness.tonggao.ui.modify.listener;

import com.dy.vertiness.tonggao.ui.modify.info.TonggaoTargetSystemInfo;

public interface TonggaoTargetSystemListener {
    void targetSystemSuccess(TonggaoTargetSystemInfo info);
    void targetSystemFail(String s);
}
