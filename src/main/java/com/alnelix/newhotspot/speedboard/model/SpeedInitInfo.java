package com.alnelix.newhotspot.speedboard.model;

/**
 * Reply of the hotspot service for the speed board set-up.
 */
public class SpeedInitInfo {
}
