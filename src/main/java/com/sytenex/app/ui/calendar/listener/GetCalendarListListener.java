/*
 * Result callbacks for a schedule-list fetch; failure gets no details.
 */
package com.sytenex.app.ui.calendar.listener;

import com.sytenex.app.ui.calendar.model.GetCalendarListResp;

public interface GetCalendarListListener{
    void  getCalendarListSuccess(GetCalendarListResp bean);
    void  getCalendarListFailed();
}
