package com.alnelix.bizbase.model;

/**
 * Request that shares a piece of work (report, mission, calendar entry) into a team.
 */
public class ShareDetailsReq {
    private String teamId;
    private int customType;
    private String workId;
    private String title;
    private String content;
    private String workBaseUrl;
    private int workType;
    private String column;
    private String shareUserName;
    private String time;

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setWorkBaseUrl(String workBaseUrl) {
        this.workBaseUrl = workBaseUrl;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setShareUserName(String shareUserName) {
        this.shareUserName = shareUserName;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
