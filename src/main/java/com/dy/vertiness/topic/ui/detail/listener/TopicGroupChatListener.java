/*
 * Callback that hands a topic group-chat result message to its caller.
 */
package com.dy.vertiness.topic.ui.detail.listener;

public interface TopicGroupChatListener {
    void topicGroupChat(String message);

}
