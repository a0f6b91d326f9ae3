/*
 * Carries the fields for one save request as a plain mutable bean, with one getter and one setter
 * per field and no checks or logic. Every String field starts as null and the int field starts as
 * 0 until a setter runs. Callers build it with the setters and read it back with the getters.
 * Nothing here checks, trims or defaults a value, so whatever the caller stores is exactly what a
 * later reader gets.
 */
package com.dy.vertiness.weixingao.ui.combination.info;

public class WeixinCombinationSaveReq {

    private String wcCtGuid;
    private String wcCtName;
    private String wcColumnId;
    private String wcColumnName;
    private String wcFolderId;
    private String wcFolderName;
    /**
     * Primitive int, so it reads 0 when never set rather than null; a caller cannot tell an unset
     * value from an explicit 0.
     */
    private int wcIsDeleted;
    /**
     * Kept as a free-form String; no value set is checked here.
     */
    private String wcStatus;

    public String getWcCtGuid() {
        return wcCtGuid;
    }

    public void setWcCtGuid(String wcCtGuid) {
        this.wcCtGuid = wcCtGuid;
    }

    public String getWcCtName() {
        return wcCtName;
    }

    public void setWcCtName(String wcCtName) {
        this.wcCtName = wcCtName;
    }

    public String getWcColumnId() {
        return wcColumnId;
    }

    public void setWcColumnId(String wcColumnId) {
        this.wcColumnId = wcColumnId;
    }

    public String getWcColumnName() {
        return wcColumnName;
    }

    public void setWcColumnName(String wcColumnName) {
        this.wcColumnName = wcColumnName;
    }

    public String getWcFolderId() {
        return wcFolderId;
    }

    public void setWcFolderId(String wcFolderId) {
        this.wcFolderId = wcFolderId;
    }

    public String getWcFolderName() {
        return wcFolderName;
    }

    public void setWcFolderName(String wcFolderName) {
        this.wcFolderName = wcFolderName;
    }

    public int getWcIsDeleted() {
        return wcIsDeleted;
    }

    public void setWcIsDeleted(int wcIsDeleted) {
        this.wcIsDeleted = wcIsDeleted;
    }

    public String getWcStatus() {
        return wcStatus;
    }

    public void setWcStatus(String wcStatus) {
        this.wcStatus = wcStatus;
    }
}
