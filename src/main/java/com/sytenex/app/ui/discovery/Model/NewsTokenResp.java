package com.sytenex.app.ui.discovery.Model;

/**
 * Reply to the clue news token request; callers read only whether the common response reports
 * success.
 */
public class NewsTokenResp {
    private CommonResponse commonResponse;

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
