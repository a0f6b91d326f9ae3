/*
 * Stores one locally saved draft of a TV manuscript as a Realm object, with each private field
 * below persisted as a column and reached through the getters and setters. The fields fall into
 * two groups: the main manuscript's identity (creator, guid, status) and the content fields a
 * distribution response returns, such as headers, summary, column, folder and image. The string id
 * is the primary key, so an insert-or-update with an existing id replaces that stored row instead
 * of adding a second one. Any change to the field set changes the Realm schema and needs a
 * migration or a reset of the local database.
 */
package com.dy.vertiness.tonggao.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm needs a no-argument constructor to build its proxy class; none is declared, so the
 * implicit default one serves, and adding a constructor with parameters would also require writing
 * an empty one.
 */
public class TonggaoDraftModel extends RealmObject {

    // --------------------------主稿稿件字段------------------------------
    // 创建者名称
    private String mainCreateUserName;
    // 创建者id
    private String mainCreateUserId;
    // 稿件guid
    private String mainGuid;

    // 稿件状态
    private int mainStatus;
    //------------------------发稿稿件返回的字段----------------------------
    // 主键ID
    @PrimaryKey
    private String id;
    // 系统用户ID
    private String userId;
    // 稿件二级标题
    private String releaseSubtitle;
    // 稿件摘要
    private String mainSummary;
    // 稿件标题
    private String mainHeader;
    // 栏目ID
    private String mainColumnId;
    // 栏目名称
    private String mainColumnName;
    // 稿件作者
    private String mainAuthor;
    // 稿件来源
    private String mainSources;
    // 文件夹名称
    private String mainFolderName;
    // 文件夹id
    private String mainFolderId;
    // 稿件标题栏
    private String releaseEyebrowHead;
    // 电视稿内容
    private String releaseH5Content;
    // 稿件关键字
    private String mainKeyWords;
    // 引用url地址
    private String releaseSourceUrl;
    // 电视稿大小图
    private String releaseLowImage;

    // 最近更新时间
    private long lastModifTime;

    /**
     * On a managed object Realm's generated proxy overrides these accessors to read and write the
     * database, so fields must be reached only through them and, for a managed instance, on the
     * thread that owns its Realm.
     */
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
     * Returns 0 when no status was ever set, because int fields default to zero; a stored status
     * of 0 cannot be told apart from an unset one.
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
     * Realm refuses to change the primary key of an object that is already stored and throws
     * instead, so the id has to be set before the object is first written; a different id means a
     * different row.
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

    /**
     * Reads 0 until a time has been set, because long fields default to zero; the unit of the
     * value is whatever the caller wrote.
     */
    public long getLastModifTime() {
        return lastModifTime;
    }

    /**
     * On a managed object this write must happen inside a Realm write transaction, otherwise Realm
     * throws an IllegalStateException.
     */
    public void setLastModifTime(long lastModifTime) {
        this.lastModifTime = lastModifTime;
    }
}
