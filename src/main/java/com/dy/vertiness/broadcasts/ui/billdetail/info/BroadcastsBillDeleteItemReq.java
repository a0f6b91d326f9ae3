/*
 * Pairs a bill identifier with a list of bill item strings. The setter keeps the caller's list
 * itself, so edits made to it afterwards show through the getter.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.info;

import java.util.List;

public class BroadcastsBillDeleteItemReq {

    private String billGuid;
    private List<String> billItemList;

    public String getBillGuid() {
        return billGuid;
    }

    public void setBillGuid(String billGuid) {
        this.billGuid = billGuid;
    }

    public List<String> getBillItemList() {
        return billItemList;
    }

    public void setBillItemList(List<String> billItemList) {
        this.billItemList = billItemList;
    }
}
