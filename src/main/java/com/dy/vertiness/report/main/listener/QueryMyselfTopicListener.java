/*
 * Callback pair that reports either a parsed topic query result or an error string.
 */
package com.dy.vertiness.report.main.listener;

import com.dy.vertiness.report.main.info.QueryMyselfTopicInfo;

public interface QueryMyselfTopicListener {
    void querySuccess(QueryMyselfTopicInfo noticeInfo);
    void queryFail(String error);
}
