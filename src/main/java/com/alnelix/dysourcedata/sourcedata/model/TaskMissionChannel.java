package com.alnelix.dysourcedata.sourcedata.model;

/**
 * One tab of the mission lists: the statuses it shows and its title.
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
