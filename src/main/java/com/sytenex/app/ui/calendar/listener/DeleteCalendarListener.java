/*
 * Result callbacks for deleting a schedule; failure carries no status or error.
 */
package com.sytenex.app.ui.calendar.listener;

import com.sytenex.app.ui.calendar.model.CalendarDeleteBean;

public interface DeleteCalendarListener{
    void  deleteCalendarSuccess(CalendarDeleteBean bean);
    void  deleteCalendarFailed();
}
