/*
 * Holds one attachment entry as five text fields with plain getters and setters; mark in and mark
 * out are kept as strings, so no numeric order between them is checked or computed here.
 */
package com.dy.vertiness.dianshigao.ui.modify.info;

public class TelevisionAttachmentListBean {
    /**
     * All five fields start null; each setter stores its argument unchanged and each getter
     * returns it.
     */
    private String madMarkIn;
    private String madMarkOut;
    private String maFileName;
    private String maFilePath;
    private String madMarkFile;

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

    public String getMaFileName() {
        return maFileName;
    }

    public void setMaFileName(String maFileName) {
        this.maFileName = maFileName;
    }

    public String getMaFilePath() {
        return maFilePath;
    }

    public void setMaFilePath(String maFilePath) {
        this.maFilePath = maFilePath;
    }

    public String getMadMarkFile() {
        return madMarkFile;
    }

    public void setMadMarkFile(String madMarkFile) {
        this.madMarkFile = madMarkFile;
    }
}
