package com.alnelix.fast.info;

import java.io.Serializable;

/**
 * A group library.
 */
public class GroupInfo implements Serializable {
    private String filebaseGuid;
    private String filebaseName;
    private String filebaseIcon;
    private String createMemberId;
    private String updateDatetime;

    public String getFilebaseGuid() {
        return filebaseGuid;
    }

    public void setFilebaseGuid(String filebaseGuid) {
        this.filebaseGuid = filebaseGuid;
    }

    public String getFilebaseName() {
        return filebaseName;
    }

    public void setFilebaseName(String filebaseName) {
        this.filebaseName = filebaseName;
    }

    public String getFilebaseIcon() {
        return filebaseIcon;
    }

    public void setFilebaseIcon(String filebaseIcon) {
        this.filebaseIcon = filebaseIcon;
    }

    public String getCreateMemberId() {
        return createMemberId;
    }

    public void setCreateMemberId(String createMemberId) {
        this.createMemberId = createMemberId;
    }

    public String getUpdateDatetime() {
        return updateDatetime;
    }

    public void setUpdateDatetime(String updateDatetime) {
        this.updateDatetime = updateDatetime;
    }
}
