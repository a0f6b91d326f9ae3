package com.sytenex.app.ui.calendar.model;

/**
 * One choice of the remind / repeat screens: its id and its text.
 */
public class CalendarRemindBean {
    private int id;
    private String remindStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemindStr() {
        return remindStr;
    }

    public void setRemindStr(String remindStr) {
        this.remindStr = remindStr;
    }
}
