package com.alnelix.newhotspot.hotissue.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for one page of public-opinion issues.
 */
public class GetIssueListResp {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ArrayList<ResourcesBean> resources;
        private String scrollId;
        private int totalCount;

        public ArrayList<ResourcesBean> getResources() {
            return resources;
        }

        public String getScrollId() {
            return scrollId;
        }

        public void setScrollId(String scrollId) {
            this.scrollId = scrollId;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class ResourcesBean {
            private String title;
            private String currentHeat;
            private String behalfImagePath;
            private String eventId;
            private String createTime;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCurrentHeat() {
                return currentHeat;
            }

            public String getBehalfImagePath() {
                return behalfImagePath;
            }

            public String getEventId() {
                return eventId;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
