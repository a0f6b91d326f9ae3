package com.dy.vertiness.topic.ui.detail.info;

public class TopicCalendarResp {

}
