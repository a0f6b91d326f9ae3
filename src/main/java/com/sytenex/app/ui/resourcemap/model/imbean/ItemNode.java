/*
 * Leaf node of the IM team tree whose source is a single user entry of a room.
 */
package com.sytenex.app.ui.resourcemap.model.imbean;

import com.sytenex.app.ui.resourcemap.model.GetImTeamRoomList;

public class ItemNode extends BaseNode<GetImTeamRoomList.DataBean.UserListBean> {
}
