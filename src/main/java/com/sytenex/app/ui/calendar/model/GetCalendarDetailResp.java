package com.sytenex.app.ui.calendar.model;

import java.io.Serializable;
import java.util.List;

/**
 * One calendar event; code 200 when found.
 */
public class GetCalendarDetailResp {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /** The event. scType 1 an event of a topic (topicInfo); the repeat days and remind
choices come as JSON arrays of integers. */
    public static class DataBean implements Serializable {
        private String scId;
        private String scContent;
        private int scType;
        private String creatorId;
        private CreatorBean creator;
        private String location;
        private double latitude;
        private double longitude;
        private int allDayFlag;
        private String startDate;
        private String endDate;
        private String dateCycleListStr;
        private String noticeTimeTypeListStr;
        private List<MemberListBean> memberList;
        private TopicInfoBean topicInfo;

        public String getScId() {
            return scId;
        }

        public String getScContent() {
            return scContent;
        }

        public int getScType() {
            return scType;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public String getLocation() {
            return location;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getAllDayFlag() {
            return allDayFlag;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getDateCycleListStr() {
            return dateCycleListStr;
        }

        public String getNoticeTimeTypeListStr() {
            return noticeTimeTypeListStr;
        }

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public TopicInfoBean getTopicInfo() {
            return topicInfo;
        }
    }

    public static class CreatorBean implements Serializable {
        private String userName;
        private String picture;

        public String getUserName() {
            return userName;
        }

        public String getPicture() {
            return picture;
        }
    }

    public static class MemberListBean implements Serializable {
        private String userName;

        public String getUserName() {
            return userName;
        }
    }

    public static class TopicInfoBean implements Serializable {
        private String topicId;
        private String topicTitle;
        private String topicUrl;

        public String getTopicId() {
            return topicId;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public String getTopicUrl() {
            return topicUrl;
        }
    }
}
