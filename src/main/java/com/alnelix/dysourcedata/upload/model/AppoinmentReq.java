package com.alnelix.dysourcedata.upload.model;

import java.util.List;

/**
 * Books space for a large upload.
 */
public class AppoinmentReq {
    private String source;
    private String oriFileName;
    private String domainId;
    private String tenantId;
    private List<TicketListBean> ticketList;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOriFileName() {
        return oriFileName;
    }

    public void setOriFileName(String oriFileName) {
        this.oriFileName = oriFileName;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<TicketListBean> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<TicketListBean> ticketList) {
        this.ticketList = ticketList;
    }

    public static class TicketListBean {
        private String fileId;
        private long sizeReserved;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public long getSizeReserved() {
            return sizeReserved;
        }

        public void setSizeReserved(long sizeReserved) {
            this.sizeReserved = sizeReserved;
        }
    }
}
