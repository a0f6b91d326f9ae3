/*
 * Callback for loading a version list: it gets either a failure message or the parsed list
 * response.
 */
package com.dy.vertiness.tonggao.ui.version.listener;

import com.dy.vertiness.tonggao.ui.version.info.VersionManagermentListInfo;

public interface VersionManagementListListener {
    void fail(String msg);

    void getVersionList(VersionManagermentListInfo info);
}
