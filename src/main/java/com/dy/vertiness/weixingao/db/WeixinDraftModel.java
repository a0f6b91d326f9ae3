/*
 * Holds one locally stored manuscript draft as a Realm object. Generic manuscript fields (guid,
 * creator, status, target column, folder, header image, sources, summary, body text) sit beside
 * WeChat-specific fields (H5 content, cover image, account nickname, source link). Each field is
 * reached only through its getter and setter pair, which assign and return values with no
 * validation or conversion. Realm keys records by id, so that value must be unique among stored
 * drafts. Any setter called on an object that Realm already manages has to run inside a write
 * transaction.
 */
package com.dy.vertiness.weixingao.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Extending RealmObject is what makes Realm persist each declared field as a column. The class
 * keeps the public no-argument constructor that Java supplies, which Realm needs in order to
 * instantiate stored records.
 */
public class WeixinDraftModel extends RealmObject {

    /**
     * 稿件全局Id
     */
    private String mainGuid;

    /**
     * 创建人员Id(当前登录用户)
     */
    private String mainCreateUserId;

    /**
     * 创建人员(当前登录用户)
     */
    private String mainCreateUserName;

    /**
     * 稿件状态
     */
    private int mainStatus;

    /**
     * id
     */
    @PrimaryKey
    private String id;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 最新修改时间
     */
    private long lastModifTime;

    /**
     * 稿件栏目Id(目标栏目)
     */
    private String mainColumnId;

    /**
     * 稿件栏目名称(目标栏目)
     */
    private String mainColumnName;

    /**
     * 稿件文件夹Id
     */
    private String mainFolderId;

    /**
     * 稿件文件夹名称
     */
    private String mainFolderName;

    /**
     * 稿件头图
     */
    private String mainHeader;

    /**
     * 稿件来源
     */
    private String mainSources;

    /**
     * 稿件摘要
     */
    private String mainSummary;

    /**
     * 稿件内容
     */
    private String mainTextContent;

    /**
     * 用户投稿栏目Id
     */
    private String userColumnIds;

    /**
     * 微信稿件内容
     */
    private String wcH5Content;


    /**
     * 微信头图
     */
    private String wcLowImage;

    /**
     * 微信头图h5
     */
    private int wcLowImageH5;

    /**
     * 公众号昵称
     */
    private String wcNickname;


    /**
     * 微信原文链接
     */
    private String wcSourceUrl;


    /**
     * Once Realm manages an instance, its generated subclass routes these accessors to the stored
     * row rather than to the Java field, so all reads and writes should go through the getters and
     * setters.
     */
    public String getMainGuid() {
        return mainGuid;
    }

    public void setMainGuid(String mainGuid) {
        this.mainGuid = mainGuid;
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

    /**
     * Status is stored as a plain int with no range check and no codes defined here; an unset
     * draft reads as 0.
     */
    public int getMainStatus() {
        return mainStatus;
    }

    public void setMainStatus(int mainStatus) {
        this.mainStatus = mainStatus;
    }


    /**
     * The id field is the primary key, so it must be set before the object is first stored. Realm
     * does not allow changing the primary key of an object it already manages.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The timestamp is kept as a long. A draft whose time was never set reads 0, which sorts
     * before any set time if drafts are ordered by this field.
     */
    public long getLastModifTime() {
        return lastModifTime;
    }

    public void setLastModifTime(long lastModifTime) {
        this.lastModifTime = lastModifTime;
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

    public String getMainFolderId() {
        return mainFolderId;
    }

    public void setMainFolderId(String mainFolderId) {
        this.mainFolderId = mainFolderId;
    }

    public String getMainFolderName() {
        return mainFolderName;
    }

    public void setMainFolderName(String mainFolderName) {
        this.mainFolderName = mainFolderName;
    }

    public String getMainHeader() {
        return mainHeader;
    }

    public void setMainHeader(String mainHeader) {
        this.mainHeader = mainHeader;
    }

    public String getMainSources() {
        return mainSources;
    }

    public void setMainSources(String mainSources) {
        this.mainSources = mainSources;
    }

    public String getMainSummary() {
        return mainSummary;
    }

    public void setMainSummary(String mainSummary) {
        this.mainSummary = mainSummary;
    }

    public String getMainTextContent() {
        return mainTextContent;
    }

    public void setMainTextContent(String mainTextContent) {
        this.mainTextContent = mainTextContent;
    }

    public String getUserColumnIds() {
        return userColumnIds;
    }

    public void setUserColumnIds(String userColumnIds) {
        this.userColumnIds = userColumnIds;
    }

    public String getWcH5Content() {
        return wcH5Content;
    }

    public void setWcH5Content(String wcH5Content) {
        this.wcH5Content = wcH5Content;
    }

    public String getWcLowImage() {
        return wcLowImage;
    }

    public void setWcLowImage(String wcLowImage) {
        this.wcLowImage = wcLowImage;
    }

    /**
     * Unlike the cover image reference, which is kept as a String, this companion value is an int,
     * so it defaults to 0 rather than null when unset.
     */
    public int getWcLowImageH5() {
        return wcLowImageH5;
    }

    public void setWcLowImageH5(int wcLowImageH5) {
        this.wcLowImageH5 = wcLowImageH5;
    }

    public String getWcNickname() {
        return wcNickname;
    }

    public void setWcNickname(String wcNickname) {
        this.wcNickname = wcNickname;
    }

    public String getWcSourceUrl() {
        return wcSourceUrl;
    }

    public void setWcSourceUrl(String wcSourceUrl) {
        this.wcSourceUrl = wcSourceUrl;
    }



}
