/*
 * Callback that receives one TonggaoNewTargetInfo result through getNewTarget.
 */
package com.dy.vertiness.tonggao.ui.modify.listener;

import com.dy.vertiness.tonggao.ui.modify.info.TonggaoNewTargetInfo;

public interface TonggaoNewTargetListener {
    void getNewTarget(TonggaoNewTargetInfo info);
}
