package com.sytenex.app.ui.devicemanager.model;

/**
 * Lends (action "1") or returns (action "2") the device with the scanned bar code for a work number.
 */
public class LendOrReturnReq {
    private String action;
    private String barCode;
    private String workNo;

    public void setAction(String action) {
        this.action = action;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }
}
