/*
 * Callback for a save request: result info on success, a message on failure.
 */
package com.dy.vertiness.douyingao.ui.detail.listener;

import com.dy.vertiness.douyingao.ui.detail.info.DouyinSaveInfo;

public interface DouyinSaveListener {
    void saveSuccess(DouyinSaveInfo saveInfo);

    void saveFail(String msg);
}
