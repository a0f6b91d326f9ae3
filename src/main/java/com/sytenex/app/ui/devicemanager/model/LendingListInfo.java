package com.sytenex.app.ui.devicemanager.model;

import java.util.List;

/**
 * The devices lent under a work number.
 */
public class LendingListInfo {
    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One device: kind (SBLX), name, bar code, picture, state ("借出" while lent) and lend time. */
    public static class DataBean {
        private String SBLX;
        private String deviceName;
        private String barCode;
        private String image;
        private String state;
        private String lendDateTime;

        public String getSBLX() {
            return SBLX;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getBarCode() {
            return barCode;
        }

        public String getImage() {
            return image;
        }

        public String getState() {
            return state;
        }

        public String getLendDateTime() {
            return lendDateTime;
        }
    }
}
