/*
 * A callback pair for a user-configuration request: success passes the response object, and
 * failure reports no cause.
 */
package com.dy.vertiness.broadcasts.ui.userconfig.listener;

import com.dy.vertiness.broadcasts.ui.userconfig.info.BroadcastsUserConfigInfo;

public interface BroadcastsUserConfigListener {
    void userConfigSuccess(BroadcastsUserConfigInfo info);
    void userConfigFail();
}
