/*
 * Tree node whose source is one IM team room entry; TreeBuilder gives it one child per user in
 * that room.
 */
package com.sytenex.app.ui.resourcemap.model.imbean;

import com.sytenex.app.ui.resourcemap.model.GetImTeamRoomList;

public class GroupNode extends BaseNode<GetImTeamRoomList.DataBean> {
}
