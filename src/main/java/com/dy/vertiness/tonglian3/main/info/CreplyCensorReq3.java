/*
 * Request body with crmGuid and crrText, the same names each ReplyCensorInfo3.DataBean entry
 * carries.
 */
package com.dy.vertiness.tonglian3.main.info;

/**
 * 回复审核
 */

public class CreplyCensorReq3 {

    private String crmGuid;
    private String crrText;

    public String getCrmGuid() {
        return crmGuid;
    }

    public void setCrmGuid(String crmGuid) {
        this.crmGuid = crmGuid;
    }

    public String getCrrText() {
        return crrText;
    }

    public void setCrrText(String crrText) {
        this.crrText = crrText;
    }

}
