/*
 * Callback pair for loading IM team rooms: the room list arrives on completion, while failure
 * passes nothing.
 */
package com.sytenex.app.ui.resourcemap.listener;

import com.sytenex.app.ui.resourcemap.model.GetImTeamRoomList;

public interface GetImTeamRoomListListener {
    void getImTeamRoomListCompleted(GetImTeamRoomList getImTeamRoomList);

    void getImTeamRoomListFailed();
}
