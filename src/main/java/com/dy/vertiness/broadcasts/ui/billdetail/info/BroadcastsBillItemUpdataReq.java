/*
 * Pairs a bill identifier with a billOrderinfo string as two mutable properties, both null until
 * set. The string is stored exactly as given, with no parsing of its content.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.info;

public class BroadcastsBillItemUpdataReq {

    private String billOrderinfo;
    private String billGuid;

    public String getBillGuid() {
        return billGuid;
    }

    public void setBillGuid(String billGuid) {
        this.billGuid = billGuid;
    }

    public String getBillOrderinfo() {
        return billOrderinfo;
    }

    public void setBillOrderinfo(String billOrderinfo) {
        this.billOrderinfo = billOrderinfo;
    }
}
