package com.sytenex.app.ui.center.Model;

import java.util.List;

/**
 * Reply to a binding lookup or unbinding: the server's own code (200 found, 404 none), its message
 * and the phones bound to the user.
 */
public class BindSearchInfo {

    private int code;
    private String message;
    private List<BindInfoListBean> bindInfoList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<BindInfoListBean> getBindInfoList() {
        return bindInfoList;
    }

    public static class BindInfoListBean {
        private String phoneNumber;

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
