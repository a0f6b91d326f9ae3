package com.alnelix.dysourcedata.sourcedata.model.EventModel;

/**
 * Posted on the EventBus when the task mission filter is applied: the name searched for,
 * the time span and the mission tab it is meant for.
 */
public class UpdateTaskMission {
    private String name;
    private String startTime;
    private String endTime;
    private int currentMissionItem;

    public UpdateTaskMission(String name, String startTime, String endTime, int currentMissionItem) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.currentMissionItem = currentMissionItem;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getCurrentMissionItem() {
        return currentMissionItem;
    }
}
