package com.dy.vertiness.cloudlive.model;

import java.util.List;

public class CloudliveResp {

    private DataBean data;
    private boolean status;

    public DataBean getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public static class RecordsBean {

            private String mediaUrl;
            private String mediaName;
            private boolean check;
            private String imgUrl;
            private int fileUploadTime;

            public String getMediaUrl() {
                return mediaUrl;
            }

            public String getMediaName() {
                return mediaName;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getFileUploadTime() {
                return fileUploadTime;
            }
        }
    }
}
