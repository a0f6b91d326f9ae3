/*
 * Holds a single preference key string for the first-install flag.
 */
package com.sytenex.app.utils;

public class PreferenceConstants {
    
    public static final String FIRSTINSTALL="first_install";
}
