package com.sytenex.app.ui.missionnotification.listener;

import com.sytenex.app.ui.missionnotification.model.AllreadResp;

public interface MarkAllReadListener {
    void markAllReadCompleted(AllreadResp resp);

    void markAllReadFailed();
}
