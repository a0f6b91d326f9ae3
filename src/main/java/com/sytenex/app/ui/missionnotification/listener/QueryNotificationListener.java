package com.sytenex.app.ui.missionnotification.listener;

import com.sytenex.app.ui.missionnotification.model.QueryNotificationResp;

public interface QueryNotificationListener {
    void queryNotificationCompleted(boolean isMore, QueryNotificationResp resp);

    void queryNotificationFailed(boolean isMore);
}
