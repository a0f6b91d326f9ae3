/*
 * Callback for a detail request, reporting failure with a message string or success with a
 * BoardDetailInfo.
 */
package com.alnelix.newhotspot.boarddetail.listener;

import com.alnelix.newhotspot.boarddetail.info.BoardDetailInfo;

public interface BoardDetailListener {

    /**
     * 请求失败
     */
    void getDetailFail(String toastString);


    /**
     * 请求成功
     */
    void getDetailSuccess(BoardDetailInfo boardInfo);
}
