/*
 * Receives the outcome of a user-list request: the parsed body on success, or a message text on
 * failure.
 */
package com.dy.vertiness.broadcasts.ui.creuser.listener;

import com.dy.vertiness.broadcasts.ui.creuser.info.BroadcastsCreUserListInfo;

public interface BroadcastsCreuserListener {
    void getCreuserSuccess(BroadcastsCreUserListInfo info);
    void getCreuserFail(String message);
}
