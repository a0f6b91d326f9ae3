/*
 * Holds a bill GUID and a list of manuscript IDs. The setters store the references they get, so a
 * caller's later changes to the list show through the getter.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.info;

import java.util.List;

public class TelevisionBillAddItemReq {
    /**
     * 串联单guid
     */
    private String billGuid;

    /**
     * 稿件ID集合
     */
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
