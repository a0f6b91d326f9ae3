package com.sytenex.app.ui.discovery.Model;

/**
 * Reply to the clue news token request: whether the common response reports success, and the
 * token the clue calls carry.
 */
public class NewsTokenResp {
    private CommonResponse commonResponse;
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public CommonResponse getCommonResponse() {
        return commonResponse;
    }

    public void setCommonResponse(CommonResponse commonResponse) {
        this.commonResponse = commonResponse;
    }

    public static class CommonResponse {
        private boolean success;

        public boolean getSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
