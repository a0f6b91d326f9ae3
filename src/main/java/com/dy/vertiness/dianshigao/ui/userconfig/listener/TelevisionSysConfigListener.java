/*
 * Callback pair for a system configuration request: success delivers the parsed info, and failure
 * carries no detail.
 */
package com.dy.vertiness.dianshigao.ui.userconfig.listener;

import com.dy.vertiness.dianshigao.ui.userconfig.info.TelevisionSysConfigInfo;

public interface TelevisionSysConfigListener {
    void sysConfigSuccess(TelevisionSysConfigInfo info);

    void sysConfigFail();
}
