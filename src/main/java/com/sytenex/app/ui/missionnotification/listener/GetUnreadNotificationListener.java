package com.sytenex.app.ui.missionnotification.listener;

import com.sytenex.app.ui.missionnotification.model.UnreadNotificationResp;

public interface GetUnreadNotificationListener {
    void getUnreadNotificationCompleted(UnreadNotificationResp response);

    void getUnreadNotificationFailed();
}
