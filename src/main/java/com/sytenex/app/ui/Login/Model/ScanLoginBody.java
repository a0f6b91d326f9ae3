/*
 * Holds a login QR code id, a tenant id and a user id set by the constructor, whose qrcodeId
 * argument is stored as loginQrCodeId; no getters are declared.
 */
package com.sytenex.app.ui.Login.Model;

public class ScanLoginBody {
    String loginQrCodeId;
    String tenantId;
    String userId;

    public ScanLoginBody(String qrcodeId,String tenantId,String userId){
        this.loginQrCodeId = qrcodeId;
        this.tenantId = tenantId;
        this.userId = userId;
    }

}
