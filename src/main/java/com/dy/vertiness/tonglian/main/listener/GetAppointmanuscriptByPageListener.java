/*
 * Receives the paged request's outcome: the parsed response on success, or a failure signal with
 * no message.
 */
package com.dy.vertiness.tonglian.main.listener;

import com.dy.vertiness.tonglian.main.info.GetAppointmanuscriptByPageInfo;

public interface GetAppointmanuscriptByPageListener {
    void getAppointmanuscriptByPageSuccess(GetAppointmanuscriptByPageInfo info);
    void getAppointmanuscriptByPageFail();
}
