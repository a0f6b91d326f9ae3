package com.zenmerex.photopicker;

/**
 * How many photos the picker lets the user take: one (the pick returns at once) or several.
 */
public enum SelectModel {
    SINGLE, MULTI
}
