/*
 * Callbacks for loading censor persons: one receives the parsed user list, the other a failure
 * message.
 */
package com.dy.vertiness.broadcasts.ui.censorperson.listener;

import com.dy.vertiness.broadcasts.ui.censorperson.info.BroadcastsUserListInfo;

public interface BroadcastsCensorPersonListener {
    void getCensorPersonSuccess(BroadcastsUserListInfo info);

    void getCensorPersonFail(String msg);

}
