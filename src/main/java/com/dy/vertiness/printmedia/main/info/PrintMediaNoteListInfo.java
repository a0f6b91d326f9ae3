package com.dy.vertiness.printmedia.main.info;

import java.util.ArrayList;

public class PrintMediaNoteListInfo {

    private ArrayList<DataBean> data;
    private int code;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String desc;
        private String voice;
        private String accountId;
        private String username;
        private String createtime;
        private long id;
        private int coord_x;
        private int coord_y;

        public String getDesc() {
            return desc;
        }

        public String getVoice() {
            return voice;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getUsername() {
            return username;
        }

        public String getCreatetime() {
            return createtime;
        }

        public long getId() {
            return id;
        }

        public int getCoord_x() {
            return coord_x;
        }

        public int getCoord_y() {
            return coord_y;
        }
    }
}
