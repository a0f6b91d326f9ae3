/*
 * Empty marker event; it carries no data, only its type.
 */
package com.dy.vertiness.topic.ui.detail.event;

public  class UpdataTopicEvent {
}
