package com.sytenex.app.ui.missionnotification.listener;

import com.sytenex.app.ui.missionnotification.model.QueryNoticeConfigResp;

public interface QueryNoticeConfigListener {
    void queryNoticeConfigCompleted(QueryNoticeConfigResp resp);

    void queryNoticeConfigFailed();
}
