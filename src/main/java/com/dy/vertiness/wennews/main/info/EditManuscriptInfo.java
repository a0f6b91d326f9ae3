/*
 * Mutable pair of an int code and a news GUID string, starting at 0 and null and changed only
 * through the setters.
 */
package com.dy.vertiness.wennews.main.info;

public class EditManuscriptInfo {

    private int code;
    private String newsGuid;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getNewsGuid() {
        return newsGuid;
    }

    public void setNewsGuid(String newsGuid) {
        this.newsGuid = newsGuid;
    }

}
