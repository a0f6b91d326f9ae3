package com.sytenex.app.ui.missionnotification.presenter;

import com.sytenex.app.ui.missionnotification.api.MarkReadApi;
import com.sytenex.app.ui.missionnotification.listener.MarkReadListener;
import com.sytenex.app.ui.missionnotification.model.MarkReadReq;

public class MarkReadPresenter {

    private MarkReadApi api;

    public MarkReadPresenter(MarkReadListener listener) {
        api = new MarkReadApi(listener);
    }

    public void markRead(MarkReadReq req, String url) {
        api.markRead(req, url);
    }
}
