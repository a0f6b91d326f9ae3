package com.alnelix.newhotspot.speedboard.model;

/**
 * TODO
 */
public class SpeedInitInfo {
}
