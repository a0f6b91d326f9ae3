/*
 * Request naming one bill by billGuid plus a list of item strings. getBillItemList returns the
 * stored list itself, so a caller's edits to it change the request.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.info;

import java.util.List;

public class TelevisonBillDeleteItemReq {    //删除单据中的专题或者预告条目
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
