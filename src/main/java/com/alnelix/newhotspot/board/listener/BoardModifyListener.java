/*
 * Callbacks for BoardModifyApi.modify: the response info on success, or a failure message.
 */
package com.alnelix.newhotspot.board.listener;

import com.alnelix.newhotspot.board.model.BoardModifyInfo;

public interface BoardModifyListener {
    void modifyboardSuccess(BoardModifyInfo info);

    void modifyboardFail(String msg);
}
