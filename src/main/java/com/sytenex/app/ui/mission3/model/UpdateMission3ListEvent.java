/*
 * Mutable event holding three ints, a mission source, a status and a count, all set by the
 * constructor.
 */
package com.sytenex.app.ui.mission3.model;

public class UpdateMission3ListEvent {
    /**
     * Pairs with the from and status values that GetMission3ListListener reports, which identify
     * one list.
     */
    private int missionFrom;

    public int getMissionFrom() {
        return missionFrom;
    }

    public void setMissionFrom(int missionFrom) {
        this.missionFrom = missionFrom;
    }

    private int missionStatus;

    public int getMissionStatus() {
        return missionStatus;
    }

    public void setMissionStatus(int missionStatus) {
        this.missionStatus = missionStatus;
    }

    /**
     * No range is checked, so zero or negative values pass through unchanged.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public UpdateMission3ListEvent(int missionFrom, int missionStatus, int count){
        this.missionFrom = missionFrom;
        this.missionStatus = missionStatus;
        this.count = count;
    }
}
