/*
 * Callback pair for GetNewTopicListApi: the response body on status 200, a failure call otherwise.
 */
package com.dy.vertiness.xuanguan.xuanguanmanage.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetTopicItemInfo;

public interface GetNewTopicListListener {
    void getNewTopicListCompleted(BaseResultInfo<GetTopicItemInfo> data);

    void getNewTopicListFailed();
}
