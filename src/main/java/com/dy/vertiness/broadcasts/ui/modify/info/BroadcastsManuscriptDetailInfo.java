package com.dy.vertiness.broadcasts.ui.modify.info;

public class BroadcastsManuscriptDetailInfo {

    private DataBean data;
    private boolean status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String tvContentH5;
        private String mainHeader;
        private String mainCreateTime;
        private String mainCreateUserName;
        private int mainIsDeleted;
        private String mainColumnId;
        private String mainGuid;
        private String mainCreateUserId;
        private int tvTextState;
        private int tvIsInbill;
        private String mainColumnName;
        private String mainStrReserve1;
        private String tvSubtitle;
        private String tvCamerist;
        private String tvReporter;
        private String tvEditor;
        private String tvLevel;
        private String tvType;
        private String mainSummary;
        private String tvGuestman;
        private String tvProgramCode;
        private String mainSources;
        private String tvEstimateTime;
        private String mainFolderName;
        private String mainFolderId;

        public String getTvContentH5() {
            return tvContentH5;
        }

        public void setTvContentH5(String tvContentH5) {
            this.tvContentH5 = tvContentH5;
        }

        public String getMainHeader() {
            return mainHeader;
        }

        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public String getMainCreateUserName() {
            return mainCreateUserName;
        }

        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public String getMainColumnId() {
            return mainColumnId;
        }

        public String getMainGuid() {
            return mainGuid;
        }

        public String getMainCreateUserId() {
            return mainCreateUserId;
        }

        public int getTvTextState() {
            return tvTextState;
        }

        public int getTvIsInbill() {
            return tvIsInbill;
        }

        public String getMainColumnName() {
            return mainColumnName;
        }

        public String getMainStrReserve1() {
            return mainStrReserve1;
        }

        public String getTvSubtitle() {
            return tvSubtitle;
        }

        public String getTvCamerist() {
            return tvCamerist;
        }

        public String getTvReporter() {
            return tvReporter;
        }

        public String getTvEditor() {
            return tvEditor;
        }

        public String getTvLevel() {
            return tvLevel;
        }

        public String getTvType() {
            return tvType;
        }

        public String getMainSummary() {
            return mainSummary;
        }

        public String getTvGuestman() {
            return tvGuestman;
        }

        public String getTvProgramCode() {
            return tvProgramCode;
        }

        public String getMainSources() {
            return mainSources;
        }

        public String getTvEstimateTime() {
            return tvEstimateTime;
        }

        public String getMainFolderName() {
            return mainFolderName;
        }

        public String getMainFolderId() {
            return mainFolderId;
        }
    }
}
