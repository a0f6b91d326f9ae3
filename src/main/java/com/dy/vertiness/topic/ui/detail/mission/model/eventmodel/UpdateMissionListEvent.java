package com.dy.vertiness.topic.ui.detail.mission.model.eventmodel;

/**
 * EventBus event posted after a mission is created or changed, so mission lists reload.
 */
public class UpdateMissionListEvent {
}
