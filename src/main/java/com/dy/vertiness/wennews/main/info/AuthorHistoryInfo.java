/*
 * Holds one history record as a mutable bean: link and flow identifiers, content text, an order
 * number, and a person with a state, remark and time. Every accessor only stores or returns its
 * field, so unset strings read as null and numbers as 0.
 */
package com.dy.vertiness.wennews.main.info;

public class AuthorHistoryInfo {

    private String linkGuid;
    private int linkType;
    private String newsContent;
    private String newsFlowGuid;
    /**
     * Plain int; nothing in this class sorts by it or checks its range.
     */
    private int orderNum;
    private String usePerson;
    private String useRemark;
    private int useState;
    /**
     * Raw long with no conversion here; its unit is whatever the producer of the value uses.
     */
    private long useTime;

    public String getLinkGuid() {
        return linkGuid;
    }

    public void setLinkGuid(String linkGuid) {
        this.linkGuid = linkGuid;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getNewsFlowGuid() {
        return newsFlowGuid;
    }

    public void setNewsFlowGuid(String newsFlowGuid) {
        this.newsFlowGuid = newsFlowGuid;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getUsePerson() {
        return usePerson;
    }

    public void setUsePerson(String usePerson) {
        this.usePerson = usePerson;
    }

    public String getUseRemark() {
        return useRemark;
    }

    public void setUseRemark(String useRemark) {
        this.useRemark = useRemark;
    }

    public int getUseState() {
        return useState;
    }

    public void setUseState(int useState) {
        this.useState = useState;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
