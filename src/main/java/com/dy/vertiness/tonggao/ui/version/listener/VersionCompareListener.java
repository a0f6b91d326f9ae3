/*
 * Callback that hands back a content string together with its version string.
 */
package com.dy.vertiness.tonggao.ui.version.listener;

public interface VersionCompareListener {
    void getCompare(String content, String version);
}
