package com.dy.vertiness.fastselect.info;

import java.util.ArrayList;

public class FastStorageInfo {

    private boolean status;
    private ArrayList<DataBean> data;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String storageStream;
        private String storageLocal;

        public String getStorageStream() {
            return storageStream;
        }

        public String getStorageLocal() {
            return storageLocal;
        }
    }
}
