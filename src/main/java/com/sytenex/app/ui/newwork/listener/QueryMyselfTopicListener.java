/*
 * Callback pair: completion gets an int currentIndex with a QueryMyselfTopicResp, and failure gets
 * nothing.
 */
package com.sytenex.app.ui.newwork.listener;

import com.sytenex.app.ui.newwork.model.QueryMyselfTopicResp;

public interface QueryMyselfTopicListener {

    void queryMyselfTopicCompleted(int currentIndex, QueryMyselfTopicResp queryMyselfTopicResp);

    void queryMyselfTopicFailed();
}
