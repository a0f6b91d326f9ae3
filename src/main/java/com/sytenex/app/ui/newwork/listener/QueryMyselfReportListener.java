/*
 * Callback pair: completion receives an int currentIndex with a QueryMyselfTopicResp, and failure
 * receives nothing.
 */
package com.sytenex.app.ui.newwork.listener;

import com.sytenex.app.ui.newwork.model.QueryMyselfTopicResp;

public interface QueryMyselfReportListener {

    void queryMyselfReportCompleted(int currentIndex, QueryMyselfTopicResp queryMyselfTopicResp);

    void queryMyselfReportLFailed();
}
