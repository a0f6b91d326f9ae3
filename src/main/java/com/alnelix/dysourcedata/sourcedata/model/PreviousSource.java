/*
 * Holds a snapshot of one view's state for later restore. It stores group loading state (a
 * LoadGroupReq, its ParameterBean and the loaded group list) next to search state (three
 * SearchConditionItem values, the result items and the SourceSearchReq), plus an isGroup flag and
 * a folder list. Nothing here links the flag to which fields are filled; every field is set and
 * read on its own.
 */
package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;

public class PreviousSource {
    private boolean isGroup;
    private LoadGroupReq loadGroupReq;
    private LoadGroupReq.ParameterBean parameterBean;
    private ArrayList<LoadGroupResp.GroupListBean> groupListBeans;

    /**
     * Public and also reachable through its getter and setter, so it can change without going
     * through the setter.
     */
    public ArrayList<String> folderManagerList;

    private SearchConditionItem typeItem;
    private SearchConditionItem folderItem;
    private SearchConditionItem searchItem;
    private ArrayList<SourceSearchResp.ItemListBean> itemList;
    private SourceSearchReq sourceSearchReq;

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * The setter is named setGroup while the getter is isGroup, following the bean naming for a
     * boolean property named group.
     */
    public void setGroup(boolean group) {
        isGroup = group;
    }

    public LoadGroupReq getLoadGroupReq() {
        return loadGroupReq;
    }

    public void setLoadGroupReq(LoadGroupReq loadGroupReq) {
        this.loadGroupReq = loadGroupReq;
    }

    public ArrayList<String> getFolderManagerList() {
        return folderManagerList;
    }

    public void setFolderManagerList(ArrayList<String> folderManagerList) {
        this.folderManagerList = folderManagerList;
    }

    public LoadGroupReq.ParameterBean getParameterBean() {
        return parameterBean;
    }

    public void setParameterBean(LoadGroupReq.ParameterBean parameterBean) {
        this.parameterBean = parameterBean;
    }

    /**
     * Returns the stored ArrayList itself; callers that change it change this snapshot too.
     */
    public ArrayList<LoadGroupResp.GroupListBean> getGroupListBeans() {
        return groupListBeans;
    }

    public void setGroupListBeans(ArrayList<LoadGroupResp.GroupListBean> groupListBeans) {
        this.groupListBeans = groupListBeans;
    }

    public SearchConditionItem getTypeItem() {
        return typeItem;
    }

    public void setTypeItem(SearchConditionItem typeItem) {
        this.typeItem = typeItem;
    }

    public SearchConditionItem getFolderItem() {
        return folderItem;
    }

    public void setFolderItem(SearchConditionItem folderItem) {
        this.folderItem = folderItem;
    }

    public SearchConditionItem getSearchItem() {
        return searchItem;
    }

    public void setSearchItem(SearchConditionItem searchItem) {
        this.searchItem = searchItem;
    }

    public SourceSearchReq getSourceSearchReq() {
        return sourceSearchReq;
    }

    public void setSourceSearchReq(SourceSearchReq sourceSearchReq) {
        this.sourceSearchReq = sourceSearchReq;
    }

    public ArrayList<SourceSearchResp.ItemListBean> getItemList() {
        return itemList;
    }

    /**
     * Keeps the caller's ArrayList reference, not a copy of its items.
     */
    public void setItemList(ArrayList<SourceSearchResp.ItemListBean> itemList) {
        this.itemList = itemList;
    }
}
