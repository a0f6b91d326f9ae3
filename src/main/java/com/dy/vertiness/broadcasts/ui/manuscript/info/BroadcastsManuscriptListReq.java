/*
 * Carries the filter and paging values for a manuscript list query as plain mutable state. Callers
 * fill the fields through setters and read them back through getters, which store and return each
 * value unchanged, with no parsing, trimming or validation.
 */
package com.dy.vertiness.broadcasts.ui.manuscript.info;

public class BroadcastsManuscriptListReq {

    //起始页
    private String currentPage;
    //每页条数
    private String pageSize;
    //内容类别
    private String resourceType;
    //是否彻底删除
    private int mainIsDeleted;
    /**
     * Null until set; this class neither splits nor checks the contents of this String.
     */
    private String userColumnIds;
    //查询条件  关键词
    private String mainHeader;
    /**
     * Held as a String here, while the tvTextState of a BroadcastsNewsInBillInfo.DataBean row is
     * an int, so matching the two needs a conversion outside this class.
     */
    private String tvTextState;
    //查询条件  栏目主键id
    private String columnId;
    //查询条件  时间段
    private String dateranges;
    //选题类型
    private int mainType;

    private String policyGuid;
    //待处理人（字符串类型）
    private String mainLastModifier;

    private String frequencyId;
    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * Because this is an int, a flag that was never set reads back as 0, the same as one set to 0
     * on purpose.
     */
    public int getMainIsDeleted() {
        return mainIsDeleted;
    }

    public void setMainIsDeleted(int mainIsDeleted) {
        this.mainIsDeleted = mainIsDeleted;
    }

    public String getUserColumnIds() {
        return userColumnIds;
    }

    public void setUserColumnIds(String userColumnIds) {
        this.userColumnIds = userColumnIds;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    /**
     * Stored exactly as given. Nothing here parses or bounds the page number or page size, so text
     * such as abc or a negative number is accepted.
     */
    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getMainHeader() {
        return mainHeader;
    }

    public void setMainHeader(String mainHeader) {
        this.mainHeader = mainHeader;
    }

    public String getTvTextState() {
        return tvTextState;
    }

    public void setTvTextState(String tvTextState) {
        this.tvTextState = tvTextState;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getDateranges() {
        return dateranges;
    }

    public void setDateranges(String dateranges) {
        this.dateranges = dateranges;
    }

    public int getMainType() {
        return mainType;
    }

    /**
     * Like mainIsDeleted, an unset value reads as 0. It has the same int type as mainType on a
     * response row, so the two compare without conversion.
     */
    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public String getPolicyGuid() {
        return policyGuid;
    }

    public void setPolicyGuid(String policyGuid) {
        this.policyGuid = policyGuid;
    }

    public String getMainLastModifier() {
        return mainLastModifier;
    }

    public void setMainLastModifier(String mainLastModifier) {
        this.mainLastModifier = mainLastModifier;
    }

    public String getFrequencyId() {
        return frequencyId;
    }

    public void setFrequencyId(String frequencyId) {
        this.frequencyId = frequencyId;
    }
}
