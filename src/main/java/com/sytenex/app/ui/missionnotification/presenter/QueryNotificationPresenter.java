package com.sytenex.app.ui.missionnotification.presenter;

import com.sytenex.app.ui.missionnotification.api.QueryNotificationApi;
import com.sytenex.app.ui.missionnotification.listener.QueryNotificationListener;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationReq;

public class QueryNotificationPresenter {

    private QueryNotificationApi api;

    public QueryNotificationPresenter(QueryNotificationListener listener) {
        api = new QueryNotificationApi(listener);
    }

    /**
     * The two trailing values go out as the query's extra parameters.
     */
    public void queryNotification(boolean isMore, QueryNotificationReq req, String url, String startDate, String endDate) {
        api.queryNotification(isMore, req, url, startDate, endDate);
    }
}
