package com.alnelix.newhotspot.speedboard.event;

/**
 * Speed board tab and date range chosen in its drawer.
 */
public class UpdateSpeedBoardEvent {
    private int index;
    private String startTime;
    private String endTime;

    public UpdateSpeedBoardEvent(int index, String startTime, String endTime) {
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getIndex() {
        return index;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
