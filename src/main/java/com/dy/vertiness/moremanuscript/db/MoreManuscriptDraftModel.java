/*
 * Realm entity holding one locally saved draft of a manuscript. It stores the text fields, column
 * and folder choices, author, source, status and last-modified time, each as a private field
 * behind a getter and setter pair. Nothing here validates or derives a value, so each field stays
 * null, 0 or 0L until a caller sets it.
 */
package com.dy.vertiness.moremanuscript.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Desc: 更多发稿实体类
 */

public class MoreManuscriptDraftModel extends RealmObject {
    /**
     * Realm allows at most one stored object per value of this key, so callers must give each
     * distinct draft its own id.
     */
    @PrimaryKey
    private String id;
    /**
     * 用户编号
     */
    private String userId;
    private String mainCreateUserId;
    private String mainCreateUserName;
    private String mainImgSign;
    /**
     * Kept as a String rather than a boolean, so its encoding is whatever callers write, and
     * nothing here parses it.
     */
    private String mainIsOriginal;
    private String releaseBaseInformation;

    /**
     * 副标题
     */
    private String releaseSubtitle;
    /**
     * 摘要
     */
    private String mainSummary;
    /**
     * 文稿标题
     */
    private String mainHeader;
    /**
     * 最后修改时间
     */
    private long lastModifTime;
    /**
     * 栏目ID
     */
    private String mainColumnId;
    /**
     * 栏目名称
     */
    private String mainColumnName;
    /**
     * 作者
     */
    private String mainAuthor;
    /**
     * 来源
     */
    private String mainSources;
    /**
     * 文件夹名称
     */
    private String mainFolderName;
    /**
     * 文件夹ID
     */
    private String mainFolderId;
    /**
     * 引题
     */
    private String releaseEyebrowHead;
    /**
     * 正文
     */
    private String releaseH5Content;
    /**
     * 关键词
     */
    private String mainKeyWords;
    /**
     * 文稿ID
     */
    private String mainGuid;
    /**
     * 发稿状态
     */
    private int mainStatus;
    private String releaseSourceUrl;
    private String releaseLowImage;

    /**
     * Realm needs this public no-argument constructor to build instances when reading rows back.
     */
    public MoreManuscriptDraftModel() {
    }

    /**
     * Each accessor below only reads or writes its field. On an unmanaged instance nothing is
     * persisted until the object is copied into a Realm, and on a managed one setters must run
     * inside a write transaction.
     */
    public String getMainImgSign() {
        return mainImgSign;
    }

    public void setMainImgSign(String mainImgSign) {
        this.mainImgSign = mainImgSign;
    }

    public String getMainIsOriginal() {
        return mainIsOriginal;
    }

    public void setMainIsOriginal(String mainIsOriginal) {
        this.mainIsOriginal = mainIsOriginal;
    }

    public String getReleaseBaseInformation() {
        return releaseBaseInformation;
    }

    public void setReleaseBaseInformation(String releaseBaseInformation) {
        this.releaseBaseInformation = releaseBaseInformation;
    }

    public String getMainCreateUserName() {
        return mainCreateUserName;
    }

    public void setMainCreateUserName(String mainCreateUserName) {
        this.mainCreateUserName = mainCreateUserName;
    }

    public String getMainCreateUserId() {
        return mainCreateUserId;
    }

    public void setMainCreateUserId(String mainCreateUserId) {
        this.mainCreateUserId = mainCreateUserId;
    }

    public String getMainGuid() {
        return mainGuid;
    }

    public void setMainGuid(String mainGuid) {
        this.mainGuid = mainGuid;
    }

    /**
     * mainStatus is a raw int with no named constants here, and it is 0 for a draft that never set
     * it.
     */
    public int getMainStatus() {
        return mainStatus;
    }

    public void setMainStatus(int mainStatus) {
        this.mainStatus = mainStatus;
    }

    public String getId() {
        return id;
    }

    /**
     * Set the id before the object is stored, because Realm rejects changing the primary key of a
     * managed object.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReleaseSubtitle() {
        return releaseSubtitle;
    }

    public void setReleaseSubtitle(String releaseSubtitle) {
        this.releaseSubtitle = releaseSubtitle;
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

    public String getReleaseEyebrowHead() {
        return releaseEyebrowHead;
    }

    public void setReleaseEyebrowHead(String releaseEyebrowHead) {
        this.releaseEyebrowHead = releaseEyebrowHead;
    }

    public String getReleaseH5Content() {
        return releaseH5Content;
    }

    public void setReleaseH5Content(String releaseH5Content) {
        this.releaseH5Content = releaseH5Content;
    }

    public String getMainKeyWords() {
        return mainKeyWords;
    }

    public void setMainKeyWords(String mainKeyWords) {
        this.mainKeyWords = mainKeyWords;
    }

    /**
     * Defaults to 0, so in an ascending sort on this field a draft that was never stamped comes
     * before any stamped one.
     */
    public long getLastModifTime() {
        return lastModifTime;
    }

    public void setLastModifTime(long lastModifTime) {
        this.lastModifTime = lastModifTime;
    }

    public String getReleaseSourceUrl() {
        return releaseSourceUrl;
    }

    public void setReleaseSourceUrl(String releaseSourceUrl) {
        this.releaseSourceUrl = releaseSourceUrl;
    }

    public String getReleaseLowImage() {
        return releaseLowImage;
    }

    public void setReleaseLowImage(String releaseLowImage) {
        this.releaseLowImage = releaseLowImage;
    }
}
