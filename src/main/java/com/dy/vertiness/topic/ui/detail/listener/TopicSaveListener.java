/*
 * Callback for saving a topic: group id and short name, or a failure message.
 */
package com.dy.vertiness.topic.ui.detail.listener;

public interface TopicSaveListener {

    void success(String groupId, String shortName);

    void fail(String message);

}
