package com.dy.vertiness.tonglian.main.info;

import java.util.ArrayList;

public class StorageAddressInfo {

    private boolean status;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String storageLocal;
        private String storageStream;

        public String getStorageLocal() {
            return storageLocal;
        }

        public String getStorageStream() {
            return storageStream;
        }
    }
}
