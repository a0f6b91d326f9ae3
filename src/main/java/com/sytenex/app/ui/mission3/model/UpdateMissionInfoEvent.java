/*
 * Event with no fields, so its type alone is the signal that mission info should be updated.
 */
package com.sytenex.app.ui.mission3.model;

public class UpdateMissionInfoEvent {
}
