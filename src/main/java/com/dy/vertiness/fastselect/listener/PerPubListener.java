package com.dy.vertiness.fastselect.listener;

import com.dy.vertiness.fastselect.info.PerPubInfo;

/**
 * Description: 获取个人库和公共库信息回调
 */
public interface PerPubListener {
    /**
     * 监听成功回调
     * **/
    void getPerPubSuccess(PerPubInfo info);

    /**
     * 监听失败回调
     * **/
    void getPerPubFail(String message);
}
