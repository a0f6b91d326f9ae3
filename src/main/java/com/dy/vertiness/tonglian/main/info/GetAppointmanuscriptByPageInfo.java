package com.dy.vertiness.tonglian.main.info;

import java.util.List;

public class GetAppointmanuscriptByPageInfo {

    private DataBean data;
    private boolean status;

    public DataBean getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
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

            private String mainSubtitle;
            private String mainUserOrganizationName;
            private String mainPublishTime;
            private String mainCreateUserName;
            private int mainStatus;
            private boolean yijiezi;
            private String replyCount;
            private String mainGuid;

            public String getMainSubtitle() {
                return mainSubtitle;
            }

            public String getMainUserOrganizationName() {
                return mainUserOrganizationName;
            }

            public String getMainPublishTime() {
                return mainPublishTime;
            }

            public String getMainCreateUserName() {
                return mainCreateUserName;
            }

            public int getMainStatus() {
                return mainStatus;
            }

            public boolean isYijiezi() {
                return yijiezi;
            }

            public String getReplyCount() {
                return replyCount;
            }

            public String getMainGuid() {
                return mainGuid;
            }
        }
    }
}
