/*
 * Callbacks for BoardAddApi.add: the response info on success, or a failure message.
 */
package com.alnelix.newhotspot.board.listener;

import com.alnelix.newhotspot.board.model.BoardAddInfo;

public interface BoardAddListener {
    void addSuccess(BoardAddInfo info);

    void addFail(String msg);
}
