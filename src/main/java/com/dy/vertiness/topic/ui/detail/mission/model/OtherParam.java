package com.dy.vertiness.topic.ui.detail.mission.model;

import java.io.Serializable;

/**
 * The topic a mission belongs to (otherType 1); endTime is the topic's end in milliseconds.
 */
public class OtherParam implements Serializable {
    private String topicId;
    private String topicTitle;
    private String topicUrl;
    private long endTime;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public long getEndTime() {
        return endTime;
    }
}
