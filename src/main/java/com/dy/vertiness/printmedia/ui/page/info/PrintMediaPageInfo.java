package com.dy.vertiness.printmedia.ui.page.info;

public class PrintMediaPageInfo {

    private int index;
    private int status;
    private String name;
    private String time;
    private String action;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public static class TimeBean {

    }
}
