package com.alnelix.newhotspot.eventtrace.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for one page of event traces.
 */
public class EventTraceListResp {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ArrayList<ResourcesBean> resources;

        public ArrayList<ResourcesBean> getResources() {
            return resources;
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

            public String getTrackerId() {
                return trackerId;
            }

            public String getEventNewsCount() {
                return eventNewsCount;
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
