/*
 * Callback pair that reports a TonggaoSaveInfo on success or a message on failure.
 */
package com.dy.vertiness.tonggao.ui.modify.listener;

import com.dy.vertiness.tonggao.ui.modify.info.TonggaoSaveInfo;

public interface TonggaoSaveListener {
    void saveSuccess(TonggaoSaveInfo info);
    void saveFail(String msg);
}
