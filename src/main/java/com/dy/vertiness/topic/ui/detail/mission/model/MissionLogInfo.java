package com.dy.vertiness.topic.ui.detail.mission.model;

/**
 * One entry of a mission's log. type 0-3 operations, 7 a comment, 10 an attachment
 * (resourceType 0 picture, 1 video, 2 audio, 3 file).
 */
public class MissionLogInfo {
    private int type;
    private String userId;
    private String name;
    private String picture;
    private String operatorName;
    private String content;
    private String time;
    private String resourceName;
    private int resourceType;
    private String resourceUrl;

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
