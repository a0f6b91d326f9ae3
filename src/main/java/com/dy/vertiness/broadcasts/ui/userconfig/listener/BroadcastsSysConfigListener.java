/*
 * A callback pair for a system-configuration request: success passes the parsed result, and
 * failure carries no details.
 */
package com.dy.vertiness.broadcasts.ui.userconfig.listener;

import com.dy.vertiness.broadcasts.ui.userconfig.info.BroadcastsSysConfigInfo;

public interface BroadcastsSysConfigListener {
    void sysConfigSuccess(BroadcastsSysConfigInfo info);
    void sysConfigFail();
}
