/*
 * A callback pair: success receives a GonggaoSaveInfo3, and failure receives a message string.
 */
package com.dy.vertiness.tonglian3.ui.create.listener;

import com.dy.vertiness.tonglian3.ui.create.info.GonggaoSaveInfo3;

public interface SaveGongaoListener3 {
    void saveOeUpdateSuccess(GonggaoSaveInfo3 info);
    void saveOeUpdateFail(String msg);
}
