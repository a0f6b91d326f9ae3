package com.sytenex.app.ui.Login.Model;

import java.util.List;

/**
 * Error body the user service sends with a non-200 status: {"error":{"code","status","details"}}.
 */
public class ErrorBodyResp {

    private ErrorBean error;

    public ErrorBean getError() {
        return error;
    }

    public static class ErrorBean {
        private int code;
        private String status;
        private List<Object> details;

        public int getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }

        public List<Object> getDetails() {
            return details;
        }
    }
}
