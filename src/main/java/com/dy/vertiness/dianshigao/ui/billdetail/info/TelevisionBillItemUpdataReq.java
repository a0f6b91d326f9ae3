/*
 * Request holding a bill's billGuid and its billOrderinfo string. Both fields start null and are
 * set only through the setters, with no checks.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.info;

/**
 * Description :  修改专题或预告
 */

public class TelevisionBillItemUpdataReq {
    private String  billGuid;
    private  String   billOrderinfo;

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
