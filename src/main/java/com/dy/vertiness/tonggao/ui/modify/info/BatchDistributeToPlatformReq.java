package com.dy.vertiness.tonggao.ui.modify.info;

import java.util.List;

public class BatchDistributeToPlatformReq {

    private ArrayList<com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq.ChannelListBean> channelList;
    private ArrayList<String> mainGuids;
    private boolean combinate;

    public void setChannelList(ArrayList<com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq.ChannelListBean> channelList) {
        this.channelList = channelList;
    }

    public void setMainGuids(ArrayList<String> mainGuids) {
        this.mainGuids = mainGuids;
    }

    public void setCombinate(boolean combinate) {
        this.combinate = combinate;
    }

    public static class ArrayList {

    }

    public static class ChannelListBean {

        private String channelName;
        private String channelId;
        private String channelType;
        private String distrMould;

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
    }
}
