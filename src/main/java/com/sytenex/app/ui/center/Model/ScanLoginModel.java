package com.sytenex.app.ui.center.Model;

/**
 * Content of a log-in QR code, read from the scan result JSON.
 */
public class ScanLoginModel {

    private String scanType;
    private String type;
    private String url;
    private String loginId;

    public String getScanType() {
        return scanType;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getLoginId() {
        return loginId;
    }

    @Override
    public String toString() {
        return "ScanLoginModel{scanType='" + scanType + "', type='" + type + "', url='" + url + "', loginId='" + loginId + "'}";
    }
}
