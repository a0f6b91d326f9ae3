/*
 * Event with no fields, so its type alone is the whole signal for a mission list refresh.
 */
package com.sytenex.app.ui.mission3.model;

public class RefreshMissionListEvcent {
    public RefreshMissionListEvcent(){
    }
}
