package com.sytenex.app.ui.newwork.model;

/**
 * Asks the tab screen to show the hotspot monitor (the hotspot tool tapped outside it).
 */
public class ShowHotspotEvent {
}
