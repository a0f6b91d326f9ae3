/*
 * Request body for submitting an OCR task: a task name, a Location region, the image URL and a
 * task id. It can be filled through the four-argument constructor, through setters, or through the
 * nested Builder, which calls those setters on a single instance.
 */
package com.alnelix.ailogin.ocr.modal;

public class OcrRequestBody {
    private String taskName;
    private Location location;
    private String fileUrl;
    private String taskId;


    public OcrRequestBody(String taskName, Location location, String fileUrl, String taskId) {
        this.taskName = taskName;
        this.location = location;
        this.fileUrl = fileUrl;
        this.taskId = taskId;
    }

    public OcrRequestBody() {
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Non-static inner class, so a Location must be created from an OcrRequestBody instance, as in
     * body.new Location(top, left, width, height), in that argument order.
     */
    public class Location {
        /**
         * Capitalized field names: a field-based JSON mapper writes the keys Top, Left, Width and
         * Height as spelled. Unset int fields are 0, so a Location built with no arguments is a
         * 0×0 box at the origin.
         */
        private int Top;
        private int Left;
        private int Width;
        private int Height;

        public Location(int top, int left, int width, int height) {
            Top = top;
            Left = left;
            Width = width;
            Height = height;
        }

        public Location() {
        }

        public int getTop() {
            return Top;
        }

        public void setTop(int top) {
            Top = top;
        }

        public int getLeft() {
            return Left;
        }

        public void setLeft(int left) {
            Left = left;
        }

        public int getWidth() {
            return Width;
        }

        public void setWidth(int width) {
            Width = width;
        }

        public int getHeight() {
            return Height;
        }

        public void setHeight(int height) {
            Height = height;
        }
    }

    /**
     * Like AsrRequestBody.Builder, it changes one instance created up front, and build() hands out
     * that instance, so setters called after build() alter the returned body.
     */
    public static class Builder {
        private OcrRequestBody instance;

        public Builder() {
            instance = new OcrRequestBody();
        }

        public Builder taskId(String taskId) {
            instance.setTaskId(taskId);
            return this;
        }

        public Builder taskName(String taskName) {
            instance.setTaskName(taskName);
            return this;
        }

        public Builder location(Location location) {
            instance.setLocation(location);
            return this;
        }

        public Builder fileUrl(String fileUrl) {
            instance.setFileUrl(fileUrl);
            return this;

        }

        public OcrRequestBody build() {

            return instance;
        }
    }
}
