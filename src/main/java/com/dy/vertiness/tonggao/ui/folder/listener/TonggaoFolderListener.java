/*
 * Receives TonggaoFolderApi results: the parsed TonggaoFolderInfo on success, or a message on
 * failure.
 */
package com.dy.vertiness.tonggao.ui.folder.listener;

import com.dy.vertiness.tonggao.ui.folder.info.TonggaoFolderInfo;

public interface TonggaoFolderListener {
    void getFolderSuccess(TonggaoFolderInfo tonggaoMainInfo);

    void getFolderFail(String msg);
}
