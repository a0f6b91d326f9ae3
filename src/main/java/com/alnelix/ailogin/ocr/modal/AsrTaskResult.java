/*
 * Model for the reply to an ASR result query, nested three deep: a status and message, then a
 * TaskResult with error code, task id and type, then a Result with the subtitle file URL, the JSON
 * subtitle-content URL and the file duration. To reach recognized text, a caller follows data,
 * then result, then subtitleContentUrl, and fetches that address, for example with
 * AsrApi.getAsrJsonResult. Every field is a reference type, so a value the reply leaves out reads
 * as null, and each step of that chain needs a null check.
 */
package com.alnelix.ailogin.ocr.modal;

public class AsrTaskResult {
    public AsrTaskResult(Integer status, String msg, TaskResult data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public AsrTaskResult() {
    }

    /**
     * Top-level status and message, kept apart from the errorCode and errorInfo pair inside data.
     */
    private Integer status;
    private String msg;
    private TaskResult data;


    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public TaskResult getData() {
        return data;
    }

    public void setData(TaskResult data) {
        this.data = data;
    }

    /**
     * Non-static inner class, like Result below, so outside a deserializer it can only be created
     * from an AsrTaskResult instance: outer.new TaskResult().
     */
    public class TaskResult {
        public TaskResult(Integer errorCode, String errorInfo, String taskId, String taskType, Result result) {
            this.errorCode = errorCode;
            this.errorInfo = errorInfo;
            this.taskId = taskId;
            this.taskType = taskType;
            this.result = result;
        }

        public TaskResult() {
        }

        private Integer errorCode;
        private String errorInfo;
        private String taskId;
        private String taskType;
        private Result result;


        public Integer getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(Integer errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorInfo() {
            return errorInfo;
        }

        public void setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }
    }

    /**
     * Result is nested inside TaskResult only through the field type; as a Java class it is a
     * sibling inner class of AsrTaskResult.
     */
    public class Result {

        public Result(String subtitleFileUrl, String subtitleContentUrl, Integer fileTargetDuration) {
            this.subtitleFileUrl = subtitleFileUrl;
            this.subtitleContentUrl = subtitleContentUrl;
            this.fileTargetDuration = fileTargetDuration;
        }

        public Result() {
        }

        //字幕文件下载地址
        private String subtitleFileUrl;
        //json格式的字幕内容下载地址
        private String subtitleContentUrl;
        //文件时长
        private Integer fileTargetDuration;

        public String getSubtitleFileUrl() {
            return subtitleFileUrl;
        }

        public void setSubtitleFileUrl(String subtitleFileUrl) {
            this.subtitleFileUrl = subtitleFileUrl;
        }

        public String getSubtitleContentUrl() {
            return subtitleContentUrl;
        }

        public void setSubtitleContentUrl(String subtitleContentUrl) {
            this.subtitleContentUrl = subtitleContentUrl;
        }

        public Integer getFileTargetDuration() {
            return fileTargetDuration;
        }

        public void setFileTargetDuration(Integer fileTargetDuration) {
            this.fileTargetDuration = fileTargetDuration;
        }
    }
}
