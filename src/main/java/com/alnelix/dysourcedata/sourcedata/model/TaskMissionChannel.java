package com.alnelix.dysourcedata.sourcedata.model;

/**
 * TODO
 */
public class TaskMissionChannel {
    private String status;
    private String title;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TaskMissionChannel() {
    }

    public TaskMissionChannel(String status, String title) {
        this.status = status;
        this.title = title;
    }
}
