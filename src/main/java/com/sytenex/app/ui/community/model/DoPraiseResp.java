/*
 * BaseModel subclass carrying a single praiseNum count, which stays 0 until it is set.
 */
package com.sytenex.app.ui.community.model;

import com.alnelix.bizbase.base.BaseModel;

public class DoPraiseResp extends BaseModel {

    int praiseNum;

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }
}
