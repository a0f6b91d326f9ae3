/*
 * BaseModel subclass with a single discussNum count, which stays 0 until set through its setter.
 */
package com.sytenex.app.ui.community.model;

import com.alnelix.bizbase.base.BaseModel;

public class SendCommentResp extends BaseModel {

    int discussNum;

    public int getDiscussNum() {
        return discussNum;
    }

    public void setDiscussNum(int discussNum) {
        this.discussNum = discussNum;
    }
}
