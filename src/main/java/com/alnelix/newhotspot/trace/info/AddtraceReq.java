/*
 * Request body for adding a tracker. TraceActivity fills it from its form, and AddtraceApi.add
 * sends it along with the token. trackerType holds the numeric code picked from the radio buttons.
 * The three strings are trimmed form input, and excludeWords may be empty.
 */
package com.alnelix.newhotspot.trace.info;

public class AddtraceReq {
    private int trackerType;  //事件类型,1:人物,2:机构,3:产品,5:品牌,6:赛事,7:其他
    private String trackerName;//事件名称
    private String mustContainWords;//监测词
    private String excludeWords;//排除词

    public int getTrackerType() {
        return trackerType;
    }

    public void setTrackerType(int trackerType) {
        this.trackerType = trackerType;
    }

    public String getTrackerName() {
        return trackerName;
    }

    public void setTrackerName(String trackerName) {
        this.trackerName = trackerName;
    }

    public String getMustContainWords() {
        return mustContainWords;
    }

    public void setMustContainWords(String mustContainWords) {
        this.mustContainWords = mustContainWords;
    }

    public String getExcludeWords() {
        return excludeWords;
    }

    public void setExcludeWords(String excludeWords) {
        this.excludeWords = excludeWords;
    }
}
