/*
 * Top node of the IM team tree whose source is the whole list of rooms.
 */
package com.sytenex.app.ui.resourcemap.model.imbean;

import com.sytenex.app.ui.resourcemap.model.GetImTeamRoomList;

import java.util.List;

public class RootNode extends BaseNode<List<GetImTeamRoomList.DataBean>> {
}
