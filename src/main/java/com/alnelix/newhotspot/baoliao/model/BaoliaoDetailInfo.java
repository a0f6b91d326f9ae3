package com.alnelix.newhotspot.baoliao.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for one tip with its attachments and replies.
 */
public class BaoliaoDetailInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String submit_head_img_url;
        private String submit_name;
        private String submit_mobile;
        private String origin_location;
        private Location_coordinateBean location_coordinate;
        private String content;
        private String lastest_update_time;
        private ArrayList<AttachesBean> attaches;
        private String from;
        private String reply;
        private ArrayList<SelectedBean> selected;

        public String getSubmit_head_img_url() {
            return submit_head_img_url;
        }

        public String getSubmit_name() {
            return submit_name;
        }

        public String getSubmit_mobile() {
            return submit_mobile;
        }

        public String getOrigin_location() {
            return origin_location;
        }

        public Location_coordinateBean getLocation_coordinate() {
            return location_coordinate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLastest_update_time() {
            return lastest_update_time;
        }

        public ArrayList<AttachesBean> getAttaches() {
            return attaches;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getReply() {
            return reply;
        }

        public ArrayList<SelectedBean> getSelected() {
            return selected;
        }

        public void setSelected(ArrayList<SelectedBean> selected) {
            this.selected = selected;
        }

        public static class Location_coordinateBean {
            private double lat;
            private double lon;

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }
        }

        public static class AttachesBean {
            private String filePath;
            private String fileName;
            private String attachType;

            public String getFilePath() {
                return filePath;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getAttachType() {
                return attachType;
            }
        }

        public static class SelectedBean {
        }
    }
}
