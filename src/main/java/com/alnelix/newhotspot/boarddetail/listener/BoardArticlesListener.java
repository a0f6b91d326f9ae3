/*
 * Callback for an articles request, reporting failure with a message string or success with a
 * BoardArticlesInfo.
 */
package com.alnelix.newhotspot.boarddetail.listener;

import com.alnelix.newhotspot.boarddetail.info.BoardArticlesInfo;

public interface BoardArticlesListener {

    /**
     * 请求失败
     */
    void getArtclesFail(String toastString);


    /**
     * 请求成功
     */
    void getArtclesSuccess(BoardArticlesInfo articlesInfo);
}
