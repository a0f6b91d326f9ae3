/*
 * Plain data holder for six string values: a topic guid plus a creator name, creator id, title,
 * type and URL.
 */
package com.dy.vertiness.topic.ui.profit.info;

/**
 * Each field starts null and has a getter and setter that store or return it unchanged, with no
 * checks. A null, empty or repeated value is kept as given.
 */
public class AddTopicProfitReq {
    private String topicGuid;
    private String twCreator;
    private String twCreatorid;
    private String twTitle;
    private String twType;
    private String twUrl;

    public String getTopicGuid() {
        return topicGuid;
    }

    public void setTopicGuid(String topicGuid) {
        this.topicGuid = topicGuid;
    }

    public String getTwCreator() {
        return twCreator;
    }

    public void setTwCreator(String twCreator) {
        this.twCreator = twCreator;
    }

    public String getTwCreatorid() {
        return twCreatorid;
    }

    public void setTwCreatorid(String twCreatorid) {
        this.twCreatorid = twCreatorid;
    }

    public String getTwTitle() {
        return twTitle;
    }

    public void setTwTitle(String twTitle) {
        this.twTitle = twTitle;
    }

    public String getTwType() {
        return twType;
    }

    public void setTwType(String twType) {
        this.twType = twType;
    }

    public String getTwUrl() {
        return twUrl;
    }

    public void setTwUrl(String twUrl) {
        this.twUrl = twUrl;
    }
}
