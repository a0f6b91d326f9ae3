package com.alnelix.newhotspot.eventtrace.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class EventTraceListResp {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private ArrayList<ResourcesBean> resources;

        public ArrayList<ResourcesBean> getResources() {
            return resources;
        }

        public void setResources(ArrayList<ResourcesBean> resources) {
            this.resources = resources;
        }

        public static class ResourcesBean {
            private String trackerName;
            private String createTime;
            private String trackerId;
            private String eventNewsCount;
            private String mustContainWords;

            public String getTrackerName() {
                return trackerName;
            }

            public void setTrackerName(String trackerName) {
                this.trackerName = trackerName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTrackerId() {
                return trackerId;
            }

            public void setTrackerId(String trackerId) {
                this.trackerId = trackerId;
            }

            public String getEventNewsCount() {
                return eventNewsCount;
            }

            public void setEventNewsCount(String eventNewsCount) {
                this.eventNewsCount = eventNewsCount;
            }

            public String getMustContainWords() {
                return mustContainWords;
            }

            public void setMustContainWords(String mustContainWords) {
                this.mustContainWords = mustContainWords;
            }
        }
    }
}
