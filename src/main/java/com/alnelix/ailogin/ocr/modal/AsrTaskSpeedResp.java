package com.alnelix.ailogin.ocr.modal;

import java.util.List;

/**
 * Reply to queryTaskSpeed: the progress of each asked task, as a percentage string.
 */
public class AsrTaskSpeedResp {
    private Integer status;
    private String message;
    private List<TaskSpeed> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TaskSpeed> getData() {
        return data;
    }

    public static class TaskSpeed {
        private String taskId;
        private String taskProgress;

        public String getTaskId() {
            return taskId;
        }

        public String getTaskProgress() {
            return taskProgress;
        }
    }
}
