/*
 * Plain data holder for one announcement, returned by getAnnouDetails inside BaseResultInfo and
 * handed to GetAnnouDetailsListener. Accessors only store and return fields: times stay as
 * strings, and nothing is parsed or checked. The nested AnnouAttachListBean describes one
 * attachment. It is also the element type of AnnouReq's attachment list, so details can be edited
 * and sent back with the same objects.
 */
package com.dy.vertiness.xuanguan.annou.model;

import java.util.List;

public class GetAnnouDetailsResp {

    private String tenantId;
    /**
     * Kept as the raw string received, with no date parsing here, so any format handling is up to
     * the caller.
     */
    private String annouCreateTime;
    /**
     * Stored independently of annouAttachList; nothing here derives it from the list size, so the
     * two can differ.
     */
    private int annouAttachNum;
    private String annouContentHtml;
    private String annouTitle;
    private String annouContent;
    /**
     * A String here, whereas AnnouReq types the same field as Object.
     */
    private String annouGuid;
    private String twReserved0;
    private String annouRange;
    /**
     * Primitive int, so a missing value reads as 0 rather than null.
     */
    private int annouStatus;
    private String twReserved2;
    private String twReserved1;
    private String annouRangeName;
    /**
     * Update time, also an unparsed string like the create time.
     */
    private String annouUpdateTime;
    /**
     * May be null when the response omits it; the getter returns this stored list itself, so
     * changes to it alter this object.
     */
    private List<AnnouAttachListBean> annouAttachList;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAnnouCreateTime() {
        return annouCreateTime;
    }

    public void setAnnouCreateTime(String annouCreateTime) {
        this.annouCreateTime = annouCreateTime;
    }

    public int getAnnouAttachNum() {
        return annouAttachNum;
    }

    public void setAnnouAttachNum(int annouAttachNum) {
        this.annouAttachNum = annouAttachNum;
    }

    public String getAnnouContentHtml() {
        return annouContentHtml;
    }

    public void setAnnouContentHtml(String annouContentHtml) {
        this.annouContentHtml = annouContentHtml;
    }

    public String getAnnouTitle() {
        return annouTitle;
    }

    public void setAnnouTitle(String annouTitle) {
        this.annouTitle = annouTitle;
    }

    public String getAnnouContent() {
        return annouContent;
    }

    public void setAnnouContent(String annouContent) {
        this.annouContent = annouContent;
    }

    public String getAnnouGuid() {
        return annouGuid;
    }

    public void setAnnouGuid(String annouGuid) {
        this.annouGuid = annouGuid;
    }

    public String getTwReserved0() {
        return twReserved0;
    }

    public void setTwReserved0(String twReserved0) {
        this.twReserved0 = twReserved0;
    }

    public String getAnnouRange() {
        return annouRange;
    }

    public void setAnnouRange(String annouRange) {
        this.annouRange = annouRange;
    }

    public int getAnnouStatus() {
        return annouStatus;
    }

    public void setAnnouStatus(int annouStatus) {
        this.annouStatus = annouStatus;
    }

    public String getTwReserved2() {
        return twReserved2;
    }

    public void setTwReserved2(String twReserved2) {
        this.twReserved2 = twReserved2;
    }

    public String getTwReserved1() {
        return twReserved1;
    }

    public void setTwReserved1(String twReserved1) {
        this.twReserved1 = twReserved1;
    }

    public String getAnnouRangeName() {
        return annouRangeName;
    }

    public void setAnnouRangeName(String annouRangeName) {
        this.annouRangeName = annouRangeName;
    }

    public String getAnnouUpdateTime() {
        return annouUpdateTime;
    }

    public void setAnnouUpdateTime(String annouUpdateTime) {
        this.annouUpdateTime = annouUpdateTime;
    }

    public List<AnnouAttachListBean> getAnnouAttachList() {
        return annouAttachList;
    }

    public void setAnnouAttachList(List<AnnouAttachListBean> annouAttachList) {
        this.annouAttachList = annouAttachList;
    }

    /**
     * One attachment record: its own attachGuid, the owning annouGuid, a separate attachFileGuid
     * and a storage path, all kept as strings.
     */
    public static class AnnouAttachListBean {
        private String attachName;
        /**
         * Guid of the owning announcement, separate from attachGuid, which names the attachment
         * itself.
         */
        private String annouGuid;
        private String attachCreateTime;
        private String attachGuid;
        private String tenantId;
        private String attachFileGuid;
        private String attachPath;

        public String getAttachName() {
            return attachName;
        }

        public void setAttachName(String attachName) {
            this.attachName = attachName;
        }

        public String getAnnouGuid() {
            return annouGuid;
        }

        public void setAnnouGuid(String annouGuid) {
            this.annouGuid = annouGuid;
        }

        public String getAttachCreateTime() {
            return attachCreateTime;
        }

        public void setAttachCreateTime(String attachCreateTime) {
            this.attachCreateTime = attachCreateTime;
        }

        public String getAttachGuid() {
            return attachGuid;
        }

        public void setAttachGuid(String attachGuid) {
            this.attachGuid = attachGuid;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getAttachFileGuid() {
            return attachFileGuid;
        }

        public void setAttachFileGuid(String attachFileGuid) {
            this.attachFileGuid = attachFileGuid;
        }

        public String getAttachPath() {
            return attachPath;
        }

        public void setAttachPath(String attachPath) {
            this.attachPath = attachPath;
        }
    }
}
