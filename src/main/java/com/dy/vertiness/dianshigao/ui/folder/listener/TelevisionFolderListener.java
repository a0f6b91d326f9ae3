/*
 * Receives the folder request outcome: the parsed response, or an error text.
 */
package com.dy.vertiness.dianshigao.ui.folder.listener;

import com.dy.vertiness.dianshigao.ui.folder.info.TelevisionFolderInfo;

public interface TelevisionFolderListener {
    void getFolderSuccess(TelevisionFolderInfo moduleInfo);
    void getFolderFail(String error);
}
