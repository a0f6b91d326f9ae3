/*
 * Receives the folder request's outcome: the parsed response or an error message.
 */
package com.dy.vertiness.wangyegao.ui.folder.listener;

import com.dy.vertiness.wangyegao.ui.folder.info.WangyeFolderInfo;

public interface WangyeFolderListener {
    void getFolderSuccess(WangyeFolderInfo data);
    void getFolderFail(String msg);
}
