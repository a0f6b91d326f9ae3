/*
 * Result callbacks for the create request: the parsed response on success, nothing on failure.
 */
package com.sytenex.app.ui.calendar.listener;

import com.sytenex.app.ui.calendar.model.CalendarSuccessBean;

/**
 * 新增日程请求结果回调
 */
public interface AddCalendarListener{
    void  addCalendarSuccess(CalendarSuccessBean bean);
    void  addCalendarFailed();
}
