/*
 * Parsed result of the revocable-channels request: a status flag and message, plus one DataBean
 * per distributed target of the main manuscript. CheqianActivity reads only data, and from each
 * entry its mbtStatus, mntGuid and manuscriptTargetName.
 */
package com.dy.vertiness.wailiangao.info;

import java.util.List;

public class GetRevokeChannelsResp {

    private String msg;
    /**
     * Carried along with the response, but CheqianActivity decides only on whether data is
     * non-null and non-empty, not on this flag.
     */
    private boolean status;
    /**
     * May be null or empty. CheqianActivity then leaves its lists untouched and keeps the
     * select-all row and bottom bar hidden.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One distributed target of the main manuscript, combining manuscript fields (main*,
     * manuscript*) with the state of its distribution record (mbt*). Every field is filled from
     * the response as it stands, with no conversion.
     */
    public static class DataBean {

        private String mainGuid;
        private String mainHeader;
        private int mainType;
        private String manuscriptTargetGuid;
        /**
         * The only field the activity's search checks, by plain substring match against the
         * trimmed query text, so matching is case-sensitive and exact.
         */
        private String manuscriptTargetName;
        private int manuscriptType;
        private String mbtCreateTime;
        private String mbtFailDesc;
        private String mbtLastTime;
        private int mbtRetryNum;
        /**
         * CheqianActivity offers an entry for revocation only when this equals 5. Entries with any
         * other value never reach allList, list or the selection.
         */
        private int mbtStatus;
        private int mbtType;
        /**
         * Identity of the entry inside the activity. The selection stores these strings, hasKey
         * matches against them, and each one is sent back in
         * DistributeRevokeReq.ManuscriptNewTargetListBean.
         */
        private String mntGuid;
        private String tenantId;

        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        public String getMainHeader() {
            return mainHeader;
        }

        public void setMainHeader(String mainHeader) {
            this.mainHeader = mainHeader;
        }

        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public String getManuscriptTargetGuid() {
            return manuscriptTargetGuid;
        }

        public void setManuscriptTargetGuid(String manuscriptTargetGuid) {
            this.manuscriptTargetGuid = manuscriptTargetGuid;
        }

        public String getManuscriptTargetName() {
            return manuscriptTargetName;
        }

        public void setManuscriptTargetName(String manuscriptTargetName) {
            this.manuscriptTargetName = manuscriptTargetName;
        }

        public int getManuscriptType() {
            return manuscriptType;
        }

        public void setManuscriptType(int manuscriptType) {
            this.manuscriptType = manuscriptType;
        }

        public String getMbtCreateTime() {
            return mbtCreateTime;
        }

        public void setMbtCreateTime(String mbtCreateTime) {
            this.mbtCreateTime = mbtCreateTime;
        }

        public String getMbtFailDesc() {
            return mbtFailDesc;
        }

        public void setMbtFailDesc(String mbtFailDesc) {
            this.mbtFailDesc = mbtFailDesc;
        }

        public String getMbtLastTime() {
            return mbtLastTime;
        }

        public void setMbtLastTime(String mbtLastTime) {
            this.mbtLastTime = mbtLastTime;
        }

        public int getMbtRetryNum() {
            return mbtRetryNum;
        }

        public void setMbtRetryNum(int mbtRetryNum) {
            this.mbtRetryNum = mbtRetryNum;
        }

        public int getMbtStatus() {
            return mbtStatus;
        }

        public void setMbtStatus(int mbtStatus) {
            this.mbtStatus = mbtStatus;
        }

        public int getMbtType() {
            return mbtType;
        }

        public void setMbtType(int mbtType) {
            this.mbtType = mbtType;
        }

        public String getMntGuid() {
            return mntGuid;
        }

        public void setMntGuid(String mntGuid) {
            this.mntGuid = mntGuid;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }
}
