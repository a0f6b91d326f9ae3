/*
 * Receives the folder request's outcome; NewspaperFolderApi calls one of these two methods per
 * request.
 */
package com.dy.vertiness.newspaper.ui.folder.listener;

import com.dy.vertiness.newspaper.ui.folder.info.NewspaperFolderInfo;

public interface NewspaperFolderListener {

    void getFolderSuccess(NewspaperFolderInfo folderInfo);
    void getFolderFail(String errorMsg);
}
