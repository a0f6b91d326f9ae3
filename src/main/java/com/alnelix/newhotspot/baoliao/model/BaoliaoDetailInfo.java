package com.alnelix.newhotspot.baoliao.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class BaoliaoDetailInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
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

        public void setSubmit_head_img_url(String submit_head_img_url) {
            this.submit_head_img_url = submit_head_img_url;
        }

        public String getSubmit_name() {
            return submit_name;
        }

        public void setSubmit_name(String submit_name) {
            this.submit_name = submit_name;
        }

        public String getSubmit_mobile() {
            return submit_mobile;
        }

        public void setSubmit_mobile(String submit_mobile) {
            this.submit_mobile = submit_mobile;
        }

        public String getOrigin_location() {
            return origin_location;
        }

        public void setOrigin_location(String origin_location) {
            this.origin_location = origin_location;
        }

        public Location_coordinateBean getLocation_coordinate() {
            return location_coordinate;
        }

        public void setLocation_coordinate(Location_coordinateBean location_coordinate) {
            this.location_coordinate = location_coordinate;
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

        public void setLastest_update_time(String lastest_update_time) {
            this.lastest_update_time = lastest_update_time;
        }

        public ArrayList<AttachesBean> getAttaches() {
            return attaches;
        }

        public void setAttaches(ArrayList<AttachesBean> attaches) {
            this.attaches = attaches;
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

        public void setReply(String reply) {
            this.reply = reply;
        }

        public ArrayList<SelectedBean> getSelected() {
            return selected;
        }

        public void setSelected(ArrayList<SelectedBean> selected) {
            this.selected = selected;
        }

        public static class Location_coordinateBean {
            private int lat;
            private int lon;

            public int getLat() {
                return lat;
            }

            public void setLat(int lat) {
                this.lat = lat;
            }

            public int getLon() {
                return lon;
            }

            public void setLon(int lon) {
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

            public void setFilePath(String filePath) {
                this.filePath = filePath;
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

            public void setAttachType(String attachType) {
                this.attachType = attachType;
            }
        }

        public static class SelectedBean {
        }
    }
}
