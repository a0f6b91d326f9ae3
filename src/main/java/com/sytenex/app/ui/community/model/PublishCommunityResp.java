/*
 * BaseModel subclass holding a single id string, which stays null until it is set.
 */
package com.sytenex.app.ui.community.model;

import com.alnelix.bizbase.base.BaseModel;

public class PublishCommunityResp extends BaseModel {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
