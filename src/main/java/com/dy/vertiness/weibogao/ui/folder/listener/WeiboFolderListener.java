/*
 * Receives the folder request's outcome: the parsed list, or an error text.
 */
package com.dy.vertiness.weibogao.ui.folder.listener;

import com.dy.vertiness.weibogao.ui.folder.info.WeiboFolderInfo;

public interface WeiboFolderListener {

    public void getFolderSuccess(WeiboFolderInfo myInfo);


    public void getFolderFail(String msg);
}
