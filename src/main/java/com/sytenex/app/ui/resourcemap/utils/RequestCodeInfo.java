/*
 * Holds one int constant, GETCITY, with the value 1.
 */
package com.sytenex.app.ui.resourcemap.utils;

public class RequestCodeInfo {
    public static final int GETCITY = 1;
}
