package com.sytenex.app.ui.missionnotification.presenter;

import com.sytenex.app.ui.missionnotification.api.GetUnreadNotificationApi;
import com.sytenex.app.ui.missionnotification.listener.GetUnreadNotificationListener;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationReq;

public class GetUnreadNotificationPresenter {

    private GetUnreadNotificationApi api;

    public GetUnreadNotificationPresenter(GetUnreadNotificationListener listener) {
        api = new GetUnreadNotificationApi(listener);
    }

    public void getUnreadNotification(UnreadNotificationReq req, String url) {
        api.getUnreadNotification(req, url);
    }
}
