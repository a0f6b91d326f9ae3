package com.dy.vertiness.topic.ui.detail.info;

public class TopicCalendarReq {

    private String scContent;
    private String startDateStr;
    private String endDateStr;
    private String location;
    private int scType;
    private String userType;
    private TopicInfoBean topicInfo;

    public String getScContent() {
        return scContent;
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public String getLocation() {
        return location;
    }

    public void setScType(int scType) {
        this.scType = scType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setTopicInfo(TopicInfoBean topicInfo) {
        this.topicInfo = topicInfo;
    }

    public static class TopicInfoBean {

        private String topicId;
        private String topicTitle;
        private String topicUrl;

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public void setTopicUrl(String topicUrl) {
            this.topicUrl = topicUrl;
        }
    }
}
