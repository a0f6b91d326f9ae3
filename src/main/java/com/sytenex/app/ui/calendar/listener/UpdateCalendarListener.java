/*
 * Result callbacks for an update request; success receives the parsed modify response.
 */
package com.sytenex.app.ui.calendar.listener;

import com.sytenex.app.ui.calendar.model.CalendarModifyBean;

public interface UpdateCalendarListener{
    void  updateCalendarSuccess(CalendarModifyBean bean);
    void  updateCalendarFailed();
}
