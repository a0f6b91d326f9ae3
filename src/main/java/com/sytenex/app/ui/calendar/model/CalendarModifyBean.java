package com.sytenex.app.ui.calendar.model;

/**
 * Reply of update: message "SUCCESS" when stored.
 */
public class CalendarModifyBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
