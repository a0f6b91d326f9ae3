/*
 * Request body for BoardModifyApi.modify carrying the new board name and ownership flag; the board
 * itself is chosen by the separate boardid argument.
 */
package com.alnelix.newhotspot.board.model;

public class BoardModifyReq {
    private String billboardName;
    private boolean own;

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
}
