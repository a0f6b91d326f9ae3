/*
 * Forwards topic and report queries, with the same user, tenant, token and request arguments, to
 * two API objects built in the constructor. Each API object is bound to its own listener, so topic
 * results and report results arrive separately.
 */
package com.sytenex.app.ui.newwork.presenter;

import com.sytenex.app.ui.newwork.api.QueryMyselfReportApi;
import com.sytenex.app.ui.newwork.api.QueryMyselfTopicApi;
import com.sytenex.app.ui.newwork.listener.QueryMyselfReportListener;
import com.sytenex.app.ui.newwork.listener.QueryMyselfTopicListener;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;

public class QueryMyselfTopicPresenter {

    private QueryMyselfTopicApi api;
    private QueryMyselfReportApi reportApi;

    public QueryMyselfTopicPresenter(QueryMyselfTopicListener listener, QueryMyselfReportListener listener2) {
        api = new QueryMyselfTopicApi(listener);
        reportApi = new QueryMyselfReportApi(listener2);
    }

    public void queryMyselfTopic(String userId, String tenantId, String token,
                                 QueryMyselfTopicReq req) {
        api.queryMyselfTopic(userId, tenantId, token, req);
    }

    public void queryMyselfReport(String userId, String tenantId, String token,
                                  QueryMyselfTopicReq req) {
        // Report queries go through reportApi's queryMyselfTopic method and reach the second
        // listener passed to the constructor.
        reportApi.queryMyselfTopic(userId, tenantId, token, req);
    }
}
