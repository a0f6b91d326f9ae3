/*
 * Result callbacks for a schedule-detail fetch: the parsed response, or a bare failure.
 */
package com.sytenex.app.ui.calendar.listener;

import com.sytenex.app.ui.calendar.model.GetCalendarDetailResp;

public interface GetCalendarDetailListener{
    void  getCalendarDetailSuccess(GetCalendarDetailResp bean);
    void  getCalendarDetailFailed();
}
