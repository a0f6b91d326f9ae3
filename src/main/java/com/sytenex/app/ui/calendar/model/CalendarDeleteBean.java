package com.sytenex.app.ui.calendar.model;

/**
 * Reply of delete: message "SUCCESS" when deleted.
 */
public class CalendarDeleteBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
