package com.alnelix.newhotspot.hotissue.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class GetIssueListResp {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private ArrayList<ResourcesBean> resources;
        private String scrollId;
        private int totalCount;

        public ArrayList<ResourcesBean> getResources() {
            return resources;
        }

        public void setResources(ArrayList<ResourcesBean> resources) {
            this.resources = resources;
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

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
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

            public void setCurrentHeat(String currentHeat) {
                this.currentHeat = currentHeat;
            }

            public String getBehalfImagePath() {
                return behalfImagePath;
            }

            public void setBehalfImagePath(String behalfImagePath) {
                this.behalfImagePath = behalfImagePath;
            }

            public String getEventId() {
                return eventId;
            }

            public void setEventId(String eventId) {
                this.eventId = eventId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
