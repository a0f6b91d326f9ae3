package com.alnelix.newhotspot.hotnews.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for one page of hot news.
 */
public class GetHotNewsListResp {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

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
            private String originUrl;
            private String resourceId;
            private String title;
            private String currentHeat;
            private String standardPublishMediaName;
            private String firstImagePath;
            private String contentRaw;

            public String getOriginUrl() {
                return originUrl;
            }

            public void setOriginUrl(String originUrl) {
                this.originUrl = originUrl;
            }

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCurrentHeat() {
                return currentHeat;
            }

            public String getStandardPublishMediaName() {
                return standardPublishMediaName;
            }

            public void setStandardPublishMediaName(String standardPublishMediaName) {
                this.standardPublishMediaName = standardPublishMediaName;
            }

            public String getFirstImagePath() {
                return firstImagePath;
            }

            public String getContentRaw() {
                return contentRaw;
            }
        }
    }
}
