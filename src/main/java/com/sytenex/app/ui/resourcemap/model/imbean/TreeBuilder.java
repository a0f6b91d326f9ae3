/*
 * Builds a three-level tree with a root whose source is the full room list, one group node per
 * room and one item node per user in that room. Each node keeps its data object through setSource,
 * and children are added in list order.
 */
package com.sytenex.app.ui.resourcemap.model.imbean;

import com.sytenex.app.ui.resourcemap.model.GetImTeamRoomList;

import java.util.List;

/**
 * 构造imteam的三级树
 */
public class TreeBuilder {

    public static ItemNode buildItemNode(GetImTeamRoomList.DataBean.UserListBean data){
        ItemNode itemNode = new ItemNode();
        itemNode.setSource(data);
        return itemNode;
    }

    /**
     * Requires getUserList() to be non-null, because for-each on null throws NullPointerException;
     * an empty list gives a group with no children.
     */
    public static GroupNode buildGroupNode(GetImTeamRoomList.DataBean data){
        GroupNode groupNode = new GroupNode();
        groupNode.setSource(data);
        // 像树中添加子节点
        for(GetImTeamRoomList.DataBean.UserListBean d : data.getUserList()){
            groupNode.addChildNode(buildItemNode(d));
        }
        return groupNode;
    }

    /**
     * Requires a non-null list. Two rooms holding 3 and 0 users give a root with two group
     * children, the first having three item children.
     */
    public static RootNode buildRootNode(List<GetImTeamRoomList.DataBean> datas){
        RootNode rootNode = new RootNode();
        rootNode.setSource(datas);
        // 像树中添加子节点
        for(GetImTeamRoomList.DataBean sg : datas){
            rootNode.addChildNode(buildGroupNode(sg));
        }
        return rootNode;
    }




}
