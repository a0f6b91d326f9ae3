/*
 * Callback for a count request, reporting failure with a message string or success with a
 * BoardCountInfo.
 */
package com.alnelix.newhotspot.boarddetail.listener;

import com.alnelix.newhotspot.boarddetail.info.BoardCountInfo;

public interface BoardCountListener {

    /**
     * 请求失败
     */
    void getCountFail(String toastString);


    /**
     * 请求成功
     */
    void getCountSuccess(BoardCountInfo boardCountInfo);

}
