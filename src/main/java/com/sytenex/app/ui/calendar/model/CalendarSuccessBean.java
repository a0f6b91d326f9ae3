package com.sytenex.app.ui.calendar.model;

/**
 * Reply of add: message "SUCCESS" and the stored event.
 */
public class CalendarSuccessBean {
    private String message;
    private GetCalendarDetailResp.DataBean data;

    public String getMessage() {
        return message;
    }

    public GetCalendarDetailResp.DataBean getData() {
        return data;
    }
}
