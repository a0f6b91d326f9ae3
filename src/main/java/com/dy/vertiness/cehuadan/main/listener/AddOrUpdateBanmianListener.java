package com.dy.vertiness.cehuadan.main.listener;

import com.dy.vertiness.cehuadan.main.model.AddOrUpdateBanmianResp;

/**
 * 作用：新增或编辑版面
 */
public interface AddOrUpdateBanmianListener {
    /**
     * 完成
     */
    void addOrUpdateBanmianComplete(AddOrUpdateBanmianResp resp);

    /**
     * 失败
     */
    void addOrUpdateBanmianFailed();
}
