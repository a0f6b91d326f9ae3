/*
 * Callback pair through which the folder request reports either the parsed result or a failure
 * text.
 */
package com.dy.vertiness.weixingao.ui.folder.listener;

import com.dy.vertiness.weixingao.ui.folder.info.WeixinFolderInfo;

public interface WeixinFolderListener {
    /**
     * 获取数据成功
     *
     * @param info
     */
    void getFolderSuccess(WeixinFolderInfo info);

    /**
     * 获取数据失败
     *
     * @param msg
     */
    void getFolderFail(String msg);
}
