/*
 * Carries the tab list and the chosen day range through the event bus to whoever opens the
 * settings drawer. tabs is the sender's own list, not a copy, so changes to its items are seen on
 * both sides.
 */
package com.alnelix.newhotspot.speedboard.event;

import com.alnelix.newhotspot.speedboard.model.SpeedBoardTabInfo;

import java.util.List;

/**
 * @describe 打开速览配置抽屉
 */
public class OpenSpeedDrawerEvent {
    public List<SpeedBoardTabInfo> tabs;
    private String                 startTime;
    private String                 endTime;

    public OpenSpeedDrawerEvent(List<SpeedBoardTabInfo> tabs,String startTime, String endTime) {
        this.tabs = tabs;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public List<SpeedBoardTabInfo> getTabs() {
        return tabs;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
