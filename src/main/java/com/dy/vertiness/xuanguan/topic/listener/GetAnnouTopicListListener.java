/*
 * Callback pair for a request that gives a BaseResultInfo of GetTopicItemInfo on success, and no
 * data on failure.
 */
package com.dy.vertiness.xuanguan.topic.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetTopicItemInfo;

public interface GetAnnouTopicListListener {

    void getAnnouTopicListCompleted(BaseResultInfo<GetTopicItemInfo> resp);

    void getAnnouTopicListFailed();
}
