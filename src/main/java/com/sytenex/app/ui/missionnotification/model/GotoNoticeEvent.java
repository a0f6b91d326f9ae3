package com.sytenex.app.ui.missionnotification.model;

/**
 * Posted when the workbench's notice entry was tapped and the message tab is opening.
 */
public class GotoNoticeEvent {
}
