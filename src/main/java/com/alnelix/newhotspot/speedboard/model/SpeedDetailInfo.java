package com.alnelix.newhotspot.speedboard.model;

/**
 * Reply of the hotspot service for one speed board article.
 */
public class SpeedDetailInfo {
}
