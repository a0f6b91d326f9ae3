package com.dy.vertiness.broadcasts.ui.modify.info;

public class BroadcastsAttachmentListBean {

    private String maFilePath;
    private String maFileName;
    private String madMarkIn;
    private String madMarkOut;
    private String madMarkFile;

    public String getMaFilePath() {
        return maFilePath;
    }

    public void setMaFilePath(String maFilePath) {
        this.maFilePath = maFilePath;
    }

    public String getMaFileName() {
        return maFileName;
    }

    public void setMaFileName(String maFileName) {
        this.maFileName = maFileName;
    }

    public String getMadMarkIn() {
        return madMarkIn;
    }

    public void setMadMarkIn(String madMarkIn) {
        this.madMarkIn = madMarkIn;
    }

    public String getMadMarkOut() {
        return madMarkOut;
    }

    public void setMadMarkOut(String madMarkOut) {
        this.madMarkOut = madMarkOut;
    }

    public String getMadMarkFile() {
        return madMarkFile;
    }

    public void setMadMarkFile(String madMarkFile) {
        this.madMarkFile = madMarkFile;
    }
}
