/*
 * Holds the values of one manuscript save request as a plain mutable bean. Each private field is
 * read and written only through its own getter and setter, with no validation or conversion.
 * Callers fill in the fields they have and pass the object on. Nothing here checks that any field
 * is set, so unset String fields stay null and the two int fields stay 0. Only the implicit
 * no-argument constructor exists, so a mapper can create an empty instance and fill it field by
 * field.
 */
package com.dy.vertiness.wangyegao.ui.modify.info;

/**
 * No equals, hashCode or toString is overridden, so two requests with equal fields still compare
 * by identity.
 */
public class WangyeSaveReq {

    private String mainGuid;   //  稿件ID
    /**
     * Each ID and name pair (main column, folder, hj column) is set through separate setters, so
     * nothing here keeps an ID and its name in step.
     */
    private String mainColumnId;   //  栏目ID
    private String mainColumnName;   //  栏目名称
    /**
     * mainGuid and cmsGuid carry the same note but are independent fields; setting one never
     * changes the other, so fill each one the receiver needs.
     */
    private String cmsGuid;   //   稿件ID
    private String cmsSubtitle;   //  稿件副标题
    private String mainImgSign;   //   稿件版权水印标识
    private String mainSummary;   //  稿件摘要
    private String mainTextContent;   //  文本内容
    private String hjColumnName;   //  划界栏目名称
    /**
     * Kept as an int rather than a boolean, so the setter accepts any integer and an unset value
     * reads as 0.
     */
    private int hjIsComment;   //   划界是否开启跟帖
    /**
     * Unlike the two int flags, this one is a String, so an unset value is null rather than 0.
     */
    private String mainIsOriginal;   //  是否原创
    /**
     * The only field without a note; its getter and setter work like every other pair here.
     */
    private String mainHeader;
    /**
     * Another int flag like hjIsComment: unset it reads 0, and any integer passes through
     * unchanged.
     */
    private int mainIsMultiPicture;   //   是否自动组图
    private String cmsH5Content;   //   h5内容
    private String mainKeyWords;   //   关键词
    private String cmsSourceUrl;   //  来源地址
    private String mainAuthor;   //  作者
    private String mainSources;   //  来源
    private String mainFolderId;   //  文件夹ID
    private String mainFolderName;   //  文件夹名
    /**
     * A single String rather than a list, so any splitting into several IDs is left to whoever
     * builds or reads it.
     */
    private String userColumnIds;   //  可推送栏目ID
    /**
     * String-typed, so its accessor is getIsAuto, not a boolean is-style getter.
     */
    private String isAuto;   //  自动发布设置
    private String cmsLowImage;   //  低清图片
    private String hjColumnId;   //  划界栏目ID


    /**
     * The accessors below come in getter and setter pairs, one pair per field, each reading or
     * assigning its field directly.
     */
    public int getMainIsMultiPicture() {
        return mainIsMultiPicture;
    }

    public void setMainIsMultiPicture(int mainIsMultiPicture) {
        this.mainIsMultiPicture = mainIsMultiPicture;
    }

    public String getMainImgSign() {
        return mainImgSign;
    }

    public void setMainImgSign(String mainImgSign) {
        this.mainImgSign = mainImgSign;
    }

    public String getMainGuid() {
        return mainGuid;
    }

    public void setMainGuid(String mainGuid) {
        this.mainGuid = mainGuid;
    }

    public String getCmsGuid() {
        return cmsGuid;
    }

    public void setCmsGuid(String cmsGuid) {
        this.cmsGuid = cmsGuid;
    }

    public String getCmsSubtitle() {
        return cmsSubtitle;
    }

    public void setCmsSubtitle(String cmsSubtitle) {
        this.cmsSubtitle = cmsSubtitle;
    }

    public String getMainSummary() {
        return mainSummary;
    }

    public void setMainSummary(String mainSummary) {
        this.mainSummary = mainSummary;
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

    public String getMainAuthor() {
        return mainAuthor;
    }

    public void setMainAuthor(String mainAuthor) {
        this.mainAuthor = mainAuthor;
    }

    public String getMainSources() {
        return mainSources;
    }

    public void setMainSources(String mainSources) {
        this.mainSources = mainSources;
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

    public String getCmsH5Content() {
        return cmsH5Content;
    }

    public void setCmsH5Content(String cmsH5Content) {
        this.cmsH5Content = cmsH5Content;
    }

    public String getMainTextContent() {
        return mainTextContent;
    }

    public void setMainTextContent(String mainTextContent) {
        this.mainTextContent = mainTextContent;
    }

    public String getMainKeyWords() {
        return mainKeyWords;
    }

    public void setMainKeyWords(String mainKeyWords) {
        this.mainKeyWords = mainKeyWords;
    }

    public String getCmsSourceUrl() {
        return cmsSourceUrl;
    }

    public void setCmsSourceUrl(String cmsSourceUrl) {
        this.cmsSourceUrl = cmsSourceUrl;
    }

    public String getHjColumnName() {
        return hjColumnName;
    }

    public void setHjColumnName(String hjColumnName) {
        this.hjColumnName = hjColumnName;
    }

    public int getHjIsComment() {
        return hjIsComment;
    }

    public void setHjIsComment(int hjIsComment) {
        this.hjIsComment = hjIsComment;
    }

    public String getMainIsOriginal() {
        return mainIsOriginal;
    }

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

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public String getCmsLowImage() {
        return cmsLowImage;
    }

    public void setCmsLowImage(String cmsLowImage) {
        this.cmsLowImage = cmsLowImage;
    }

    public String getHjColumnId() {
        return hjColumnId;
    }

    public void setHjColumnId(String hjColumnId) {
        this.hjColumnId = hjColumnId;
    }
}
