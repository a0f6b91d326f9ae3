package com.sytenex.app.ui.missionnotification.listener;

import com.sytenex.app.ui.missionnotification.model.QueryNoticeConfigResp;

public interface UpdateNoticeConfigListener {
    void updateNoticeConfigCompleted(QueryNoticeConfigResp resp);

    void updateNoticeConfigFailed();
}
