package com.dy.vertiness.tonggao.ui.modify.info;

import java.util.ArrayList;

public class BatchDistributeToPlatformReq {

    private ArrayList<ChannelListBean> channelList;
    private ArrayList<String> mainGuids;
    private boolean combinate;

    public void setChannelList(ArrayList<ChannelListBean> channelList) {
        this.channelList = channelList;
    }

    public void setMainGuids(ArrayList<String> mainGuids) {
        this.mainGuids = mainGuids;
    }

    public void setCombinate(boolean combinate) {
        this.combinate = combinate;
    }

    public static class ChannelListBean {

        private String channelName;
        private String channelId;
        private String channelType;
        private String distrMould;
        private String distrColumn;
        private String distrColumnName;
        private String distrCategory;

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public void setDistrMould(String distrMould) {
            this.distrMould = distrMould;
        }

        public void setDistrColumn(String distrColumn) {
            this.distrColumn = distrColumn;
        }

        public void setDistrColumnName(String distrColumnName) {
            this.distrColumnName = distrColumnName;
        }

        public void setDistrCategory(String distrCategory) {
            this.distrCategory = distrCategory;
        }
    }
}
