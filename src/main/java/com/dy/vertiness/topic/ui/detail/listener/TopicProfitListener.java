/*
 * Callback for loading topic profit info, with separate success and failure paths.
 */
package com.dy.vertiness.topic.ui.detail.listener;

import com.dy.vertiness.topic.ui.detail.info.TopicProfitInfo;

public interface TopicProfitListener {
    void topicProfitSuccess(TopicProfitInfo info);

    void topicProfitFail();
}
