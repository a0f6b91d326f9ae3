/*
 * Callback pair for a paged request of appointed manuscripts: one receives the parsed result, one
 * is called on failure.
 */
package com.dy.vertiness.tonglian3.main.listener;

import com.dy.vertiness.tonglian3.main.info.GetAppointmanuscriptByPageInfo3;

public interface GetAppointmanuscriptByPageListener3 {

    void getAppointmanuscriptByPageSuccess(GetAppointmanuscriptByPageInfo3 info);

    void getAppointmanuscriptByPageFail();

}
