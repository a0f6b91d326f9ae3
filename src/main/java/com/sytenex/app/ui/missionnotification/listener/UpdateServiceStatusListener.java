package com.sytenex.app.ui.missionnotification.listener;

import com.sytenex.app.ui.missionnotification.model.QueryNoticeConfigResp;

public interface UpdateServiceStatusListener {
    void updateServuceStatusCompleted(QueryNoticeConfigResp resp);

    void updateServuceStatusFailed();
}
