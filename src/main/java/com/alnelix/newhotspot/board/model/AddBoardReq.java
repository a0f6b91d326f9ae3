/*
 * Request body for creating a board, passed as the payload of BoardAddApi.add; a plain bean of
 * media type code, name, ownership flag and user name with getters and setters.
 */
package com.alnelix.newhotspot.board.model;

public class AddBoardReq {

    /**
     * Unset, this stays 0; no range is checked here.
     */
    private int billboardMediaType;
    private String billboardName;
    private boolean own;
    private String userName;

    public int getBillboardMediaType() {
        return billboardMediaType;
    }

    public void setBillboardMediaType(int billboardMediaType) {
        this.billboardMediaType = billboardMediaType;
    }

    public String getBillboardName() {
        return billboardName;
    }

    public void setBillboardName(String billboardName) {
        this.billboardName = billboardName;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
