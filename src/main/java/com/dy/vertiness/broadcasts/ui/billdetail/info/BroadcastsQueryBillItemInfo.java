package com.dy.vertiness.broadcasts.ui.billdetail.info;

import java.util.List;

public class BroadcastsQueryBillItemInfo {

    private List<DataBean> data;
    private boolean status;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public static class DataBean {

        private BroadcastManuscriptBean broadcastManuscript;
        private String biStarttime;
        private String biEndtime;
        private String biPresenter;
        private String biColumnName;

        public BroadcastManuscriptBean getBroadcastManuscript() {
            return broadcastManuscript;
        }

        public String getBiStarttime() {
            return biStarttime;
        }

        public String getBiEndtime() {
            return biEndtime;
        }

        public String getBiPresenter() {
            return biPresenter;
        }

        public String getBiColumnName() {
            return biColumnName;
        }

        public static class BroadcastManuscriptBean {

            private String mainGuid;

            public String getMainGuid() {
                return mainGuid;
            }
        }
    }
}
