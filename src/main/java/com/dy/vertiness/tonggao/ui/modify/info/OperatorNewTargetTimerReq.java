/*
 * Carries a request made of two strings, isCombinate and operator, plus one
 * ManuscriptNewTargetVOBean holding guids, prepare and publish times and a nested
 * DistributeChannelBean. The VO bean has the same field names as ManuscriptNewTargetBean in
 * CreTargetSystemArrInfo except for time and mbtStatus, and its channel bean keeps six of that
 * bean's twelve fields. The types are separate classes, so building this request from a response
 * row means copying field by field.
 */
package com.dy.vertiness.tonggao.ui.modify.info;

public class OperatorNewTargetTimerReq {

    /**
     * A String rather than a boolean, so any text or null is accepted; nothing here checks its
     * value.
     */
    private String isCombinate;
    private String operator;
    /**
     * Null until set; the getter returns the stored bean itself, so later edits to it change this
     * request.
     */
    private ManuscriptNewTargetVOBean manuscriptNewTargetVO;

    public String getIsCombinate() {
        return isCombinate;
    }

    public void setIsCombinate(String isCombinate) {
        this.isCombinate = isCombinate;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public ManuscriptNewTargetVOBean getManuscriptNewTargetVO() {
        return manuscriptNewTargetVO;
    }

    public void setManuscriptNewTargetVO(ManuscriptNewTargetVOBean manuscriptNewTargetVO) {
        this.manuscriptNewTargetVO = manuscriptNewTargetVO;
    }

    /**
     * Lacks mbtStatus and time, so a status held on a response row is not carried in this request.
     */
    public static class ManuscriptNewTargetVOBean {

        private DistributeChannelBean distributeChannel;
        private String mainGuid;
        /**
         * Both times stay as plain strings; no format is checked when they are set.
         */
        private String mbtPrepareTime;
        private String mbtPublishTime;
        private String mntGuid;

        public DistributeChannelBean getDistributeChannel() {
            return distributeChannel;
        }

        public void setDistributeChannel(DistributeChannelBean distributeChannel) {
            this.distributeChannel = distributeChannel;
        }

        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        public String getMbtPrepareTime() {
            return mbtPrepareTime;
        }

        public void setMbtPrepareTime(String mbtPrepareTime) {
            this.mbtPrepareTime = mbtPrepareTime;
        }

        public String getMbtPublishTime() {
            return mbtPublishTime;
        }

        public void setMbtPublishTime(String mbtPublishTime) {
            this.mbtPublishTime = mbtPublishTime;
        }

        public String getMntGuid() {
            return mntGuid;
        }

        public void setMntGuid(String mntGuid) {
            this.mntGuid = mntGuid;
        }

        /**
         * Has no list fields and no distrCategory, distrDelete or validWord, unlike the channel
         * bean nested in CreTargetSystemArrInfo.
         */
        public static class DistributeChannelBean {

            /**
             * Primitive int, so a request whose channelId was never set carries 0.
             */
            private int channelId;
            private String channelName;
            private String channelType;
            private String distrColumn;
            private String distrColumnName;
            private String distrMould;

            public int getChannelId() {
                return channelId;
            }

            public void setChannelId(int channelId) {
                this.channelId = channelId;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public String getChannelType() {
                return channelType;
            }

            public void setChannelType(String channelType) {
                this.channelType = channelType;
            }

            public String getDistrColumn() {
                return distrColumn;
            }

            public void setDistrColumn(String distrColumn) {
                this.distrColumn = distrColumn;
            }

            public String getDistrColumnName() {
                return distrColumnName;
            }

            public void setDistrColumnName(String distrColumnName) {
                this.distrColumnName = distrColumnName;
            }

            public String getDistrMould() {
                return distrMould;
            }

            public void setDistrMould(String distrMould) {
                this.distrMould = distrMould;
            }
        }
    }
}
