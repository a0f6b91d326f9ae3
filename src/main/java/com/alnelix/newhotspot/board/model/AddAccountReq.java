package com.alnelix.newhotspot.board.model;

/**
 * Body of the hotspot service request for one account to add to a billboard.
 */
public class AddAccountReq {
    private String accountId;
    private String accountName;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
