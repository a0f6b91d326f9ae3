/*
 * Holds a single userId string, null until set, with a plain getter and setter.
 */
package com.sytenex.app.ui.Login.Model;

public class UserBindingResp {

    String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
