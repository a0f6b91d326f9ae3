package com.alnelix.fast.info;

import java.io.Serializable;

/**
 * A file or folder (dir 1) of a library. isChecked marks it in the list's choose mode.
 */
public class FileInfo implements Serializable {
    private String virtualfileGuid;
    private String virtualfileName;
    private int virtualfileType;
    private long virtualfileSize;
    private int dir;
    private String smallIcon;
    private String createMemberId;
    private String createdDatetime;
    private String updateDatetime;
    public boolean isChecked;

    public String getVirtualfileGuid() {
        return virtualfileGuid;
    }

    public void setVirtualfileGuid(String virtualfileGuid) {
        this.virtualfileGuid = virtualfileGuid;
    }

    public String getVirtualfileName() {
        return virtualfileName;
    }

    public void setVirtualfileName(String virtualfileName) {
        this.virtualfileName = virtualfileName;
    }

    public int getVirtualfileType() {
        return virtualfileType;
    }

    public void setVirtualfileType(int virtualfileType) {
        this.virtualfileType = virtualfileType;
    }

    public long getVirtualfileSize() {
        return virtualfileSize;
    }

    public void setVirtualfileSize(long virtualfileSize) {
        this.virtualfileSize = virtualfileSize;
    }

    public int getDir() {
        return dir;
    }

    public void setDir(int dir) {
        this.dir = dir;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getCreateMemberId() {
        return createMemberId;
    }

    public void setCreateMemberId(String createMemberId) {
        this.createMemberId = createMemberId;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getUpdateDatetime() {
        return updateDatetime;
    }

    public void setUpdateDatetime(String updateDatetime) {
        this.updateDatetime = updateDatetime;
    }
}
