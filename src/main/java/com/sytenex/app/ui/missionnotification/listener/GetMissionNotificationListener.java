package com.sytenex.app.ui.missionnotification.listener;

import com.sytenex.app.ui.missionnotification.model.MissionNotificationResp;

public interface GetMissionNotificationListener {
    void getMissionNotificationCompleted(boolean isMore, MissionNotificationResp resp);

    void getMissionNotificationFailed(boolean isMore);
}
