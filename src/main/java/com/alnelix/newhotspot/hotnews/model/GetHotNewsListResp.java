package com.alnelix.newhotspot.hotnews.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class GetHotNewsListResp {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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

            public void setCurrentHeat(String currentHeat) {
                this.currentHeat = currentHeat;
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

            public void setFirstImagePath(String firstImagePath) {
                this.firstImagePath = firstImagePath;
            }

            public String getContentRaw() {
                return contentRaw;
            }

            public void setContentRaw(String contentRaw) {
                this.contentRaw = contentRaw;
            }
        }
    }
}
