/*
 * Callbacks for AcountAddApi.add: the response info on success, or a failure message.
 */
package com.alnelix.newhotspot.board.listener;

import com.alnelix.newhotspot.board.model.BoardAddInfo;

public interface AccountAddListener {
    void addAccountSuccess(BoardAddInfo info);

    void addAccountFail(String msg);
}
