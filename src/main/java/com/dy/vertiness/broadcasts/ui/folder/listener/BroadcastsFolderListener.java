/*
 * Callback pair that BroadcastsFolderApi uses to report the folder list result.
 */
package com.dy.vertiness.broadcasts.ui.folder.listener;

import com.dy.vertiness.broadcasts.ui.folder.info.BroadcastsFolderInfo;

public interface BroadcastsFolderListener {

    void getFolderSuccess(BroadcastsFolderInfo bean);

    void getFolderFail(String msg);

}
