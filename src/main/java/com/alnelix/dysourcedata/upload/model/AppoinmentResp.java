/*
 * Mutable data holder with a getter and setter for each of its six fields; setters store values
 * unchanged and getters return them with no checks, so unset fields keep Java's defaults of null,
 * false and 0.
 */
package com.alnelix.dysourcedata.upload.model;

public class AppoinmentResp {

    private String mntPath;
    /**
     * The field is named isOss, but its accessors isOss() and setOss() form a JavaBeans property
     * named oss.
     */
    private boolean isOss;
    private int returnCode;
    private String des;
    private String path;
    private int fileNameRule;

    public String getMntPath() {
        return mntPath;
    }

    public void setMntPath(String mntPath) {
        this.mntPath = mntPath;
    }

    public boolean isOss() {
        return isOss;
    }

    public void setOss(boolean oss) {
        isOss = oss;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getFileNameRule() {
        return fileNameRule;
    }

    public void setFileNameRule(int fileNameRule) {
        this.fileNameRule = fileNameRule;
    }
}
