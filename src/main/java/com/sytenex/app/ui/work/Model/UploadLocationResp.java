package com.sytenex.app.ui.work.Model;

/**
 * The location service's answer: commonResponse.success tells whether the report was taken.
 */
public class UploadLocationResp {

    private CommonResponseBean commonResponse;

    public CommonResponseBean getCommonResponse() {
        return commonResponse;
    }

    public static class CommonResponseBean {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
