/*
 * Password-reset response model that adds two string fields, id and imUserID, to BaseModel, each
 * with a plain getter and setter.
 */
package com.sytenex.app.ui.userregister.Model;

import com.alnelix.bizbase.base.BaseModel;

public class ResetPswResp extends BaseModel {
    private String id;
    private String imUserID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImUserID() {
        return imUserID;
    }

    public void setImUserID(String imUserID) {
        this.imUserID = imUserID;
    }
}
