/*
 * Callback for switching topic groups: the new group id, or a failure message.
 */
package com.dy.vertiness.topic.ui.detail.listener;

public interface TopicGroupSwitchListener {
    void switchSuccess(String topicGroupId);

    void switchFail(String message);

}
