package com.sytenex.app.ui.missionnotification.model;

public class MissionNotificationResp {
}
