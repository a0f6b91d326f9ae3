/*
 * Carries one bill GUID, one target item string and two string lists for a move request, with
 * plain getters and setters and no checks.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.info;

import java.util.List;

/**
 * 把指定稿件调整到指定位置
 */
public class TelevisionAdjustBillItemReq {
    private String billGuid;
    /**
     * Unlike the two list fields, this is a single String.
     */
    private String targetItem;
    /**
     * The setter stores the given list reference itself, so later changes by the caller show
     * through the getter; the same holds for sourceItem.
     */
    private List<String> allItemList;
    private List<String> sourceItem;

    public String getBillGuid() {
        return billGuid;
    }

    public void setBillGuid(String billGuid) {
        this.billGuid = billGuid;
    }

    public String getTargetItem() {
        return targetItem;
    }

    public void setTargetItem(String targetItem) {
        this.targetItem = targetItem;
    }

    public List<String> getAllItemList() {
        return allItemList;
    }

    public void setAllItemList(List<String> allItemList) {
        this.allItemList = allItemList;
    }

    public List<String> getSourceItem() {
        return sourceItem;
    }

    public void setSourceItem(List<String> sourceItem) {
        this.sourceItem = sourceItem;
    }
}
