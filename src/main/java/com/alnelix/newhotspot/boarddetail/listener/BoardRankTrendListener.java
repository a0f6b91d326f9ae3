/*
 * Callback for a rank trend request, reporting failure with a message string or success with a
 * BoardScopeInfo.
 */
package com.alnelix.newhotspot.boarddetail.listener;

import com.alnelix.newhotspot.boarddetail.info.BoardScopeInfo;

public interface BoardRankTrendListener {

    /**
     * 请求失败
     */
    void getRankTrendFail(String toastString);


    /**
     * 请求成功
     */
    void getRankTrendSuccess(BoardScopeInfo scopeInfo);
}
