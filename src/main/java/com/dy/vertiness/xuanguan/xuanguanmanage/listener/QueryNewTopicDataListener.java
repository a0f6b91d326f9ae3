/*
 * Callback pair for QueryNewTopicDataApi, whose success result wraps a list of QueryTopicDataResp
 * entries.
 */
package com.dy.vertiness.xuanguan.xuanguanmanage.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.QueryTopicDataResp;

import java.util.List;

public interface QueryNewTopicDataListener {
    void queryNewTopicDataCompleted(BaseResultInfo<List<QueryTopicDataResp>> data);

    void queryNewTopicDataFailed();
}
