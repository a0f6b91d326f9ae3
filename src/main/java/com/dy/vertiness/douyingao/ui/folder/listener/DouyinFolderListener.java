/*
 * Callback contract for the folder list request: one method receives the parsed reply, the other a
 * displayable error text.
 */
package com.dy.vertiness.douyingao.ui.folder.listener;

import com.dy.vertiness.douyingao.ui.folder.info.DouyinFolderInfo;

/**
 * description:获取文件夹列表
 */

public interface DouyinFolderListener {

    void getFolderSuccess(DouyinFolderInfo douyinFolderInfo);

    void getFolderFail(String errorStr);
}
