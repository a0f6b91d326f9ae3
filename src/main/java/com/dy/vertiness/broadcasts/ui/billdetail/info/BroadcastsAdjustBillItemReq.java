/*
 * Carries the inputs of a bill item adjustment as four mutable properties: a bill identifier, one
 * target item, and two string lists for source items and all items. Nothing here validates the
 * fields or checks that the target or the sources appear in the full list.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.info;

import java.util.List;

public class BroadcastsAdjustBillItemReq {

    private String billGuid;
    private String targetItem;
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
