/*
 * Callback pair that hands over save info on success, or a result string on failure.
 */
package com.dy.vertiness.weixingao.ui.modify.listener;

import com.dy.vertiness.weixingao.ui.modify.info.WeixinSaveInfo;

/**
 * 保存的监听接口
 */
public interface WeixinSaveListener {
    void saveSuccess(WeixinSaveInfo info);

    void saveFail(String result);
}
