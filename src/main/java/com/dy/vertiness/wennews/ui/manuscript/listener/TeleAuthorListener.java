/*
 * Callback interface through which a caller is handed an AuthorInfo object.
 */
package com.dy.vertiness.wennews.ui.manuscript.listener;

import com.dy.vertiness.wennews.main.info.AuthorInfo;

public interface TeleAuthorListener {
    /**
     * 获取作者信息
     * @param authorInfo
     */
    void getAuthor(AuthorInfo authorInfo);
}
