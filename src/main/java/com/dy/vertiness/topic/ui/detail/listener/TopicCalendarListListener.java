/*
 * Callback that receives a topic's loaded calendar or schedule list.
 */
package com.dy.vertiness.topic.ui.detail.listener;

import com.dy.vertiness.topic.ui.detail.info.TopicCalendarListInfo;

public interface TopicCalendarListListener {
    void topicScheduleList(TopicCalendarListInfo info);
}
