/*
 * Pairs a bill identifier with a list of manuscript ids. The setter stores the caller's list
 * itself rather than a copy, so later edits to that list show through the getter.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.info;

import java.util.List;

public class BroadcastsBillAddItemReq {

    private String billGuid;
    private List<String> manuscriptIdList;

    public String getBillGuid() {
        return billGuid;
    }

    public void setBillGuid(String billGuid) {
        this.billGuid = billGuid;
    }

    public List<String> getManuscriptIdList() {
        return manuscriptIdList;
    }

    public void setManuscriptIdList(List<String> manuscriptIdList) {
        this.manuscriptIdList = manuscriptIdList;
    }
}
