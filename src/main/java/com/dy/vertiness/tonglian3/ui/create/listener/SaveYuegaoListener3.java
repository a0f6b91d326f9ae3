/*
 * A callback pair: success receives a YuegaoSaveInfo3, and failure receives a message string.
 */
package com.dy.vertiness.tonglian3.ui.create.listener;

import com.dy.vertiness.tonglian3.ui.create.info.YuegaoSaveInfo3;

public interface SaveYuegaoListener3 {
    void saveOeUpdateSuccess(YuegaoSaveInfo3 info);
    void saveOeUpdateFail(String msg);
}
