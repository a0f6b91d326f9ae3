/*
 * Holds a flat set of string values whose names all match fields of DouyinSaveInfo.DataBean, each
 * behind a getter/setter pair that assigns or returns the field directly with no checks, so the
 * setters may be called in any order.
 */
package com.dy.vertiness.douyingao.ui.detail.info;

/**
 * Unlike the two holders beside it, this class has no message, status flag or nested bean, and
 * every field is a String, even mainIsOriginal.
 */
public class DouyinSaveReq {
    //文章正文
    private String mainTextContent;

    //文章主键id
    private String mainGuid;

    //素材id
    private String mbGuid;

    //栏目名
    private String mainColumnName;

    //栏目id
    private String mainColumnId;

    //目录name
    private String mainFolderName;

    //目录id
    private String mainFolderId;

    //封面图
    private String mainHeader;

    //是否原创
    private String mainIsOriginal;

    /**
     * Defaults to null like every field here; nothing fills it from mainTextContent.
     */
    private String mainSummary;
    //用户订阅栏目id
    private String userColumnIds;

    //是否自动
    private String isAuto;
    /**
     * Named like the field in both DataBean types and typed String on all sides, so it copies
     * across without conversion.
     */
    private String mbLowImage;

    public String getMainSummary() {
        return mainSummary;
    }

    public void setMainSummary(String mainSummary) {
        this.mainSummary = mainSummary;
    }

    public String getMainGuid() {
        return mainGuid;
    }

    public void setMainGuid(String mainGuid) {
        this.mainGuid = mainGuid;
    }

    public String getMbGuid() {
        return mbGuid;
    }

    public void setMbGuid(String mbGuid) {
        this.mbGuid = mbGuid;
    }

    public String getMainHeader() {
        return mainHeader;
    }

    public void setMainHeader(String mainHeader) {
        this.mainHeader = mainHeader;
    }

    public String getMainColumnId() {
        return mainColumnId;
    }

    public void setMainColumnId(String mainColumnId) {
        this.mainColumnId = mainColumnId;
    }

    public String getMainColumnName() {
        return mainColumnName;
    }

    public void setMainColumnName(String mainColumnName) {
        this.mainColumnName = mainColumnName;
    }

    public String getMainFolderName() {
        return mainFolderName;
    }

    public void setMainFolderName(String mainFolderName) {
        this.mainFolderName = mainFolderName;
    }

    public String getMainFolderId() {
        return mainFolderId;
    }

    public void setMainFolderId(String mainFolderId) {
        this.mainFolderId = mainFolderId;
    }

    public String getMainTextContent() {
        return mainTextContent;
    }

    public void setMainTextContent(String mainTextContent) {
        this.mainTextContent = mainTextContent;
    }

    public String getMainIsOriginal() {
        return mainIsOriginal;
    }

    /**
     * Takes a String, so a caller holding the int from a DataBean converts first, e.g.
     * String.valueOf(1) gives "1"; no check rejects other text.
     */
    public void setMainIsOriginal(String mainIsOriginal) {
        this.mainIsOriginal = mainIsOriginal;
    }

    public String getUserColumnIds() {
        return userColumnIds;
    }

    public void setUserColumnIds(String userColumnIds) {
        this.userColumnIds = userColumnIds;
    }

    public String getIsAuto() {
        return isAuto;
    }

    /**
     * Stores any string as given, so code testing this value should use equals rather than ==.
     */
    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public String getMbLowImage() {
        return mbLowImage;
    }

    public void setMbLowImage(String mbLowImage) {
        this.mbLowImage = mbLowImage;
    }
}
