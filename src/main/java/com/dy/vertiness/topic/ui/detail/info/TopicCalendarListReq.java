/*
 * Holds the topic id sent when asking for a topic's calendar list.
 */
package com.dy.vertiness.topic.ui.detail.info;

public class TopicCalendarListReq {
    private String topicId;

    public TopicCalendarListReq(String topicId) {
        this.topicId = topicId;
    }
}
