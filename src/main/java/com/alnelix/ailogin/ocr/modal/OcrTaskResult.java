package com.alnelix.ailogin.ocr.modal;

/**
 * Reply to getOcrTaskResult: errorCode 0 when the task is done (result.url then holds the JSON
 * content address), 1 while it is still running.
 */
public class OcrTaskResult {
    private int status;
    private String msg;
    private OcrResult data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public OcrResult getData() {
        return data;
    }

    public static class OcrResult {
        private int errorCode;
        private String errorInfo;
        private String taskId;
        private Result result;

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorInfo() {
            return errorInfo;
        }

        public Result getResult() {
            return result;
        }
    }

    public static class Result {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
