/*
 * Callback pair: saveSuccess receives a WeiboSaveInfo, saveFail receives a message.
 */
package com.dy.vertiness.weibogao.ui.modify.listener;

import com.dy.vertiness.weibogao.ui.modify.info.WeiboSaveInfo;

/**
 * 保存稿件的接口
 */

public interface WeiboSaveListener {
    public void saveSuccess(WeiboSaveInfo info);

    public void saveFail(String message);
}
