/*
 * Realm-persisted record holding header, summary, H5 content, column, folder, author and hj column
 * data, with one row per id. On an object obtained from a Realm, the getters read through Realm's
 * generated proxy, and the setters must run inside a write transaction. The String fields carry no
 * @Required, so they may be null, while the int and long fields read 0 until they are set.
 */
package com.dy.vertiness.wangyegao.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WangyeDraftModel extends RealmObject {

    /**
     * This field is kept apart from the primary key id, so several rows can share one mainGuid,
     * and nothing here forces it to be unique.
     */
    private String mainGuid;//稿件唯一表示

    private String mainCreateUserName;
    private String mainCreateUserId;
    /**
     * mainStatus and hjIsComment are int codes whose values aren't defined here; both read 0 until
     * set.
     */
    private int mainStatus;

    /**
     * As the primary key, id must be unique among stored rows. copyToRealmOrUpdate uses it to
     * decide between inserting and updating a row.
     */
    @PrimaryKey
    private String id;//稿箱唯一id
    private String userId;//用户唯一标识

    /**
     * The unit isn't fixed here. Rows never given a time keep 0, so they sort first when ordered
     * ascending by this field.
     */
    private long lastModifTime;//最后修改时间

    private String cmsSubtitle;
    private String mainSummary;
    private String mainHeader;
    private String mainColumnId;//栏目id
    private String mainColumnName;//栏目名
    private String mainAuthor;

    private String mainSources;
    private String mainFolderName;
    private String mainFolderId;
    private String cmsH5Content;
    private String mainKeyWords;

    private String cmsSourceUrl;
    private String hjColumnName;//互见栏目名
    private String hjColumnId;//互见栏目id
    private int hjIsComment;
    private String cmsLowImage;//稿件图片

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
     * Calling setId on a managed object throws, because Realm doesn't allow a primary key to
     * change once the row exists. Set the id before copying the object into the Realm.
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

    public long getLastModifTime() {
        return lastModifTime;
    }

    public void setLastModifTime(long lastModifTime) {
        this.lastModifTime = lastModifTime;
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

    public String getHjColumnId() {
        return hjColumnId;
    }

    public void setHjColumnId(String hjColumnId) {
        this.hjColumnId = hjColumnId;
    }

    public int getHjIsComment() {
        return hjIsComment;
    }

    public void setHjIsComment(int hjIsComment) {
        this.hjIsComment = hjIsComment;
    }

    public String getCmsLowImage() {
        return cmsLowImage;
    }

    /**
     * Like every setter here, this one throws when called on a managed object outside a write
     * transaction.
     */
    public void setCmsLowImage(String cmsLowImage) {
        this.cmsLowImage = cmsLowImage;
    }
}
