package com.alnelix.newhotspot.main.model;

/**
 * TODO
 */
public class GetAddressResp {
    private ResultBean result;
    private boolean success;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class ResultBean {
        private String standardAreaTag;

        public String getStandardAreaTag() {
            return standardAreaTag;
        }

        public void setStandardAreaTag(String standardAreaTag) {
            this.standardAreaTag = standardAreaTag;
        }
    }
}
