package com.dy.vertiness.topic.ui.detail.mission.model;

/**
 * Body of the send mission request (its fields are filled by no caller).
 */
public class SendMissionReq {
}
