package com.dy.vertiness.fastselect.listener;

import com.dy.vertiness.fastselect.info.ListVirtualRealFileByConditionInfo;

/**
 * Description: 根据条件查找文件
 */
public interface ListVirtualRealFileByConditionListener {
    /**
     * 监听成功回调
     * **/
    void listVirtualRealFileByConditionSuccess(ListVirtualRealFileByConditionInfo info);

    /**
     * 监听失败的回调
     * **/
    void listVirtualRealFileByConditionFail(String message);
}
