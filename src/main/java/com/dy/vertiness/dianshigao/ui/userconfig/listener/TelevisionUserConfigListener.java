/*
 * Callback pair for a user configuration request: success gets the parsed response, and failure
 * gets no reason.
 */
package com.dy.vertiness.dianshigao.ui.userconfig.listener;

import com.dy.vertiness.dianshigao.ui.userconfig.info.TelevisionUserConfigInfo;

public interface TelevisionUserConfigListener {
    void userConfigSuccess(TelevisionUserConfigInfo info);
    void userConfigFail();
}
