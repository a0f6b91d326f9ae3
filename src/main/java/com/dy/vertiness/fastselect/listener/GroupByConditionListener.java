package com.dy.vertiness.fastselect.listener;

import com.dy.vertiness.fastselect.info.GroupByConditionInfo;

/**
 * Description: 获取分组信息回调
 */
public interface GroupByConditionListener {
    /**
     * 监听成功回调
     * **/
    void getGroupConditionSuccess(GroupByConditionInfo info);

    /**
     * 监听失败回调
     * **/
    void getGroupConditionFail(String message);
}
