package com.dy.vertiness.report.main.info;

import java.util.ArrayList;
import java.util.List;

import com.dy.vertiness.basic.info.MoldInfo;

public class QueryMyselfTopicInfo {

    private DataBean data;
    private boolean status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String topicGuid;
            private String topicTitle;
            private String principalsStr;
            private String preReportColumnStr;
            private String topicCreateTime;
            private String topicStatus;
            private String topicImportant;
            private String topicContent;
            private PrincipalsBean principals;
            private List<ParticipantBean> participant;
            private ArrayList<MoldInfo> preReportColumn;
            private String topicCreator;
            private String prePushColumnStr;

            public String getTopicGuid() {
                return topicGuid;
            }

            public String getTopicTitle() {
                return topicTitle;
            }

            public String getPrincipalsStr() {
                return principalsStr;
            }

            public String getPreReportColumnStr() {
                return preReportColumnStr;
            }

            public String getTopicCreateTime() {
                return topicCreateTime;
            }

            public String getTopicStatus() {
                return topicStatus;
            }

            public String getTopicImportant() {
                return topicImportant;
            }

            public String getTopicContent() {
                return topicContent;
            }

            public PrincipalsBean getPrincipals() {
                return principals;
            }

            public List<ParticipantBean> getParticipant() {
                return participant;
            }

            public ArrayList<MoldInfo> getPreReportColumn() {
                return preReportColumn;
            }

            public String getTopicCreator() {
                return topicCreator;
            }

            public String getPrePushColumnStr() {
                return prePushColumnStr;
            }

            public static class ParticipantBean {

                private String tuUserId;
                private String tuUserName;

                public String getTuUserId() {
                    return tuUserId;
                }

                public String getTuUserName() {
                    return tuUserName;
                }
            }

            public static class PrincipalsBean {

                private String tuUserId;
                private String tuUserName;

                public String getTuUserId() {
                    return tuUserId;
                }

                public String getTuUserName() {
                    return tuUserName;
                }
            }
        }
    }
}
