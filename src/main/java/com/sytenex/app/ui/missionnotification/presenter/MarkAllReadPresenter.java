package com.sytenex.app.ui.missionnotification.presenter;

import com.sytenex.app.ui.missionnotification.api.MarkAllReadApi;
import com.sytenex.app.ui.missionnotification.listener.MarkAllReadListener;
import com.sytenex.app.ui.missionnotification.model.AllreadReq;

public class MarkAllReadPresenter {

    private MarkAllReadApi api;

    public MarkAllReadPresenter(MarkAllReadListener listener) {
        api = new MarkAllReadApi(listener);
    }

    public void markAllRead(AllreadReq req, String url) {
        api.markAllRead(req, url);
    }
}
