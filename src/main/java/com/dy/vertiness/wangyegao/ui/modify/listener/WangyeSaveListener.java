/*
 * Callback pair: saveSuccess delivers a WangyeSaveInfo, saveFail only a String message.
 */
package com.dy.vertiness.wangyegao.ui.modify.listener;

import com.dy.vertiness.wangyegao.ui.modify.info.WangyeSaveInfo;

public interface WangyeSaveListener {
    void saveSuccess(WangyeSaveInfo wangyeSaveInfo);
    void saveFail(String msg);
}
