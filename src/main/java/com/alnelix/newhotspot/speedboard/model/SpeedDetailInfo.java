package com.alnelix.newhotspot.speedboard.model;

/**
 * TODO
 */
public class SpeedDetailInfo {
}
