/*
 * Holds a save request made of header fields plus an ordered list of relation entries, each given
 * by the nested RelationListBean. It has the same header fields as WeixinCombinationSaveReq except
 * the status, and adds the relation list. A caller fills the header with the setters, builds
 * RelationListBean items and attaches them with setRelationList. The getter returns the same list
 * object the setter stored, so later changes to that list show through this request. The list is
 * null until it is set.
 */
package com.dy.vertiness.weixingao.ui.combination.info;

import java.util.List;

public class WeixinSaveCombinationReq {

    private String wcColumnId;
    private String wcColumnName;
    private String wcCtGuid;
    private String wcCtName;
    private String wcFolderId;
    private String wcFolderName;
    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int wcIsDeleted;
    /**
     * Holds the exact reference passed to the setter; it is null by default.
     */
    private List<RelationListBean> relationList;

    public String getWcColumnId() {
        return wcColumnId;
    }

    public void setWcColumnId(String wcColumnId) {
        this.wcColumnId = wcColumnId;
    }

    public String getWcColumnName() {
        return wcColumnName;
    }

    public void setWcColumnName(String wcColumnName) {
        this.wcColumnName = wcColumnName;
    }

    public String getWcCtGuid() {
        return wcCtGuid;
    }

    public void setWcCtGuid(String wcCtGuid) {
        this.wcCtGuid = wcCtGuid;
    }

    public String getWcCtName() {
        return wcCtName;
    }

    public void setWcCtName(String wcCtName) {
        this.wcCtName = wcCtName;
    }

    public String getWcFolderId() {
        return wcFolderId;
    }

    public void setWcFolderId(String wcFolderId) {
        this.wcFolderId = wcFolderId;
    }

    public String getWcFolderName() {
        return wcFolderName;
    }

    public void setWcFolderName(String wcFolderName) {
        this.wcFolderName = wcFolderName;
    }

    public int getWcIsDeleted() {
        return wcIsDeleted;
    }

    public void setWcIsDeleted(int wcIsDeleted) {
        this.wcIsDeleted = wcIsDeleted;
    }

    /**
     * Returns the stored reference itself, so a caller that changes the returned list changes this
     * request.
     */
    public List<RelationListBean> getRelationList() {
        return relationList;
    }

    public void setRelationList(List<RelationListBean> relationList) {
        this.relationList = relationList;
    }

    /**
     * One relation entry: two String ids and an int order value. The order is never compared or
     * sorted here, so ordering is whatever the caller assigns, and an unset order reads 0.
     */
    public static class RelationListBean {

        private String wcCtrGuid;
        private int wcCtrOrder;
        private String wcGuid;

        public String getWcCtrGuid() {
            return wcCtrGuid;
        }

        public void setWcCtrGuid(String wcCtrGuid) {
            this.wcCtrGuid = wcCtrGuid;
        }

        public int getWcCtrOrder() {
            return wcCtrOrder;
        }

        public void setWcCtrOrder(int wcCtrOrder) {
            this.wcCtrOrder = wcCtrOrder;
        }

        public String getWcGuid() {
            return wcGuid;
        }

        public void setWcGuid(String wcGuid) {
            this.wcGuid = wcGuid;
        }
    }
}
