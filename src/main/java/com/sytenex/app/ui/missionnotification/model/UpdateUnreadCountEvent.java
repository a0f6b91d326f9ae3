package com.sytenex.app.ui.missionnotification.model;

/**
 * Posted after notices were marked read, so that the unread counts are asked for again.
 */
public class UpdateUnreadCountEvent {
}
