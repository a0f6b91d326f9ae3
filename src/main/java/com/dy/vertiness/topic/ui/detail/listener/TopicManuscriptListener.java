/*
 * Callback for loading topic manuscript info, with separate success and failure paths.
 */
package com.dy.vertiness.topic.ui.detail.listener;

import com.dy.vertiness.topic.ui.detail.info.TopicManuscriptInfo;

public interface TopicManuscriptListener {
    void topicManuscriptSuccess(TopicManuscriptInfo info);

    void topicManuscriptFail();
}
